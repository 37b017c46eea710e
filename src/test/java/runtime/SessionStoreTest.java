/*
 * Tests SessionStore against a file in a temporary folder, where the value seen before any write
 * is "none". Each test opens a store through open, changes it with step and an append transform,
 * and reads the current value with first. The tests check that a step's result reaches the file
 * and a later store, and that a second open on the same file fails until the first is closed. They
 * also check that a read failure keeps version 0 and reaches the caller, and that close ends
 * collection.
 */
package runtime;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.function.Consumer;
import kotlin.jvm.internal.Ref;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SessionStoreTest {
   @Rule public TemporaryFolder dir = new TemporaryFolder();

   static SessionStore open(File file) {
      return new SessionStore(new StorageSource(file, "none", b -> new String((byte[]) b, UTF_8), v -> ((String) v).getBytes(UTF_8)));
   }

   /**
    * The transform turns the current value into text with tail appended; invokeSuspend passes its
    * argument back unchanged.
    */
   static SuspendTransform append(String tail) {
      return new SuspendTransform(null) {
         public Object invoke(Object value, Object c) { return value + tail; }
         public Object invokeSuspend(Object result) { return result; }
      };
   }

   /**
    * An AbortFlowException that ends the collection is swallowed, so the result is whatever ref
    * holds, still null if no value arrived, as the closed-store test expects.
    */
   static Object first(SessionStore store) {
      Ref.ObjectRef ref = new Ref.ObjectRef();
      try {
         store.asFlow().collect(new LambdaCollector(2, ref), null);
      } catch (AbortFlowException end) {
      }
      return ref.element;
   }

   @Test public void stepsWriteTheFileAndANewStoreReadsItBack() throws Exception {
      File file = new File(dir.getRoot(), "sub/prefs");
      SessionStore store = open(file);
      assertEquals("none", first(store));
      assertEquals("none!", store.step(append("!"), null));
      assertEquals("none!", new String(Files.readAllBytes(file.toPath()), UTF_8));
      assertEquals("none!", first(store));
      SessionStore.close(store, null);
      SessionStore again = open(file);
      assertEquals("none!?", again.step(append("?"), null));
      SessionStore.close(again, null);
   }

   @Test public void aSecondStoreOnTheSameFileIsRefused() {
      File file = new File(dir.getRoot(), "prefs");
      SessionStore store = open(file);
      // This path differs from the open one only by "./", and the test expects it to be refused
      // too.
      assertThrows(IllegalStateException.class, () -> open(new File(dir.getRoot(), "./prefs")));
      SessionStore.close(store, null);
      SessionStore next = open(file);
      // Closing the already closed first store again must not release the second store's claim on
      // the file, so one more open still fails.
      SessionStore.close(store, null);
      assertThrows(IllegalStateException.class, () -> open(file));
      SessionStore.close(next, null);
   }

   @Test public void aFailedReadKeepsItsVersionAndReachesTheCaller() throws Exception {
      // A folder stands where the file should be, so reading fails: step throws
      // UncheckedIOException, and the state holds that same exception with version 0.
      SessionStore store = open(dir.newFolder("prefs"));
      UncheckedIOException error = assertThrows(UncheckedIOException.class, () -> store.step(append("!"), null));
      ReadErrorState state = (ReadErrorState) store.stateFlow.getValue();
      assertSame(error, state.exception);
      assertEquals(0, state.version);
      assertThrows(UncheckedIOException.class, () -> first(store));
      SessionStore.close(store, null);
   }

   @Test public void closeMakesTheStoreFinalAndEndsCollection() throws Exception {
      SessionStore store = open(new File(dir.getRoot(), "prefs"));
      java.util.List seen = new java.util.concurrent.CopyOnWriteArrayList();
      Thread collecting = new Thread(() -> store.asFlow().collect(new LambdaCollector(1, (Consumer) seen::add), null));
      collecting.start();
      // Polls up to 500 times at 10 ms, about 5 seconds, for the collecting thread's first value.
      for (int i = 0; seen.isEmpty() && i < 500; i++) Thread.sleep(10);
      assertEquals("none", seen.get(0));
      store.step(append("!"), null);
      SessionStore.close(store, null);
      // close has to end the collect running in the other thread within 5 seconds.
      collecting.join(5000);
      assertFalse(collecting.isAlive());
      assertTrue(store.stateFlow.getValue() instanceof FinalExceptionState);
      assertThrows(IllegalStateException.class, () -> store.step(append("?"), null));
      assertNull(first(store));
   }
}
