// Stand-in for the Flutter engine's activity binding: a, the activity.
package h;

public class s0_2 {
   public final Object a;

   public s0_2(Object activity) {
      this.a = activity;
   }
}
