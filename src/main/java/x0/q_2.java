package x0;

import org.json.JSONObject;

import app.future.ResultFuture;

// The wallet client.
public class q_2 {
   public ResultFuture f(String method, JSONObject params) {
      throw new UnsupportedOperationException("wallet issue");
   }
}
