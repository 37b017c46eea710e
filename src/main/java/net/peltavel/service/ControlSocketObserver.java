/*
 * Lets a thread block on the latch until a file named ControlSocket is created in the watched
 * path.
 */
package net.peltavel.service;

import android.os.FileObserver;

import java.util.concurrent.CountDownLatch;

/**
 * Releases the latch once the "ControlSocket" file is created.
 */
public final class ControlSocketObserver
        extends FileObserver {

    public final CountDownLatch latch;

    public ControlSocketObserver(final String path,
                                 final CountDownLatch latch) {
        super(path);
        this.latch = latch;
    }

    @Override
    public final void onEvent(final int event,
                              final String path) {
        // The event is a bitmask, so CREATE is tested with AND; each further creation counts down
        // again, which has no effect once the count is zero.
        if ((event & CREATE) > 0 &&
                "ControlSocket".equals(path)) {
            latch.countDown();
        }
    }
}
