/*
 * Relays websocket events to a CallbackNotifier, changing its state only while holding its lock.
 * The connection and termination handlers ignore events once state is 5.
 */
package app.association.localws;

import android.util.Log;

/**
 * Notifies the session of websocket state changes.
 */
public final class WebSocketStateListener {
    public final CallbackNotifier session;

    public WebSocketStateListener(CallbackNotifier session) {
        this.session = session;
    }

    public void onConnectionEstablished() {
        synchronized (session.lock) {
            // Without this return, a late connection report would move state 5 back to 3.
            if (session.state == 5) return;
            Log.v("c", "WebSocket connection established, waiting for session establishment");
            session.state = 3;
            // The connection is up, so the connect-timeout executor is stopped and its reference
            // cleared.
            session.connectTimeoutExecutor.shutdownNow();
            session.connectTimeoutExecutor = null;
        }
    }

    public void onSocketClosed() {
        synchronized (session.lock) {
            CallbackNotifier.handleWebSocketClosed(session);
        }
    }

    public void onSessionTerminated() {
        synchronized (session.lock) {
            int state = session.state;
            if (state != 5) {
                // Termination while still in state 3 means the socket connected but the session
                // was never established, so a failure is reported. Other states end quietly.
                if (state == 3) {
                    Log.d("c", "Session terminated before session establishment");
                    session.state = 5;
                    session.notifySessionFailed("Session terminated before session establishment");
                } else {
                    Log.d("c", "Session terminated normally");
                    session.state = 5;
                }
            }
        }
    }
}
