/*
 * Builds a bottom sheet from a title, a content view group and a list of buttons in a given
 * orientation, and configures it once, while it is being constructed.
 */
package profile;

import android.view.ViewGroup;

import app.location.BaseFragment;

import com.miletor.urbi.online.BottomSheetController;
import com.miletor.urbi.online.ToolbarDialog;

import java.util.List;

public final class ButtonDialog extends BottomSheetController {
    private final BaseFragment f;
    private final ViewGroup parent;
    private final String title;
    private final ToolbarDialog.ButtonOrientation buttonOrientation;
    private final List buttons;

    public ButtonDialog(BaseFragment f, ViewGroup parent, String title, ToolbarDialog.ButtonOrientation buttonOrientation, List buttons) {
        super(f, null, null);
        this.f = f;
        this.parent = parent;
        this.title = title;
        this.buttonOrientation = buttonOrientation;
        this.buttons = buttons;
        // setup reads every field, so it must stay after the assignments; the sheet state is set
        // only after the title, content and buttons are in place.
        setup();
    }

    private final void setup() {
        setTitle(this.title);
        setScrollableContent(this.parent);
        addButtons(this.buttonOrientation, this.buttons);
        setState(3);
    }
}
