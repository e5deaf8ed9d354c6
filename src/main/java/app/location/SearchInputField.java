/*
 * Wraps an input row found inside a root view group: an optional title and icon, a required edit
 * text, a hint text view and a clear button. The clear button is visible only while a clear action
 * is set and the text is non-empty. That state is rechecked on every text change and whenever
 * setClearAction runs. Typing can be disabled to turn the edit text into a plain click target
 * through setEditTextClick.
 */
package app.location;

import app.ids.ViewIds;

import kotlin.Unit;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SearchInputField {
    /**
     * Starts false, so the clear button stays hidden until setClearAction receives a non-null
     * action.
     */
    private boolean clearEnabled;
    private final View clearButton;
    private final EditText editText;
    /**
     * Captured before any change so that setInputEnabled(true) can restore the original keyboard
     * type.
     */
    private final int defaultInputType;
    private final TextView hintView;
    private final ImageView iconView;
    private final TextView titleView;

    public SearchInputField(ViewGroup root, String hintText, int iconRes, Drawable drawable) {
        Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(hintText, "hintText");
        this.titleView = (TextView) root.findViewById(ViewIds.title);
        this.iconView = (ImageView) root.findViewById(ViewIds.icon);
        this.editText = (EditText) ViewUtilsKt.findChildViewChecked(root, ViewIds.edit);
        // Read right after lookup, before setInputEnabled can overwrite the input type with 0.
        this.defaultInputType = getEditText().getInputType();
        TextView findTextView = ViewUtilsKt.findTextView(root, ViewIds.hint);
        // The hint text is cleared here; subclasses fill it in later, as LocationSelector does
        // through setCity.
        findTextView.setText((CharSequence) null);
        this.hintView = findTextView;
        View findViewById = root.findViewById(ViewIds.clear);
        this.clearButton = findViewById;
        ImageView imageView = iconView;
        if (imageView != null) {
            // A drawable wins over iconRes; with neither (iconRes 0, drawable null) the icon is
            // hidden.
            if (drawable == null) {
                if (iconRes == 0) {
                    ViewUtilsKt.setGone(imageView);
                } else {
                    imageView.setImageResource(iconRes);
                }
            } else {
                imageView.setImageDrawable(drawable);
            }
        }
        getEditText().setHint(hintText);
        Intrinsics.checkNotNullExpressionValue(findViewById, "clear");
        // The clear button starts hidden regardless of the text; updateClearButton decides later.
        ViewUtilsKt.setGone(findViewById);
        // Registered last so that every later text change, including those from setText calls,
        // re-evaluates the clear button.
        ViewUtilsKt.addAfterTextChangedListener(getEditText(), text -> onInputChanged$lambda$0(this, (String) text));
    }

    // Applies defaults for the arguments whose bits are set in the mask.
    public SearchInputField(ViewGroup viewGroup, String str, int i, Drawable drawable, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(viewGroup, str, (i2 & 4) != 0 ? 0 : i, (i2 & 8) != 0 ? null : drawable);
    }

    private static final Unit onInputChanged$lambda$0(SearchInputField this$0, String text) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(text, "text");
        this$0.updateClearButton();
        return Unit.INSTANCE;
    }

    private final void updateClearButton() {
        // When no clear action is set, nothing changes here; setClearAction(null) has already
        // hidden the button.
        if (this.clearEnabled) {
            CharSequence text = getEditText().getText();
            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
            if (text.length() > 0) {
                View view = this.clearButton;
                Intrinsics.checkNotNullExpressionValue(view, "clear");
                ViewUtilsKt.setVisible(view);
                return;
            }
            View view2 = this.clearButton;
            Intrinsics.checkNotNullExpressionValue(view2, "clear");
            ViewUtilsKt.setGone(view2);
        }
    }

    public final void clearEdit() {
        // Empties the field; the text-change listener registered in the constructor then updates
        // the clear button.
        getEditText().setText((CharSequence) null);
    }

    public final EditText getEditText() {
        return this.editText;
    }

    public final ImageView getIcon() {
        return this.iconView;
    }

    public final TextView getHintView() {
        return this.hintView;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final void setClearAction(final Function0<Unit> action) {
        // The button is shown only if text is already present; with an empty field it stays hidden
        // until the user types.
        this.clearEnabled = action != null;
        if (action != null) {
            this.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    action.invoke();
                }
            });
            updateClearButton();
        } else {
            this.clearButton.setOnClickListener(null);
            View view = this.clearButton;
            Intrinsics.checkNotNullExpressionValue(view, "clear");
            ViewUtilsKt.setGone(view);
        }
    }

    public final void setEditTextClick(final Function0<Unit> onClick) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        EditText editText = getEditText();
        // Must run before the listener is attached, because setInputEnabled always removes the
        // click listener and would otherwise drop onClick.
        setInputEnabled(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onClick.invoke();
            }
        });
    }

    public final void setInputEnabled(boolean enabled) {
        EditText editText = getEditText();
        // Input type 0 means no keyboard input, and the view is also made unfocusable. Enabling
        // restores the saved type, but every call still clears the click listener.
        editText.setInputType(enabled ? this.defaultInputType : 0);
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setOnClickListener(null);
    }
}
