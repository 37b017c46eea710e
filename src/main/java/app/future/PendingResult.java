/*
 * Marks a pending result as a raw Future, adding no members of its own.
 */
package app.future;

import java.util.concurrent.Future;

public interface PendingResult extends Future {
}
