package app.ui.tickets;

import android.view.ViewGroup;

import app.ids.IdConstants;
import app.location.BaseFragment;

import com.miletor.urbi.online.App;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * The base class also receives every constructor argument. This block always starts in the default
 * status with one teasing button.
 */
public final class TicketTeasingBlock extends BaseTicketBlock {
    private final ViewGroup parent;
    private final BaseFragment navigator;
    private final String title2;
    private final String description2;
    private final Function0<Unit> onButtonClick2;

    public TicketTeasingBlock(ViewGroup parent, BaseFragment navigator, String str, String str2, Function0<Unit> onButtonClick) {
        super(parent, navigator, str, str2, onButtonClick);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(navigator, "f");
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(str2, "desc");
        Intrinsics.checkNotNullParameter(onButtonClick, "onButtonClick");
        this.parent = parent;
        this.navigator = navigator;
        this.title2 = str;
        this.description2 = str2;
        this.onButtonClick2 = onButtonClick;
        applyDefaultStatus();
        // Mask 2 makes addButton use the default for its second parameter, because null is passed
        // in that slot.
        BaseTicketBlock.addButton$default(this, new TicketPurchaseButtonDesc(App.companion.getString2("tickets_screen_jcl_teasing_button"), IdConstants.BUTTON_DEFAULT), null, 2, null);
    }


}
