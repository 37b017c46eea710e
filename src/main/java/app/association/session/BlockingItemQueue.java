/*
 * Lets a thread block until a list of byte-array items is published or the queue is closed.
 */
package app.association.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class BlockingItemQueue {
    @Nullable public ArrayList<byte[]> items;
    public boolean closed;

    @NonNull
    public final synchronized List<byte[]> awaitItems() throws InterruptedException {
        // Items take priority over closing: a list present when closed is still returned, while
        // closed with none throws InterruptedException. Calling wait() releases the monitor until
        // notified.
        do {
            List<byte[]> items = this.items;
            if (items != null) {
                return items;
            }
            if (this.closed) {
                break;
            }
            wait();
        } while (true);
        throw new InterruptedException();
    }
}
