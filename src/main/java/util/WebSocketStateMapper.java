package util;

public abstract class WebSocketStateMapper {
   // 1 connecting, 2 open, 3 closing; any other state gives 0.
   public static int categoryOf(int state) {
      switch (state) {
         case 2:
            return 1;
         case 3:
            return 2;
         case 4:
            return 3;
         default:
            return 0;
      }
   }
}
