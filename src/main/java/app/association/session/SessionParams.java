/*
 * Immutable holder of the three strings for a session: its id, endpoint and auth token, each
 * declared non-null.
 */
package app.association.session;

import androidx.annotation.NonNull;

public final class SessionParams {
    @NonNull public final String sessionId;
    @NonNull public final String endpoint;
    @NonNull public final String authToken;

    public SessionParams(@NonNull String sessionId, @NonNull String endpoint, @NonNull String authToken) {
        this.sessionId = sessionId;
        this.endpoint = endpoint;
        this.authToken = authToken;
    }
}
