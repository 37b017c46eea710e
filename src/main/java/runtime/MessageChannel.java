package runtime;

import app.rpc.ScenarioMessageCodec;
import app.rpc.ScenarioMessageHandler;

/**
 * A named channel on the messenger: messages are decoded with the codec and handed to the handler
 * with a reply that encodes its answer the same way.
 */
public final class MessageChannel {
   public final Q0.f_2 messenger;
   public final String name;
   public final ScenarioMessageCodec codec;
   public final Object taskQueue;
   public final x1.a_2 mutex = new x1.c_2();

   public MessageChannel(Q0.f_2 messenger, String name, ScenarioMessageCodec codec, Object taskQueue) {
      this.messenger = messenger;
      this.name = name;
      this.codec = codec;
      this.taskQueue = taskQueue;
   }

   public void setMessageHandler(ScenarioMessageHandler handler) {
      this.messenger.setMessageHandler(this.name, handler == null ? null : (message, reply) ->
            handler.onMessage(this.codec.decodeMessage(message),
                  new E0.a_2(this.messenger, answer -> reply.reply(this.codec.encodeMessage(answer)))));
   }

   /**
    * Takes the channel's mutex (the one suspension point, label 1 after it) and gives it back.
    */
   public Object call(c1.c_2 continuation) {
      CallContinuation frame;
      if (continuation instanceof CallContinuation && (((CallContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         frame = (CallContinuation) continuation;
         frame.label -= Integer.MIN_VALUE;
      } else {
         frame = new CallContinuation(this, (e1.c_2) continuation);
      }
      switch (frame.label) {
         case 0:
            frame.lock = this.mutex;
            frame.label = 1;
            if (frame.lock.a(null, frame) == d1.a_2.COROUTINE_SUSPENDED) {
               return d1.a_2.COROUTINE_SUSPENDED;
            }
         case 1:
            frame.lock.b(null);
            return a1.g_2.a;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
   }
}
