package runtime;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.Flow;
import util.Helpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Objects;

/**
 * A data store over the caller's file. Each static method and withClient keeps its state in its
 * own *Continuation frame; nothing here waits but on a lock (BlockingMutex blocks the thread), so
 * each finishes at once unless a caller's transform suspends.
 */
public final class SessionStore implements Stepper {
   static final int RESUMED = Integer.MIN_VALUE;
   public final BlockingStateFlow stateFlow = new BlockingStateFlow(new StoreState(-1));
   public final StorageSource source;
   public final StoreReader reader = new StoreReader(this);
   public final Object key;
   // initLock: one first read at a time (connect); lock: steps, locked reads and close.
   public final BlockingMutex initLock = new BlockingMutex();
   public final BlockingMutex lock = new BlockingMutex();
   public int version;

   // Refuses a second active store on the same canonical file.
   public SessionStore(StorageSource source) {
      this.source = source;
      this.key = new CacheHolder(source).mapper.invoke(source.file);
      synchronized (CacheHolder.lock) {
         if (!CacheHolder.seenKeys.add(key)) {
            throw new IllegalStateException("There are multiple stores active for the same file: " + source.file);
         }
      }
   }

   // The store's values: the file is read again first (kind 0), a read error is thrown, and
   // collection ends once the store is final.
   @Override
   public Flow asFlow() {
      return (collector, continuation) -> {
         new LambdaCollector(0, this).emit(Unit.INSTANCE, continuation);
         try {
            return stateFlow.collect((state, c) -> {
               if (state instanceof FinalExceptionState) {
                  throw new AbortFlowException(stateFlow);
               }
               if (state instanceof ReadErrorState) {
                  throw StepResult.rethrow(((ReadErrorState) state).exception);
               }
               return state instanceof StoredValue ? collector.emit(((StoredValue) state).value, c) : Unit.INSTANCE;
            }, continuation);
         } catch (AbortFlowException end) {
            if (end.owner != stateFlow) {
               throw end;
            }
            return Unit.INSTANCE;
         }
      };
   }

   // Applies transform (a SuspendTransform) to the value and returns the new value, or throws the
   // error.
   @Override
   public Object step(Function2 transform, SuspendTransform continuation) {
      StepResult done = new StepResult();
      Object outcome = runSession(this, new ContextHolder(transform, done, (StoreState) stateFlow.getValue(), null), continuation);
      return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : done.get();
   }

   // Keeps the newer state: any state replaces none or a read error, else only a higher version
   // does (a final state's is the highest). Returns the current state.
   StoreState update(StoreState state) {
      synchronized (stateFlow) {
         StoreState current = (StoreState) stateFlow.getValue();
         if (unread(current) || state.version > current.version) {
            stateFlow.setValue(state);
         }
         return (StoreState) stateFlow.getValue();
      }
   }

   static boolean unread(Object state) {
      return state.getClass() == StoreState.class || state instanceof ReadErrorState;
   }

   // Reads the file again (force: under the lock, even over a value) unless the store is final,
   // and returns the state kept.
   public static Object execute(SessionStore store, boolean force, Continuation continuation) {
      ExecuteContinuation frame;
      Object read;
      if (continuation instanceof ExecuteContinuation && (((ExecuteContinuation) continuation).label & RESUMED) != 0) {
         frame = (ExecuteContinuation) continuation;
         frame.label -= RESUMED;
         read = frame.result;
      } else {
         frame = new ExecuteContinuation(store, continuation);
         frame.force = force;
         frame.state = (StoreState) store.stateFlow.getValue();
         if (frame.state instanceof FinalExceptionState || !force && frame.state instanceof StoredValue) {
            return frame.state;
         }
         if (force) {
            store.lock.lock(null, frame);
         }
         frame.label = 1;
         if ((read = exchange(store, force, frame)) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return read;
         }
      }
      if (frame.force) {
         store.lock.unlock(null);
      }
      return store.update((StoreState) read);
   }

   // The file's StoredValue, or a ReadErrorState with the version from before the read.
   public static Object exchange(SessionStore store, boolean force, Continuation continuation) {
      ExchangeContinuation frame;
      if (continuation instanceof ExchangeContinuation && (((ExchangeContinuation) continuation).label & RESUMED) != 0) {
         frame = (ExchangeContinuation) continuation;
         frame.label -= RESUMED;
         return frame.result;
      }
      frame = new ExchangeContinuation(store, continuation);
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
   public static Object connect(SessionStore store, Continuation continuation) {
      ConnectContinuation frame;
      Object read;
      if (continuation instanceof ConnectContinuation && (((ConnectContinuation) continuation).label & RESUMED) != 0) {
         frame = (ConnectContinuation) continuation;
         frame.label -= RESUMED;
      } else {
         frame = new ConnectContinuation(store, continuation);
      }
      switch (frame.label) {
      case 0:
         if (!unread(store.stateFlow.getValue())) {
            return Unit.INSTANCE;
         }
         frame.lock = store.initLock;
         frame.label = 1;
         if (frame.lock.lock(null, frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
         }
      case 1:
         if (!unread(store.stateFlow.getValue())) {
            frame.lock.unlock(null);
            return Unit.INSTANCE;
         }
         frame.label = 2;
         if ((read = exchange(store, false, frame)) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return read;
         }
         break;
      default:
         read = frame.result;
      }
      store.update((StoreState) read);
      frame.lock.unlock(null);
      if (read instanceof ReadErrorState) {
         throw StepResult.rethrow(((ReadErrorState) read).exception);
      }
      return Unit.INSTANCE;
   }

   // Makes the store final (steps and collections end) and lets its file be opened again.
   public static Object close(SessionStore store, Continuation continuation) {
      CloseContinuation frame;
      if (continuation instanceof CloseContinuation && (((CloseContinuation) continuation).label & RESUMED) != 0) {
         frame = (CloseContinuation) continuation;
         frame.label -= RESUMED;
      } else {
         frame = new CloseContinuation(store, continuation);
         store.lock.lock(null, frame);
         // A store closed before released its file then: closing it again releases nothing.
         boolean open = !(store.stateFlow.getValue() instanceof FinalExceptionState);
         Function1 last = c -> store.update(new FinalExceptionState(new IllegalStateException("The store is closed")));
         Function1 release = c -> {
            synchronized (CacheHolder.lock) {
               return open && CacheHolder.seenKeys.remove(store.key);
            }
         };
         frame.label = 1;
         if (Helpers.runAll(ArraysKt.asList(new Object[] {last, release}), null, frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
         }
      }
      frame.store.lock.unlock(null);
      return Unit.INSTANCE;
   }

   // Runs one step (a ContextHolder) under the lock: reads the file if the state has no value,
   // applies the transform, writes a changed value; the step's job gets the value or the error.
   public static Object runSession(SessionStore store, Object message, Continuation continuation) {
      SessionContinuation frame;
      Object value = null;
      if (continuation instanceof SessionContinuation && (((SessionContinuation) continuation).label & RESUMED) != 0) {
         frame = (SessionContinuation) continuation;
         frame.label -= RESUMED;
         value = frame.result;
      } else {
         frame = new SessionContinuation(store, continuation);
      }
      try {
         switch (frame.label) {
         case 0:
            ContextHolder step = (ContextHolder) message;
            frame.job = step.stage;
            store.lock.lock(null, frame);
            Object state = store.stateFlow.getValue();
            if (state instanceof FinalExceptionState) {
               throw ((FinalExceptionState) state).exception;
            }
            connect(store, frame);
            frame.label = 1;
            if ((value = step.transform.invoke(((StoredValue) store.stateFlow.getValue()).value, frame)) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return value;
            }
         case 1:
            Object current = ((StoredValue) store.stateFlow.getValue()).value;
            if (Objects.equals(current, value)) {
               value = current;
               break;
            }
            frame.label = 2;
            if (store.withClient(value, true, frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
         default:
            value = ((StoredValue) store.stateFlow.getValue()).value;
         }
         frame.job.complete(value, null);
      } catch (Throwable thrown) {
         frame.job.complete(null, thrown);
      }
      store.lock.unlock(null);
      return Unit.INSTANCE;
   }

   // Writes client as the next version through a scratch file (Helpers.writeThroughScratchFile);
   // force: the state takes it too. Returns the version.
   public Object withClient(Object client, boolean force, Continuation continuation) {
      ClientContinuation frame;
      if (continuation instanceof ClientContinuation && (((ClientContinuation) continuation).label & RESUMED) != 0) {
         frame = (ClientContinuation) continuation;
         frame.label -= RESUMED;
      } else {
         frame = new ClientContinuation(this, continuation);
         Ref.IntRef counter = frame.counter = new Ref.IntRef();
         Function2 write = (scratch, c) -> {
            counter.element = ++version;
            try {
               Files.write(((File) scratch).toPath(), (byte[]) source.writer.invoke(client));
            } catch (IOException e) {
               throw new UncheckedIOException(e);
            }
            return force ? update(new StoredValue(client, counter.element)) : Unit.INSTANCE;
         };
         frame.label = 1;
         if (Helpers.writeThroughScratchFile(source, write, frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
         }
      }
      return frame.counter.element;
   }
}
