package pickers;

import android.view.ViewGroup;

import app.location.BaseFragment;
import app.model.Ticket;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.FieldRow;

import g4.l_2;

public final class ValuePickerField extends FieldRow {

    public ValuePickerField(ViewGroup parent, BaseFragment f, App app, String fieldName, Ticket tariff, l_2 onPick) {
        super(parent, f, fieldName, null, 8, null);

        h4.l_2.e(parent, "parent");
        h4.l_2.e(f, "f");
        h4.l_2.e(app, "app");
        h4.l_2.e(fieldName, "fieldName");
        h4.l_2.e(onPick, "onPick");
        String localizedName;
        // A null ticket or a null localized name shows an empty value rather than null.
        if (tariff == null || (localizedName = tariff.getLocalizedName(App.companion.getLanguage())) == null) {
            localizedName = "";
        }
        setValueText(localizedName);
        setEnabledState(false);
        // onPick receives the tariff, possibly null, during construction, before any user action.
        onPick.i(tariff);
    }
}
