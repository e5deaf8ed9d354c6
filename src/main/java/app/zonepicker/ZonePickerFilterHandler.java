/*
 * Wraps a ZonePickerController2 as a one-argument function. invoke casts its argument to a List
 * and passes it, with the controller given to the constructor as receiver, to showFilteredZones,
 * which posts it to the UI thread. The name and signature strings passed to the superclass only
 * describe the reference.
 */
package app.zonepicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.List;

/** Adapts ZoneListAdapter filter callback to controller filter result. */
final class ZonePickerFilterHandler extends FunctionReferenceImpl implements Function1 {
    ZonePickerFilterHandler(Object controller) {
        super(1, controller, ZonePickerController2.class, "onFilterResult", "onFilterResult(Ljava/util/List;)V", 0);
    }

    @Override
    public Object invoke(Object value) {
        onFilterResult((List) value);
        return Unit.INSTANCE;
    }

    public void onFilterResult(List p0) {
        ZonePickerController2.showFilteredZones((ZonePickerController2) receiver, p0);
    }
}
