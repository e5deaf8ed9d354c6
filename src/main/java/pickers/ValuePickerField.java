/*
 * Builds a picker field that shows a tariff's name in the app's current language. It sets the
 * field disabled and immediately passes the same tariff, which may be null, to onPick.
 */
package pickers;

import android.view.ViewGroup;

import app.location.BaseFragment;
import app.model.Ticket;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.BirthDatePicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ValuePickerField extends BirthDatePicker {

    public ValuePickerField(ViewGroup parent, BaseFragment f, App app, String fieldName, Ticket tariff, Function1<? super Ticket, Unit> onPick) {
        // The super call must come first in Java, so it runs before the null checks below.
        super(parent, f, fieldName, null);

        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(f, "f");
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(fieldName, "fieldName");
        Intrinsics.checkNotNullParameter(onPick, "onPick");
        String localizedName;
        // A null tariff, or a tariff with no name for the current language, shows an empty text.
        if (tariff == null || (localizedName = tariff.getLocalizedName(App.Companion.getLanguage())) == null) {
            localizedName = "";
        }
        setValueText(localizedName);
        setEnabledState(false);
        // Invoked once, during construction, even when the tariff is null.
        onPick.invoke(tariff);
    }
}
