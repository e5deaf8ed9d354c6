package app.zonepicker;

import g4.Function1;

import h4.j_2;

import U3.Unit;

import java.util.List;

/** Adapts ZoneListAdapter filter callback to controller filter result. */
final class ZonePickerFilterHandler extends j_2 implements Function1 {
    /**
     * Bound to the given controller; each filter result list is forwarded to showFilteredZones on
     * it.
     */
    ZonePickerFilterHandler(Object controller) {
        super(1, controller, ZonePickerController2.class, "onFilterResult", "onFilterResult(Ljava/util/List;)V", 0);
    }

    @Override
    public Object i(Object value) {
        // The value must be a List, or the cast fails.
        onFilterResult((List) value);
        return Unit.a;
    }

    public void onFilterResult(List p0) {
        ZonePickerController2.showFilteredZones((ZonePickerController2) m, p0);
    }
}
