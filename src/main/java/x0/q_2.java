package x0;

import org.json.JSONObject;

import app.future.ResultFuture;

// The wallet client: JSON-RPC 2.0 requests sent through send, replies taken by onMessage.
public class q_2 {
   public final x.a_2 send;

   public q_2(x.a_2 send) {
      this.send = send;
   }

   public ResultFuture f(String method, JSONObject params) {
      throw new UnsupportedOperationException("wallet issue");
   }

   public void onMessage(byte[] message) {
      throw new UnsupportedOperationException("wallet issue");
   }
}
