/*
 * Builds the URI that starts local association. It is either a custom solana-wallet URI or one
 * extending a caller-supplied https prefix, with the session and port appended as query
 * parameters.
 */
package app.association.localws;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public abstract class AssociationUriBuilder {

    @NonNull
    public static Uri buildLocalAssociationUri(
            @Nullable Uri endpointPrefix,
            int port,
            @NonNull String session) {
        // A null prefix is allowed and selects the custom scheme. A non-null prefix must be https
        // and hierarchical.
        if (endpointPrefix != null
                && !(Objects.equals(endpointPrefix.getScheme(), "https") && endpointPrefix.isHierarchical())) {
            throw new IllegalArgumentException(
                    "Endpoint-specific URI prefix must be absolute with scheme 'https' and hierarchical");
        }

        final Uri.Builder uriBuilder;
        if (endpointPrefix != null) {
            uriBuilder = endpointPrefix.buildUpon().clearQuery().fragment(null);
        } else {
            uriBuilder = new Uri.Builder().scheme("solana-wallet");
        }

        return uriBuilder.appendEncodedPath("v1/associate/local")
                .appendQueryParameter("association", session)
                .appendQueryParameter("port", Integer.toString(port))
                .build();
    }
}
