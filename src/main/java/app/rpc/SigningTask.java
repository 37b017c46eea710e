package app.rpc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.future.ResultFuture;
import x0.q_2;

/**
 * Blocking signing call. Kind 0 signs messages for the given addresses. Any other kind signs and
 * sends transactions, with an optional minimum context slot.
 */
public final class SigningTask implements j1.a_2 {
    public final int kind;

    public final long networkId;
    public final List items;
    public final Object options;

    public SigningTask(long networkId, List items, Object options, int kind) {
        this.kind = kind;
        this.networkId = networkId;
        this.items = items;
        this.options = options;
    }

    public final Object c() {
        int kind = this.kind;
        Object options = this.options;
        Collection collection = this.items;
        long networkId = this.networkId;
        int i = 0;

        switch (kind) {
            case 0:
                List addressList = (List) options;
                LocalAssociationController controller = LocalAssociationController.INSTANCE;
                q_2 client = LocalAssociationController.getClient(networkId);
                // Both lists must hold only byte arrays, or toArray throws ArrayStoreException.
                byte[][] messages = (byte[][]) collection.toArray(new byte[0][]);
                byte[][] addresses = (byte[][]) addressList.toArray(new byte[0][]);
                // Only messages are checked for null or empty entries. Addresses are sent as
                // given.
                for (byte[] payload : messages) {
                    if (payload == null || payload.length == 0) {
                        throw new IllegalArgumentException("messages must not be null or empty");
                    }
                }
                JSONArray messagesJson = a.a_2.A(messages);
                JSONArray addressesJson = a.a_2.A(addresses);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("payloads", messagesJson);
                    jsonObject.put("addresses", addressesJson);
                } catch (JSONException e2) {
                    throw new UnsupportedOperationException("Failed to create signing payload JSON params", e2);
                }
                ResultFuture future = client.f("sign_messages", jsonObject);
                // Blocks until the wallet replies. The messages and addresses go with the future
                // to the reply handler.
                x0.o_2 result = (x0.o_2) new x0.n_2(future, messages, addresses).get();

                F0.b_2[] signedPayloads = result.a;
                ArrayList newList = new ArrayList<>(signedPayloads.length);
                int length = signedPayloads.length;
                while (i < length) {
                    F0.b_2 signedPayload = signedPayloads[i];
                    byte[] message = (byte[]) signedPayload.f;
                    List signedSignatures = b1.d_2.s0((byte[][]) signedPayload.g);
                    List signedAddresses = b1.d_2.s0((byte[][]) signedPayload.h);
                    SignedMessage signedMessage = new SignedMessage();
                    // A missing message in any reply entry aborts the whole result, even after
                    // earlier entries succeeded.
                    if (message == null) {
                        throw new IllegalStateException("Nonnull field \"message\" is null.");
                    }
                    signedMessage.message = message;
                    signedMessage.addresses = signedAddresses;
                    signedMessage.signatures = signedSignatures;
                    newList.add(signedMessage);
                    i++;
                }

                List signedMessages = b1.e_2.v0(newList);
                SignMessagesResult signMessagesResult = new SignMessagesResult();
                signMessagesResult.signedMessages = signedMessages;
                return signMessagesResult;
            default:
                Long minContextSlot = (Long) options;
                LocalAssociationController controller2 = LocalAssociationController.INSTANCE;
                q_2 client2 = LocalAssociationController.getClient(networkId);
                byte[][] transactions = (byte[][]) collection.toArray(new byte[0][]);
                Integer slot;
                if (minContextSlot != null) {
                    // Narrowed to int, so slots above Integer.MAX_VALUE wrap. For example,
                    // 2147483648 becomes -2147483648.
                    slot = (int) minContextSlot.longValue();
                } else {
                    slot = null;
                }
                // Any null or empty transaction rejects the batch before the request is built.
                for (byte[] transaction : transactions) {
                    if (transaction == null || transaction.length == 0) {
                        throw new IllegalArgumentException("transactions must be null or empty");
                    }
                }
                JSONArray transactionsJson = a.a_2.A(transactions);
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("payloads", transactionsJson);
                    // When no slot is given, options is left out entirely rather than sent as
                    // null.
                    if (slot != null) {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("min_context_slot", slot.intValue());
                        jsonObject1.put("options", jsonObject2);
                    }
                } catch (JSONException e4) {
                    throw new UnsupportedOperationException("Failed to create signing payload JSON params", e4);
                }
                ResultFuture future2 = client2.f("sign_and_send_transactions", jsonObject1);
                // Blocks for the reply. The transaction count goes with the future to the reply
                // handler.
                x0.m_2 result2 = (x0.m_2) new x0.l_2(future2, transactions.length, 0).get();

                List signatures = b1.d_2.s0(result2.a);
                SignAndSendResult signAndSendResult = new SignAndSendResult();
                signAndSendResult.signatures = signatures;
                return signAndSendResult;
        }
    }
}
