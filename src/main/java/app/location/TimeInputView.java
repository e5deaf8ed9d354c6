/*
 * Search-style field used for time input, with no icon; it only sets the title text after the
 * shared field setup.
 */
package app.location;

import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TimeInputView extends SearchInputField {
    public TimeInputView(ViewGroup root, String timeTitle, String hintText) {
        // Mask 12 is 4 plus 8, so iconRes defaults to 0 and drawable to null, and the icon view is
        // hidden.
        super(root, hintText, 0, null, 12, null);
        Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(timeTitle, "timeTitle");
        Intrinsics.checkNotNullParameter(hintText, "hintText");
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setText(timeTitle);
        }
    }
}
