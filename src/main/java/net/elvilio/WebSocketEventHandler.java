/*
 * Turns transport callbacks into changes of the shared connection's state field and passes them on
 * to its delegate and optional listener. Every handler locks the connection object, so checks and
 * updates arriving from different threads run one at a time. Connect moves state 2 to 3,
 * disconnect moves 3 or 4 to 5, and an error moves the state to 5 or 4 depending on its mapped
 * category. Messages reach the delegate only in state 3.
 */
package net.elvilio;

import util.WebSocketStateMapper;

import connection.WebSocketConnection;

import android.util.Log;

import transport.WebSocketSession;
import transport.WebSocketException;

import delegate.WebSocketDelegate;

import app.association.localws.WebSocketStateListener;
import app.association.localws.CallbackNotifier;

/**
 * Connection states: 2 connecting, 3 open, 4 closing, 5 closed.
 */
public final class WebSocketEventHandler {

    /**
     * The handlers here read and write its state, session, delegate and listener fields only while
     * holding its monitor.
     */
    public final WebSocketConnection socket;

    public WebSocketEventHandler(final WebSocketConnection socket) {
        this.socket = socket;
    }

    public final void handleBinaryMessage(final byte[] msg) {
        synchronized (socket) {
            // Messages that arrive before the open callback, or after closing has begun, are
            // dropped rather than queued.
            if (socket.state == 3) {
                Log.v("f", "onBinaryMessage");
                ((WebSocketDelegate) socket.delegate).deliverMessage(msg);
            }
        }
    }

    public final void handleConnected() {
        synchronized (socket) {
            // Only a connection still in state 2 opens, so a repeated connect callback, or one
            // arriving after a close, is ignored.
            if (socket.state == 2) {
                Log.v("f", "onConnected");
                socket.state = 3;
                final WebSocketStateListener listener = (WebSocketStateListener) socket.listener;
                if (listener != null) {
                    // The listener hears of the open before the delegate, and the delegate
                    // receives the connection itself.
                    listener.onConnectionEstablished();
                }
                ((WebSocketDelegate) socket.delegate).notifyOpened(socket);
            }
        }
    }

    public final void handleDisconnected() {
        synchronized (socket) {
            // A disconnect in state 2 or 5 changes nothing; from 4 it finishes a close that an
            // error began while the connection was open.
            if (socket.state == 3 ||
                    socket.state == 4) {
                Log.v("f", "onDisconnected");
                socket.state = 5;
                socket.session = null;
                ((WebSocketDelegate) socket.delegate).notifyClosed();
                final WebSocketStateListener listener = (WebSocketStateListener) socket.listener;
                if (listener != null) {
                    listener.onSocketClosed();
                }
            }
        }
    }

    public final void handleError(final WebSocketException exception) {
        synchronized (socket) {
            Log.w("f", "WebSockets error", exception);
            // WebSocketStateMapper groups the states; a category other than 1, 2 or 3 leaves the
            // state untouched, so the error is only logged.
            switch (WebSocketStateMapper.categoryOf(socket.state)) {
                case 1: {
                    // failed while connecting
                    socket.state = 5;
                    socket.session = null;
                    final WebSocketStateListener listener = (WebSocketStateListener) socket.listener;
                    if (listener != null) {
                        // The listener's session lock is taken while the connection lock is still
                        // held, so code that needs both should take them in this order.
                        synchronized (listener.session.lock) {
                            CallbackNotifier.handleConnectFailure(listener.session);
                        }
                    }
                    break;
                }
                // The state becomes 4 before the session is closed, so a disconnect reported
                // afterwards passes handleDisconnected's check and ends at 5.
                case 2:
                    // failed while open: start closing
                    socket.state = 4;
                    ((WebSocketSession) socket.session).close();
                    break;
                // Tears down as a disconnect does: the session is cleared, then the delegate and
                // then the listener are told of the close.
                case 3: {
                    // failed while closing
                    socket.state = 5;
                    socket.session = null;
                    ((WebSocketDelegate) socket.delegate).notifyClosed();
                    final WebSocketStateListener listener = (WebSocketStateListener) socket.listener;
                    if (listener != null) {
                        listener.onSocketClosed();
                    }
                    break;
                }
            }
        }
    }

    public final void handleTextMessage(final byte[] payload) {
        synchronized (socket) {
            if (socket.state == 3) {
                Log.v("f", "onTextMessage");
                ((WebSocketDelegate) socket.delegate).deliverMessage(payload);
            }
        }
    }
}
