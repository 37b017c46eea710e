/*
 * Builds a JSON request for the scenario's wallet client, sends it and waits for the reply inside
 * invoke(), so invoke() blocks the thread that calls it. The deauthorize path returns null once
 * the reply completes. The signing path validates the transactions, sends them to
 * sign_transactions and wraps the signed payloads in a SignTransactionsResult. Any throwable from
 * either path, including checked ones, leaves through rethrow unchanged.
 */
package app.rpc;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.future.ResultFuture;
import app.rpc.client.PayloadsReplyReader;
import app.rpc.client.SignedPayloadsReply;
import app.rpc.client.WalletClient;
import util.Helpers;

/**
 * Blocking wallet call made in invoke(). Kind 0 deauthorizes an auth token, and any other kind
 * signs transactions.
 */
public final class WalletRequest implements Function0 {
    /**
     * 0 selects deauthorize; any other value selects sign_transactions.
     */
    public final int kind;

    public final long scenarioId;
    /**
     * A String auth token for kind 0, or a List of byte[] transactions for any other kind.
     */
    public final Object payload;

    public WalletRequest(int kind, long scenarioId, Object payload) {
        this.kind = kind;
        this.scenarioId = scenarioId;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            Object payload = this.payload;
            long scenarioId = this.scenarioId;
            switch (kind) {
                case 0: {
                    String authToken = (String) payload;
                    // The client is looked up before the JSON is built, so a lookup failure
                    // surfaces first.
                    WalletClient client = LocalAssociationController.getClient(scenarioId);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("auth_token", authToken);
                    } catch (JSONException e2) {
                        throw new UnsupportedOperationException("Failed to create deauthorize JSON params", e2);
                    }
                    ResultFuture future = client.request("deauthorize", jsonObject);
                    try {
                        // keeps the checked catch below legal
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        // Waits for the deauthorize reply and discards its content.
                        future.get();
                        return null;
                    } catch (ExecutionException e2) {
                        e2.getCause();
                        // The ExecutionException itself is rethrown, not its cause.
                        throw e2;
                    }
                }
                default: {
                    Collection collection = (List) payload;
                    WalletClient client = LocalAssociationController.getClient(scenarioId);
                    // Elements that are not byte[] make toArray throw ArrayStoreException.
                    byte[][] transactions = (byte[][]) collection.toArray(new byte[0][]);
                    // Validation runs before the request, so one empty transaction cancels the
                    // whole batch.
                    for (byte[] transaction : transactions) {
                        if (transaction == null || transaction.length == 0) {
                            throw new IllegalArgumentException("transactions must not be null or empty");
                        }
                    }
                    JSONArray payloads = Helpers.toBase64JsonArray(transactions);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("payloads", payloads);
                    } catch (JSONException e2) {
                        throw new UnsupportedOperationException("Failed to create signing payload JSON params", e2);
                    }
                    // Blocks until the reply arrives. The reader receives the number of
                    // transactions sent.
                    List signed = ArraysKt.asList(((SignedPayloadsReply) new PayloadsReplyReader(client.request("sign_transactions", jsonObject), transactions.length, 1)
                            .get()).signedPayloads);
                    SignTransactionsResult result = new SignTransactionsResult();
                    result.signedTransactions = signed;
                    return result;
                }
            }
        } catch (Throwable th) {
            // Checked exceptions from get(), such as ExecutionException or InterruptedException,
            // leave invoke() unwrapped.
            throw rethrow(th);
        }
    }

    // rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it does nothing at run time and the original
        // throwable propagates. The declared RuntimeException return type lets callers write throw
        // rethrow(th).
        throw (T) thrown;
    }
}
