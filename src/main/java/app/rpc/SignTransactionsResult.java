/*
 * Holds signed transaction payloads returned by sign_transactions, in reply order.
 */
package app.rpc;

import java.util.List;

public final class SignTransactionsResult {
    public List signedTransactions;
}
