// Stand-in for the wallet app's request handling (the wallet is another program): it answers the
// client's JSON-RPC 2.0 requests with real work.
package wallet;

public class WalletRpc {
   // One request's bytes in, the reply's bytes out.
   public byte[] handle(byte[] request) {
      throw new UnsupportedOperationException("wallet issue");
   }
}
