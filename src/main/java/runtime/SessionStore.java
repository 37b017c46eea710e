package runtime;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Objects;

/**
 * A data store over the caller's file. Each static method and withClient keeps its state in its
 * own *Continuation frame; nothing here waits but on a lock (x1.c_2 blocks the thread), so each
 * finishes at once unless a caller's transform suspends.
 */
public final class SessionStore implements Stepper {
   static final int RESUMED = Integer.MIN_VALUE;
   public final s1.f_2 stateFlow = new s1.f_2(new StoreState(-1));
   public final StorageSource source;
   public final StoreReader reader = new StoreReader(this);
   public final Object key;
   // initLock: one first read at a time (connect); lock: steps, locked reads and close.
   public final x1.c_2 initLock = new x1.c_2();
   public final x1.c_2 lock = new x1.c_2();
   public int version;

   // Refuses a second active store on the same canonical file.
   public SessionStore(StorageSource source) {
      this.source = source;
      this.key = new CacheHolder(source).mapper.h(source.file);
      synchronized (CacheHolder.lock) {
         if (!CacheHolder.seenKeys.add(key)) {
            throw new IllegalStateException("There are multiple stores active for the same file: " + source.file);
         }
      }
   }

   // The store's values: the file is read again first (kind 0), a read error is thrown, and
   // collection ends once the store is final.
   @Override
   public s1.d_2 asFlow() {
      return (collector, continuation) -> {
         new LambdaCollector(0, this).b(a1.g_2.a, continuation);
         try {
            return stateFlow.a((state, c) -> {
               if (state instanceof FinalExceptionState) {
                  throw new t1.a_2(stateFlow);
               }
               if (state instanceof ReadErrorState) {
                  throw p1.l_2.d(((ReadErrorState) state).exception);
               }
               return state instanceof StoredValue ? collector.b(((StoredValue) state).value, c) : a1.g_2.a;
            }, continuation);
         } catch (t1.a_2 end) {
            if (end.owner != stateFlow) {
               throw end;
            }
            return a1.g_2.a;
         }
      };
   }

   // Applies transform (an e1.h_2) to the value and returns the new value, or throws the error.
   @Override
   public Object step(j1.p_2 transform, e1.h_2 continuation) {
      p1.l_2 done = new p1.l_2();
      Object outcome = runSession(this, new ContextHolder(transform, done, (StoreState) stateFlow.n(), null), continuation);
      return outcome == d1.a_2.COROUTINE_SUSPENDED ? outcome : done.b();
   }

   // Keeps the newer state: any state replaces none or a read error, else only a higher version
   // does (a final state's is the highest). Returns the current state.
   StoreState update(StoreState state) {
      synchronized (stateFlow) {
         StoreState current = (StoreState) stateFlow.n();
         if (unread(current) || state.version > current.version) {
            stateFlow.o(state);
         }
         return (StoreState) stateFlow.n();
      }
   }

   static boolean unread(Object state) {
      return state.getClass() == StoreState.class || state instanceof ReadErrorState;
   }

   // Reads the file again (force: under the lock, even over a value) unless the store is final,
   // and returns the state kept.
   public static Object execute(SessionStore store, boolean force, c1.c_2 continuation) {
      ExecuteContinuation frame;
      Object read;
      if (continuation instanceof ExecuteContinuation && (((ExecuteContinuation) continuation).label & RESUMED) != 0) {
         frame = (ExecuteContinuation) continuation;
         frame.label -= RESUMED;
         read = frame.result;
      } else {
         frame = new ExecuteContinuation(store, continuation);
         frame.force = force;
         frame.state = (StoreState) store.stateFlow.n();
         if (frame.state instanceof FinalExceptionState || !force && frame.state instanceof StoredValue) {
            return frame.state;
         }
         if (force) {
            store.lock.a(null, frame);
         }
         frame.label = 1;
         if ((read = exchange(store, force, frame)) == d1.a_2.COROUTINE_SUSPENDED) {
            return read;
         }
      }
      if (frame.force) {
         store.lock.b(null);
      }
      return store.update((StoreState) read);
   }

   // The file's StoredValue, or a ReadErrorState with the version from before the read.
   public static Object exchange(SessionStore store, boolean force, c1.c_2 continuation) {
      ExchangeContinuation frame;
      if (continuation instanceof ExchangeContinuation && (((ExchangeContinuation) continuation).label & RESUMED) != 0) {
         frame = (ExchangeContinuation) continuation;
         frame.label -= RESUMED;
         return frame.result;
      }
      frame = new ExchangeContinuation(store, (e1.c_2) continuation);
      frame.force = force;
      frame.count = store.version;
      frame.label = 1;
      try {
         return store.reader.readResult(force, frame);
      } catch (Throwable thrown) {
         return new ReadErrorState(thrown, frame.count);
      }
   }

   // Reads the file into the state while it has none or a read error (one reader at a time); a
   // read error stays in the state and is thrown.
   public static Object connect(SessionStore store, c1.c_2 continuation) {
      ConnectContinuation frame;
      Object read;
      if (continuation instanceof ConnectContinuation && (((ConnectContinuation) continuation).label & RESUMED) != 0) {
         frame = (ConnectContinuation) continuation;
         frame.label -= RESUMED;
      } else {
         frame = new ConnectContinuation(store, (e1.c_2) continuation);
      }
      switch (frame.label) {
      case 0:
         if (!unread(store.stateFlow.n())) {
            return a1.g_2.a;
         }
         frame.lock = store.initLock;
         frame.label = 1;
         if (frame.lock.a(null, frame) == d1.a_2.COROUTINE_SUSPENDED) {
            return d1.a_2.COROUTINE_SUSPENDED;
         }
      case 1:
         if (!unread(store.stateFlow.n())) {
            frame.lock.b(null);
            return a1.g_2.a;
         }
         frame.label = 2;
         if ((read = exchange(store, false, frame)) == d1.a_2.COROUTINE_SUSPENDED) {
            return read;
         }
         break;
      default:
         read = frame.result;
      }
      store.update((StoreState) read);
      frame.lock.b(null);
      if (read instanceof ReadErrorState) {
         throw p1.l_2.d(((ReadErrorState) read).exception);
      }
      return a1.g_2.a;
   }

   // Makes the store final (steps and collections end) and lets its file be opened again.
   public static Object close(SessionStore store, c1.c_2 continuation) {
      CloseContinuation frame;
      if (continuation instanceof CloseContinuation && (((CloseContinuation) continuation).label & RESUMED) != 0) {
         frame = (CloseContinuation) continuation;
         frame.label -= RESUMED;
      } else {
         frame = new CloseContinuation(store, (e1.c_2) continuation);
         store.lock.a(null, frame);
         // A store closed before released its file then: closing it again releases nothing.
         boolean open = !(store.stateFlow.n() instanceof FinalExceptionState);
         j1.l_2 last = c -> store.update(new FinalExceptionState(new IllegalStateException("The store is closed")));
         j1.l_2 release = c -> {
            synchronized (CacheHolder.lock) {
               return open && CacheHolder.seenKeys.remove(store.key);
            }
         };
         frame.label = 1;
         if (a.a_2.c(b1.d_2.s0(new Object[] {last, release}), null, frame) == d1.a_2.COROUTINE_SUSPENDED) {
            return d1.a_2.COROUTINE_SUSPENDED;
         }
      }
      frame.store.lock.b(null);
      return a1.g_2.a;
   }

   // Runs one step (a ContextHolder) under the lock: reads the file if the state has no value,
   // applies the transform, writes a changed value; the step's job gets the value or the error.
   public static Object runSession(SessionStore store, Object message, c1.c_2 continuation) {
      SessionContinuation frame;
      Object value = null;
      if (continuation instanceof SessionContinuation && (((SessionContinuation) continuation).label & RESUMED) != 0) {
         frame = (SessionContinuation) continuation;
         frame.label -= RESUMED;
         value = frame.result;
      } else {
         frame = new SessionContinuation(store, (e1.c_2) continuation);
      }
      try {
         switch (frame.label) {
         case 0:
            ContextHolder step = (ContextHolder) message;
            frame.job = step.stage;
            store.lock.a(null, frame);
            Object state = store.stateFlow.n();
            if (state instanceof FinalExceptionState) {
               throw ((FinalExceptionState) state).exception;
            }
            connect(store, frame);
            frame.label = 1;
            if ((value = step.context.i(((StoredValue) store.stateFlow.n()).value, frame)) == d1.a_2.COROUTINE_SUSPENDED) {
               return value;
            }
         case 1:
            Object current = ((StoredValue) store.stateFlow.n()).value;
            if (Objects.equals(current, value)) {
               value = current;
               break;
            }
            frame.label = 2;
            if (store.withClient(value, true, frame) == d1.a_2.COROUTINE_SUSPENDED) {
               return d1.a_2.COROUTINE_SUSPENDED;
            }
         default:
            value = ((StoredValue) store.stateFlow.n()).value;
         }
         frame.job.a(value, null);
      } catch (Throwable thrown) {
         frame.job.a(null, thrown);
      }
      store.lock.b(null);
      return a1.g_2.a;
   }

   // Writes client as the next version through a scratch file (a.a_2.b); force: the state takes
   // it too. Returns the version.
   public Object withClient(Object client, boolean force, c1.c_2 continuation) {
      ClientContinuation frame;
      if (continuation instanceof ClientContinuation && (((ClientContinuation) continuation).label & RESUMED) != 0) {
         frame = (ClientContinuation) continuation;
         frame.label -= RESUMED;
      } else {
         frame = new ClientContinuation(this, (e1.c_2) continuation);
         k1.n_2 counter = frame.counter = new k1.n_2();
         j1.p_2 write = (scratch, c) -> {
            counter.e = ++version;
            try {
               Files.write(((File) scratch).toPath(), (byte[]) source.writer.h(client));
            } catch (IOException e) {
               throw new UncheckedIOException(e);
            }
            return force ? update(new StoredValue(client, counter.e)) : a1.g_2.a;
         };
         frame.label = 1;
         if (a.a_2.b(source, write, frame) == d1.a_2.COROUTINE_SUSPENDED) {
            return d1.a_2.COROUTINE_SUSPENDED;
         }
      }
      return frame.counter.e;
   }
}
