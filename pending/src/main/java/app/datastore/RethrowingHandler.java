/*
 * Handles a CorruptionException by throwing it again, so the failure reaches whoever called handle
 * and no replacement value is produced.
 */
package app.datastore;

import app.coroutines.Continuation;
import app.datastore.corruption.CorruptionException;
import app.datastore.corruption.CorruptionHandler;

public final class RethrowingHandler implements CorruptionHandler {
    @Override
    public Object handle(CorruptionException ex, Continuation continuation) {
        // passes the exception on unchanged without declaring it
        throw RethrowingHandler.<RuntimeException>rethrowUnchecked(ex);
    }

    /**
     * The call site fixes E as RuntimeException, so no throws clause is needed; the erased cast
     * throws the very same exception object, keeping its type and stack trace.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
