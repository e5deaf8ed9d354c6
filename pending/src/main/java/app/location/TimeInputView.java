package app.location;

import android.view.ViewGroup;
import android.widget.TextView;

import h4.l_2;

public final class TimeInputView extends SearchInputField {
    public TimeInputView(ViewGroup root, String timeTitle, String hintText) {
        // Mask 12 sets bits 4 and 8, so the icon resource is 0 and the drawable null, which hides
        // the icon.
        super(root, hintText, 0, null, 12, null);
        l_2.e(root, "root");
        l_2.e(timeTitle, "timeTitle");
        l_2.e(hintText, "hintText");
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setText(timeTitle);
        }
    }
}
