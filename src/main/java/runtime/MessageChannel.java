package runtime;

import io.flutter.plugin.common.BinaryMessenger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import app.rpc.ScenarioMessageCodec;
import app.rpc.ScenarioMessageHandler;

/**
 * A named channel on the messenger: messages are decoded with the codec and handed to the handler
 * with a reply that encodes its answer the same way.
 */
public final class MessageChannel {
   // The answer to one message: encoded and handed back to the sender.
   public interface Reply {
      void reply(Object answer);
   }

   public final BinaryMessenger messenger;
   public final String name;
   public final ScenarioMessageCodec codec;
   public final Object taskQueue;
   public final Mutex mutex = new BlockingMutex();

   public MessageChannel(BinaryMessenger messenger, String name, ScenarioMessageCodec codec, Object taskQueue) {
      this.messenger = messenger;
      this.name = name;
      this.codec = codec;
      this.taskQueue = taskQueue;
   }

   public void setMessageHandler(ScenarioMessageHandler handler) {
      this.messenger.setMessageHandler(this.name, handler == null ? null : (message, reply) ->
            handler.onMessage(this.codec.decodeMessage(message),
                  answer -> reply.reply(this.codec.encodeMessage(answer))));
   }

   /**
    * Takes the channel's mutex (the one suspension point, label 1 after it) and gives it back.
    */
   public Object call(Continuation continuation) {
      CallContinuation frame;
      if (continuation instanceof CallContinuation && (((CallContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         frame = (CallContinuation) continuation;
         frame.label -= Integer.MIN_VALUE;
      } else {
         frame = new CallContinuation(this, continuation);
      }
      switch (frame.label) {
         case 0:
            frame.lock = this.mutex;
            frame.label = 1;
            if (frame.lock.lock(null, frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
               return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
         case 1:
            frame.lock.unlock(null);
            return Unit.INSTANCE;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
   }
}
