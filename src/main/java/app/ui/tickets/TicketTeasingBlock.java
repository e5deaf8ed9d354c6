/*
 * Ticket-screen teasing block with one fixed button. It hands its arguments to BaseTicketBlock,
 * keeps its own copies, applies the default status, and adds one default-layout button labelled
 * from a translation key.
 */
package app.ui.tickets;

import android.view.ViewGroup;

import app.ids.IdConstants;
import app.location.BaseFragment;

import com.miletor.urbi.online.App;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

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
        // Unlike the PCL request block, this block requires a non-null description.
        Intrinsics.checkNotNullParameter(str2, "desc");
        Intrinsics.checkNotNullParameter(onButtonClick, "onButtonClick");
        this.parent = parent;
        this.navigator = navigator;
        this.title2 = str;
        this.description2 = str2;
        this.onButtonClick2 = onButtonClick;
        // Status is applied before the button is added, the same order the PCL block uses when
        // there is no request.
        applyDefaultStatus();
        // A null callback makes the button run onButtonClick.
        addButton(new TicketPurchaseButtonDesc(App.Companion.getTranslation("tickets_screen_jcl_teasing_button"), IdConstants.fragment_200_ticket_purchase_button), null);
    }


}
