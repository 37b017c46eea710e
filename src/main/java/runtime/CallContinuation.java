/*
 * Keeps the suspended locals of MessageChannel.call, including a Mutex. invokeSuspend saves the
 * resumed result, sets the label's sign bit to mark a resume, and re-enters call with this frame.
 */
package runtime;

import kotlin.coroutines.Continuation;

// Suspended state of MessageChannel.call.
public final class CallContinuation extends ContinuationFrame {
   public Mutex lock;
   public Object result;
   public int label;
   public final MessageChannel channel;

   public CallContinuation(MessageChannel channel, Continuation completion) {
      super(completion);
      this.channel = channel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.channel.call(this);
   }
}
