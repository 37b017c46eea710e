package app.association.localws;

public abstract class ScenarioStates {
   // Index of a scenario state (1 to 6) from 0.
   public static int index(int state) {
      return state - 1;
   }
}
