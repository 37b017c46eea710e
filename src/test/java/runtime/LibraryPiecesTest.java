/*
 * Checks small runtime pieces one at a time: CompatHelper's file move and receiver registration,
 * MainThreadTask passing its value to a font or generic callback, and ControlSocketObserver
 * counting down only for a file named ControlSocket. It also covers BlockingItemQueue's
 * wait-and-notify handoff and the ValueMapper kinds. The later helper makes a second thread wait
 * until the test thread is blocked in wait before it changes the queue and notifies, so the notify
 * can't be lost.
 */
package runtime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.IntentFilter;
import android.graphics.Typeface;
import app.association.session.BlockingItemQueue;
import app.rpc.CallbackHolder;
import app.rpc.FontCallback;
import app.rpc.MainThreadTask;
import io.flutter.plugins.urllauncher.WebViewActivity;
import io.flutter.plugins.urllauncher.WebViewCloseReceiver;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import net.peltavel.service.ControlSocketObserver;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test public void compatHelperMovesFilesAndRegistersReceivers() throws Exception {
        File src = tmp.newFile("a"), dst = tmp.newFile("b");
        Files.writeString(src.toPath(), "new");
        // The move overwrites an existing destination, and a second move fails because the source
        // is gone.
        assertTrue(CompatHelper.moveFile(src, dst));
        assertEquals("new", Files.readString(dst.toPath()));
        assertFalse(CompatHelper.moveFile(src, dst));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).get();
        WebViewCloseReceiver exported = new WebViewCloseReceiver(), plain = new WebViewCloseReceiver();
        // The exported registration records flag 2, Context.RECEIVER_EXPORTED, and the plain one
        // records 0; both land on the activity's base context.
        CompatHelper.registerReceiverExported(activity, exported, new IntentFilter("e"));
        CompatHelper.registerReceiverWithoutFlags(activity, plain, new IntentFilter("p"));
        var flags = new HashMap<Object, Integer>();
        for (var w : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            assertSame(activity.getBaseContext(), w.context);
            flags.put(w.broadcastReceiver, w.flags);
        }
        assertEquals(Map.of(exported, 2, plain, 0), flags);
    }

    @Test public void mainThreadTaskHandsOnItsValue() {
        Object[] got = new Object[2];
        // Kind 3 hands a Typeface to a FontCallback, and kind 4 hands any value to a
        // CallbackHolder.
        new MainThreadTask(3, new FontCallback() { public void onFontRetrieved(Typeface t) { got[0] = t; } }, Typeface.DEFAULT).run();
        new MainThreadTask(4, new CallbackHolder(v -> got[1] = v), "v").run();
        assertArrayEquals(new Object[] {Typeface.DEFAULT, "v"}, got);
    }

    @Test public void controlSocketObserverWaitsForTheSocket() throws Exception {
        // The latch starts at 2 so that a countdown for the unrelated file would show as a second
        // drop.
        CountDownLatch latch = new CountDownLatch(2);
        ControlSocketObserver o = new ControlSocketObserver(tmp.getRoot().getPath(), latch);
        o.startWatching();
        tmp.newFile("other");
        tmp.newFile("ControlSocket");
        // Polls up to five seconds for the ControlSocket countdown, then confirms that no second
        // one comes.
        for (int i = 0; i < 100 && latch.getCount() > 1; i++) Thread.sleep(50);
        assertFalse(latch.await(300, TimeUnit.MILLISECONDS));
        assertEquals(1, latch.getCount());
        o.stopWatching();
    }

    private static void later(Object q, Runnable set) {
        Thread waiter = Thread.currentThread();
        new Thread(() -> {
            while (waiter.getState() != Thread.State.WAITING) Thread.yield();
            // Changing the fields and notifying under q's monitor wakes the waiter only after it
            // is inside wait.
            synchronized (q) { set.run(); q.notify(); }
        }).start();
    }

    @Test public void blockingItemQueueWaitsForItemsOrClose() throws Exception {
        BlockingItemQueue q = new BlockingItemQueue(), closed = new BlockingItemQueue();
        var items = new ArrayList<byte[]>();
        later(q, () -> { q.items = items; q.closed = true; });
        // Items set together with closed are still returned.
        assertSame(items, q.awaitItems());
        later(closed, () -> closed.closed = true);
        // Closing with no items makes the waiter throw InterruptedException.
        assertThrows(InterruptedException.class, closed::awaitItems);
        // An already-closed queue fails the same way on a fresh thread, without any notify.
        FutureTask<List<byte[]>> again = new FutureTask<>(closed::awaitItems);
        new Thread(again).start();
        var e = assertThrows(ExecutionException.class, () -> again.get(10, TimeUnit.SECONDS));
        assertTrue(e.getCause() instanceof InterruptedException);
    }

    @Test public void valueMapperKinds() {
        // Kind 0 normalizes paths, so /x/./y maps to the same value as /x/y.
        assertEquals(new ValueMapper(0).invoke(new File("/x/./y")), new ValueMapper(0).invoke(new File("/x/y")));
        ValueMapper line = new ValueMapper(2);
        PreferenceKey k = new PreferenceKey("name");
        assertEquals("  name = [1, -2]", line.invoke(Map.entry(k, new byte[] {1, -2})));
        assertEquals("  name = value", line.invoke(Map.entry(k, "value")));
        Job job = JobKt.Job(null);
        // Kind 3 returns a Job element itself and null for a CoroutineName.
        assertSame(job, new ValueMapper(3).invoke(job));
        assertNull(new ValueMapper(3).invoke(new CoroutineName("x")));
    }
}
