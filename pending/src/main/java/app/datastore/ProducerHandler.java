/*
 * Handles a CorruptionException by passing it to the stored produceNewData function and returning
 * that function's result as the handler's result, so the caller gets a replacement value; the
 * continuation argument is not used.
 */
package app.datastore;

import app.coroutines.Continuation;
import app.datastore.corruption.CorruptionException;
import app.datastore.corruption.CorruptionHandler;
import app.functions.Function1;
import app.internal.Intrinsics;

public final class ProducerHandler implements CorruptionHandler {
    private final Function1 produceNewData;

    public ProducerHandler(Function1 produceNewData) {
        Intrinsics.checkParameterNotNull(produceNewData, "produceNewData");
        this.produceNewData = produceNewData;
    }

    @Override
    public Object handle(CorruptionException ex, Continuation continuation) {
        return this.produceNewData.invoke(ex);
    }
}
