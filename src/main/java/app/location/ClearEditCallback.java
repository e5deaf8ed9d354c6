/*
 * Adapts LocationSelector.clearEdit to a no-argument Function0 so it can be handed to
 * setClearAction. Each invoke clears the receiver's edit text and returns Unit.
 */
package app.location;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to clearEdit() of the owning LocationSelector.
final class ClearEditCallback extends FunctionReferenceImpl implements Function0 {
    ClearEditCallback(Object obj) {
        super(0, obj, LocationSelector.class, "clearEdit", "clearEdit()V", 0);
    }

    @Override
    public Object invoke() {
        callClearEdit();
        return Unit.INSTANCE;
    }

    public final void callClearEdit() {
        ((LocationSelector) this.receiver).clearEdit();
    }
}
