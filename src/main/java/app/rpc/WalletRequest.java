package app.rpc;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.future.ResultFuture;
import x0.q_2;

/**
 * Blocking wallet call made in c(). Kind 0 deauthorizes an auth token, and any other kind signs
 * transactions.
 */
public final class WalletRequest implements j1.a_2 {
    public final int kind;

    public final long networkId;
    public final Object payload;

    public WalletRequest(int kind, long networkId, Object payload) {
        this.kind = kind;
        this.networkId = networkId;
        this.payload = payload;
    }

    @Override
    public final Object c() {
        try {
            int kind = this.kind;
            Object payload = this.payload;
            long networkId = this.networkId;
            switch (kind) {
                case 0: {
                    String authToken = (String) payload;
                    LocalAssociationController controller = LocalAssociationController.INSTANCE;
                    q_2 client = LocalAssociationController.getClient(networkId);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("auth_token", authToken);
                    } catch (JSONException e2) {
                        throw new UnsupportedOperationException("Failed to create deauthorize JSON params", e2);
                    }
                    // Blocks until the deauthorize reply arrives. The reply value is discarded, so
                    // only a failure has an effect.
                    ResultFuture future = client.f("deauthorize", jsonObject);
                    try {
                        // keeps the checked catch below legal
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        future.get();
                        return null;
                    } catch (ExecutionException e2) {
                        e2.getCause();
                        throw e2;
                    }
                }
                default: {
                    Collection collection = (List) payload;
                    LocalAssociationController controller = LocalAssociationController.INSTANCE;
                    q_2 client = LocalAssociationController.getClient(networkId);
                    // The list must hold only byte arrays, or toArray throws ArrayStoreException.
                    byte[][] transactions = (byte[][]) collection.toArray(new byte[0][]);
                    for (byte[] transaction : transactions) {
                        // One null or empty transaction rejects the whole batch before any request
                        // is sent.
                        if (transaction == null || transaction.length == 0) {
                            throw new IllegalArgumentException("transactions must not be null or empty");
                        }
                    }
                    JSONArray payloads = a.a_2.A(transactions);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("payloads", payloads);
                    } catch (JSONException e2) {
                        throw new UnsupportedOperationException("Failed to create signing payload JSON params", e2);
                    }
                    // Blocks for the reply. The transaction count goes with the future to the
                    // reply handler.
                    List signed = b1.d_2.s0(((x0.p_2) new x0.l_2(client.f("sign_transactions", jsonObject), transactions.length, 1)
                            .get()).a);
                    SignTransactionsResult result = new SignTransactionsResult();
                    result.signedTransactions = signed;
                    return result;
                }
            }
        } catch (Throwable th) {
            // Checked exceptions from get(), such as ExecutionException or InterruptedException,
            // leave c() unwrapped.
            throw rethrow(th);
        }
    }

    // rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
