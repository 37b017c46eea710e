// Stand-in for the Flutter engine's plug-in binding (g, the messenger) and the reply that a
// channel call answers with (q).
package E0;

import java.util.function.Consumer;

public class a_2 {
   public final Object g;
   public final Consumer<Object> answer;

   public a_2(Object messenger, Consumer<Object> answer) {
      this.g = messenger;
      this.answer = answer;
   }

   public void q(Object reply) {
      answer.accept(reply);
   }
}
