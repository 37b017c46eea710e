// Stand-in for the Flutter engine's plug-in interface: attach to and detach from the engine.
package M0;

public interface a_2 {
   void a(E0.a_2 binding);

   void j(E0.a_2 binding);
}
