package app.location;

import U3.v_2;

import g4.a_2;

import h4.j_2;

// Function reference to clearEdit() of the owning LocationSelector.
final class ClearEditCallback extends j_2 implements a_2 {
    ClearEditCallback(Object obj) {
        // Takes no arguments. The bound object must be a LocationSelector, since callClearEdit
        // casts it.
        super(0, obj, LocationSelector.class, "clearEdit", "clearEdit()V", 0);
    }

    @Override
    public Object a() {
        callClearEdit();
        return v_2.a;
    }

    public final void callClearEdit() {
        ((LocationSelector) this.m).clearEdit();
    }
}
