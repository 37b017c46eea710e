/*
 * Turns a finished call's value into a reply. dispatch(obj) casts obj to the type that kind
 * expects, puts it at the front of results and sends the whole list through callback. Kinds 2, 3,
 * 4 and 8 take a Void and insert null in its place. MainThreadTask calls dispatch for successes
 * and calls callback itself for failures, so results is touched only on success.
 */
package app.rpc;

import runtime.MessageChannel;

import java.util.ArrayList;

public final class ResultDispatcher {
    /**
     * Expected result type: 0 SignMessagesResult, 1 SignAndSendResult, 5 Capabilities, 6 and 7
     * AuthorizationResultMessage, 2 to 4 and 8 Void, and any value above 8 SignTransactionsResult.
     */
    public final int kind;
    /**
     * Changed in place and sent whole, so a second dispatch on the same instance adds a second
     * entry. For example, if results starts as [x], kind 5 replies with [capabilities, x].
     */
    public final ArrayList results;
    public final MessageChannel.Reply callback;

    public ResultDispatcher(ArrayList arrayList, MessageChannel.Reply callback, int i) {
        this.kind = i;
        this.results = arrayList;
        this.callback = callback;
    }

    public final void dispatch(Object obj) {
        switch (this.kind) {
            case 0:
                // A value of the wrong type throws ClassCastException before anything is added or
                // sent.
                SignMessagesResult result2 = (SignMessagesResult) obj;
                ArrayList results = this.results;
                // The result is inserted at index 0, ahead of anything already in the list. The
                // whole list then goes to reply.
                results.add(0, result2);
                this.callback.reply(results);
                return;
            case 1:
                SignAndSendResult result = (SignAndSendResult) obj;
                ArrayList results2 = this.results;
                results2.add(0, result);
                this.callback.reply(results2);
                return;
            case 2:
                Void none = (Void) obj;
                ArrayList results3 = this.results;
                // The Void argument carries nothing, so null fills the first slot.
                results3.add(0, null);
                this.callback.reply(results3);
                return;
            case 3:
                Void none2 = (Void) obj;
                ArrayList results4 = this.results;
                results4.add(0, null);
                this.callback.reply(results4);
                return;
            case 4:
                Void none3 = (Void) obj;
                ArrayList results5 = this.results;
                results5.add(0, null);
                this.callback.reply(results5);
                return;
            case 5:
                Capabilities capabilities = (Capabilities) obj;
                ArrayList results6 = this.results;
                results6.add(0, capabilities);
                this.callback.reply(results6);
                return;
            case 6:
                AuthorizationResultMessage attachment = (AuthorizationResultMessage) obj;
                ArrayList results7 = this.results;
                results7.add(0, attachment);
                this.callback.reply(results7);
                return;
            case 7:
                AuthorizationResultMessage attachment2 = (AuthorizationResultMessage) obj;
                ArrayList results8 = this.results;
                results8.add(0, attachment2);
                this.callback.reply(results8);
                return;
            case 8:
                Void none4 = (Void) obj;
                ArrayList results9 = this.results;
                results9.add(0, null);
                this.callback.reply(results9);
                return;
            default:
                SignTransactionsResult result3 = (SignTransactionsResult) obj;
                ArrayList results10 = this.results;
                results10.add(0, result3);
                this.callback.reply(results10);
                return;
        }
    }
}
