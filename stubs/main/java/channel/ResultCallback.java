// Stand-in for the Flutter method channel's result: the answer to one call.
package channel;

public interface ResultCallback {
   void success(Object result);

   void error(String code, String message, Object details);
}
