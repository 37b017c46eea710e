// Stand-in for the Flutter engine's activity-aware plug-in interface.
package N0;

import h.s0_2;

public interface a_2 {
   void e(s0_2 binding);

   void f(s0_2 binding);

   void c();

   void g();
}
