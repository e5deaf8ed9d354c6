/*
 * Fills a BottomSheetController when it is built: the content view is set first, then the buttons
 * are added in the given orientation.
 */
package app.tariff

import android.view.ViewGroup
import app.location.BaseFragment
import com.miletor.urbi.online.BottomSheetController
import com.miletor.urbi.online.ToolbarDialog

/** A bottom sheet showing [content] above [buttons]. */
class OptionSheet(
    host: BaseFragment,
    content: ViewGroup,
    orientation: ToolbarDialog.ButtonOrientation,
    buttons: List<ToolbarDialog.DialogButton>
) : BottomSheetController(host) {
    init {
        setContent(content)
        addButtons(orientation, buttons)
    }
}
