package runtime;

// Suspended state of MessageChannel.call.
public final class CallContinuation extends e1.c_2 {
   public x1.a_2 lock;
   public Object result;
   public int label;
   public final MessageChannel channel;

   public CallContinuation(MessageChannel channel, e1.c_2 completion) {
      super(completion);
      this.channel = channel;
   }

   /**
    * Saves the result, sets the label sign bit to mark a resume, and re-enters call; the held lock
    * is saved in this object.
    */
   @Override
   public final Object m(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.channel.call(this);
   }
}
