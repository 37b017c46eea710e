/*
 * Makes one blocking signing call on the wallet client for scenarioId when invoke() runs. Kind 0
 * sends the byte arrays in items, with the addresses in options, as a sign_messages request and
 * turns each returned payload into a SignedMessage. Any other kind sends items as
 * sign_and_send_transactions, with options as an optional minimum context slot, and returns the
 * signatures. Payloads are checked before any JSON is built, and the call waits on the reply
 * reader's get().
 */
package app.rpc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.future.ResultFuture;
import app.rpc.client.PayloadsReplyReader;
import app.rpc.client.SignaturesReply;
import app.rpc.client.SignedMessagesReply;
import app.rpc.client.SignedMessagesReplyReader;
import app.rpc.client.SignedPayload;
import app.rpc.client.WalletClient;
import util.Helpers;

public final class SigningTask implements Function0 {
    public final int kind;

    /**
     * Key used to look up the wallet client in LocalAssociationController; the lookup happens
     * first in both branches.
     */
    public final long scenarioId;
    /**
     * Payloads to sign, each expected to be a byte[]: messages for kind 0, transactions for any
     * other kind.
     */
    public final List items;
    /**
     * For kind 0, a List of byte[] addresses; for other kinds, a Long minimum context slot or
     * null.
     */
    public final Object options;

    public SigningTask(long scenarioId, List items, Object options, int kind) {
        this.kind = kind;
        this.scenarioId = scenarioId;
        this.items = items;
        this.options = options;
    }

    public final Object invoke() {
        int kind = this.kind;
        Object options = this.options;
        Collection collection = this.items;
        long scenarioId = this.scenarioId;
        int i = 0;

        switch (kind) {
            case 0:
                List addressList = (List) options;
                WalletClient client = LocalAssociationController.getClient(scenarioId);
                // toArray with a byte[][] template throws ArrayStoreException if any element is
                // not a byte[].
                byte[][] messages = (byte[][]) collection.toArray(new byte[0][]);
                byte[][] addresses = (byte[][]) addressList.toArray(new byte[0][]);
                // A null or empty message aborts the call before a request is sent. An empty items
                // list passes this check.
                for (byte[] payload : messages) {
                    if (payload == null || payload.length == 0) {
                        throw new IllegalArgumentException("messages must not be null or empty");
                    }
                }
                JSONArray messagesJson = Helpers.toBase64JsonArray(messages);
                JSONArray addressesJson = Helpers.toBase64JsonArray(addresses);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("payloads", messagesJson);
                    jsonObject.put("addresses", addressesJson);
                } catch (JSONException e2) {
                    throw new UnsupportedOperationException("Failed to create signing payload JSON params", e2);
                }
                ResultFuture future = client.request("sign_messages", jsonObject);
                // get() blocks until the reply arrives. The reader also receives the messages and
                // addresses that were sent.
                SignedMessagesReply result = (SignedMessagesReply) new SignedMessagesReplyReader(future, messages, addresses).get();

                SignedPayload[] signedPayloads = result.signedMessages;
                // Builds one SignedMessage per returned payload, in reply order. A single payload
                // without a message fails the whole call.
                ArrayList newList = new ArrayList<>(signedPayloads.length);
                int length = signedPayloads.length;
                while (i < length) {
                    SignedPayload signedPayload = signedPayloads[i];
                    byte[] message = signedPayload.message;
                    List signedSignatures = ArraysKt.asList(signedPayload.signatures);
                    List signedAddresses = ArraysKt.asList(signedPayload.addresses);
                    SignedMessage signedMessage = new SignedMessage();
                    if (message == null) {
                        throw new IllegalStateException("Nonnull field \"message\" is null.");
                    }
                    signedMessage.message = message;
                    signedMessage.addresses = signedAddresses;
                    signedMessage.signatures = signedSignatures;
                    newList.add(signedMessage);
                    i++;
                }

                List signedMessages = CollectionsKt.toList(newList);
                SignMessagesResult signMessagesResult = new SignMessagesResult();
                signMessagesResult.signedMessages = signedMessages;
                return signMessagesResult;
            default:
                Long minContextSlot = (Long) options;
                WalletClient client2 = LocalAssociationController.getClient(scenarioId);
                byte[][] transactions = (byte[][]) collection.toArray(new byte[0][]);
                Integer slot;
                // This is a narrowing cast, so a slot above Integer.MAX_VALUE wraps: 2147483648L
                // becomes -2147483648.
                if (minContextSlot != null) {
                    slot = (int) minContextSlot.longValue();
                } else {
                    slot = null;
                }
                // One null or empty transaction rejects the whole batch before anything is sent.
                for (byte[] transaction : transactions) {
                    if (transaction == null || transaction.length == 0) {
                        throw new IllegalArgumentException("transactions must be null or empty");
                    }
                }
                JSONArray transactionsJson = Helpers.toBase64JsonArray(transactions);
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("payloads", transactionsJson);
                    // The options object is added only when a slot was given. With a null slot the
                    // request carries payloads alone.
                    if (slot != null) {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("min_context_slot", slot.intValue());
                        jsonObject1.put("options", jsonObject2);
                    }
                } catch (JSONException e4) {
                    throw new UnsupportedOperationException("Failed to create signing payload JSON params", e4);
                }
                ResultFuture future2 = client2.request("sign_and_send_transactions", jsonObject1);
                // Blocks for the reply. The reader is told how many transactions were sent.
                SignaturesReply result2 = (SignaturesReply) new PayloadsReplyReader(future2, transactions.length, 0).get();

                // Signatures keep the order in which the reply lists them.
                List signatures = ArraysKt.asList(result2.signatures);
                SignAndSendResult signAndSendResult = new SignAndSendResult();
                signAndSendResult.signatures = signatures;
                return signAndSendResult;
        }
    }
}
