/*
 * Builds the ticket-screen block for the user's PCL request. At construction it picks the
 * profile's valid request, or else the requested one, and updateRequestState turns that request's
 * status into a description and one coloured button. Every button handler goes through
 * runIfLoggedIn, so nothing navigates without a user profile. An approved, still-valid request
 * opens the order creation screen with the request JSON; the other statuses open the profile
 * update screen, and having no request opens the education screen.
 */
package app.ui.tickets;

import android.view.ViewGroup;

import app.basket.LoggedOffDialog;
import app.ids.IdConstants;
import app.location.BaseFragment;
import app.model.PclRequest;
import app.model.RequestStatus;
import app.model.UserProfile;
import app.pcl.EducationFragment;
import app.pcl.order.PclOrderCreationFragment;

import com.miletor.urbi.online.App;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import profile.ProfileUpdateFragment;

import org.json.JSONObject;

public final class TicketPclRequestBlock extends BaseTicketBlock {
    private final ViewGroup parent;
    private final BaseFragment navigator;
    private final App app;
    /**
     * Copies of the constructor arguments that are also handed to the base class; description3 may
     * be null.
     */
    private final String title3;
    private final String description3;
    private final Function0<Unit> onButtonClick2;
    /**
     * Chosen once in the constructor: the valid PCL if the profile has one, otherwise the
     * requested PCL, or null when there is no profile or neither exists.
     */
    private final PclRequest pclRequest;

    /**
     * When bit 16 of mask is set, the description becomes null whatever str2 holds; for example,
     * mask 16 gives a null description and mask 0 keeps str2.
     */
    public TicketPclRequestBlock(ViewGroup parent, BaseFragment navigator, App app, String str, String str2, Function0<Unit> onButtonClick, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(parent, navigator, app, str, (mask & 16) != 0 ? null : str2, onButtonClick);
    }

    /**
     * The description may be null; parent, navigator, app, title and onButtonClick are checked.
     */
    public TicketPclRequestBlock(ViewGroup parent, BaseFragment navigator, App app, String str, String str2, Function0<Unit> onButtonClick) {
        super(parent, navigator, str, str2, onButtonClick);
        PclRequest requestedPcl;
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(navigator, "f");
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(onButtonClick, "onButtonClick");
        this.parent = parent;
        this.navigator = navigator;
        this.app = app;
        this.title3 = str;
        this.description3 = str2;
        this.onButtonClick2 = onButtonClick;
        UserProfile userProfile = app.getUserProfile();
        // The valid request wins; the requested one is consulted only when there is no valid
        // request, and a missing profile yields null from both lookups.
        PclRequest validPcl = userProfile != null ? userProfile.getValidPcl() : null;
        if (validPcl == null) {
            UserProfile userProfile2 = app.getUserProfile();
            requestedPcl = userProfile2 != null ? userProfile2.getRequestedPcl() : null;
        } else {
            requestedPcl = validPcl;
        }
        this.pclRequest = requestedPcl;
        // Must run after pclRequest is assigned, because updateRequestState branches on that
        // field.
        updateRequestState();
    }

    /**
     * Handler for the CANCELED-status button; once the login check passes it ends in
     * showPclScreen.
     */
    private static final Unit onRejectedFirstClick(TicketPclRequestBlock ticketPclRequestBlock) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        ticketPclRequestBlock.runIfLoggedIn(() -> openFirstNotice(ticketPclRequestBlock));
        return Unit.INSTANCE;
    }

    private static final Unit openFirstNotice(TicketPclRequestBlock ticketPclRequestBlock) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        ticketPclRequestBlock.showPclScreen();
        return Unit.INSTANCE;
    }

    /**
     * Handler for any status other than approved, pending, rejected and canceled.
     */
    private static final Unit onRejectedRetryClick(TicketPclRequestBlock ticketPclRequestBlock) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        ticketPclRequestBlock.runIfLoggedIn(() -> openRetryNotice(ticketPclRequestBlock));
        return Unit.INSTANCE;
    }

    private static final Unit openRetryNotice(TicketPclRequestBlock ticketPclRequestBlock) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        ticketPclRequestBlock.showPclScreen();
        return Unit.INSTANCE;
    }

    /**
     * Approved handler; it receives the request captured when the button was added, so pclRequest
     * is non-null here.
     */
    private static final Unit onApprovedClick(TicketPclRequestBlock ticketPclRequestBlock, PclRequest pclRequest) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        Intrinsics.checkNotNullParameter(pclRequest, "$it");
        ticketPclRequestBlock.runIfLoggedIn(() -> openPclDetails(ticketPclRequestBlock, pclRequest));
        return Unit.INSTANCE;
    }

    /**
     * Serialises the request JSON to a string and opens the order creation screen with it.
     */
    private static final Unit openPclDetails(TicketPclRequestBlock ticketPclRequestBlock, PclRequest pclRequest) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        Intrinsics.checkNotNullParameter(pclRequest, "$it");
        BaseFragment baseFragment = ticketPclRequestBlock.navigator;
        String string = pclRequest.getJson().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        baseFragment.startFragment(new PclOrderCreationFragment(string), true);
        return Unit.INSTANCE;
    }

    /**
     * Handler for approved requests whose isStillValid is false.
     */
    private static final Unit onExpiredClick(TicketPclRequestBlock ticketPclRequestBlock) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        ticketPclRequestBlock.runIfLoggedIn(() -> openExpiredNotice(ticketPclRequestBlock));
        return Unit.INSTANCE;
    }

    private static final Unit openExpiredNotice(TicketPclRequestBlock ticketPclRequestBlock) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        ticketPclRequestBlock.showPclScreen();
        return Unit.INSTANCE;
    }

    /**
     * Handler for the pending-status button.
     */
    private static final Unit onPendingClick(TicketPclRequestBlock ticketPclRequestBlock) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        ticketPclRequestBlock.runIfLoggedIn(() -> openPendingNotice(ticketPclRequestBlock));
        return Unit.INSTANCE;
    }

    private static final Unit openPendingNotice(TicketPclRequestBlock ticketPclRequestBlock) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        ticketPclRequestBlock.showPclScreen();
        return Unit.INSTANCE;
    }

    /**
     * Handler for the rejected-status button.
     */
    private static final Unit onRejectedSupportClick(TicketPclRequestBlock ticketPclRequestBlock) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        ticketPclRequestBlock.runIfLoggedIn(() -> openSupportNotice(ticketPclRequestBlock));
        return Unit.INSTANCE;
    }

    private static final Unit openSupportNotice(TicketPclRequestBlock ticketPclRequestBlock) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        ticketPclRequestBlock.showPclScreen();
        return Unit.INSTANCE;
    }

    /**
     * Handler used only when there is no request at all; it opens the education screen instead of
     * the profile update screen.
     */
    private static final Unit onNoneClick(TicketPclRequestBlock ticketPclRequestBlock) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        ticketPclRequestBlock.runIfLoggedIn(() -> openPclRequestForm(ticketPclRequestBlock));
        return Unit.INSTANCE;
    }

    private static final Unit openPclRequestForm(TicketPclRequestBlock ticketPclRequestBlock) {
        Intrinsics.checkNotNullParameter(ticketPclRequestBlock, "this$0");
        ticketPclRequestBlock.navigator.startFragment(new EducationFragment(), true);
        return Unit.INSTANCE;
    }

    // Shows the logged-off dialog instead of running the action when no user profile is present
    private final void runIfLoggedIn(Function0<Unit> action) {
        // hasUserProfile is checked each time a handler runs, not at construction, so a user who
        // logs out after the block is built reaches the dialog branch.
        if (!this.app.hasUserProfile()) {
            new LoggedOffDialog(this.navigator, false);
        } else {
            action.invoke();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Common target of the expired, pending, rejected, canceled and other-status buttons.
     */
    private final void showPclScreen() {
        this.navigator.startFragment(new ProfileUpdateFragment(), true);
    }

    /**
     * Logs the valid and requested PCL JSON, then sets one description and adds one button chosen
     * by the status of this.pclRequest. Each text comes from a translation key, and the button
     * colour comes from the layout id.
     */
    private final void updateRequestState() {
        App.Companion companion = App.Companion;
        TicketPclRequestBlock ticketPclRequestBlock = this;
        Object obj = "null";
        Object obj2;
        UserProfile userProfile = this.app.getUserProfile();
        PclRequest validPcl;
        // Each log falls back to the text null when the profile, request or JSON is missing; for
        // example, a profile with only a requested PCL logs null for ValidPcl and that request's
        // JSON for RequestedPcl.
        if (userProfile == null || (validPcl = userProfile.getValidPcl()) == null || (obj2 = validPcl.getJson()) == null) {
            obj2 = "null";
        }
        companion.logInfo("TicketPclRequestBlock - ValidPcl: " + obj2);
        // The logs read the profile again rather than using this.pclRequest, so they show both
        // candidates even though only one was chosen.
        UserProfile userProfile2 = this.app.getUserProfile();
        PclRequest requestedPcl = userProfile2 != null ? userProfile2.getRequestedPcl() : null;
        JSONObject requestedJson = requestedPcl != null ? requestedPcl.getJson() : null;
        if (requestedJson != null) {
            obj = requestedJson;
        }
        companion.logInfo("TicketPclRequestBlock - RequestedPcl: " + obj);
        // This local copy is what the approved button's lambda captures.
        PclRequest pclRequest = this.pclRequest;
        if (pclRequest != null) {
            // Status styling is applied before the description and button are set.
            applyRequestStatus(pclRequest);
            RequestStatus status = this.pclRequest.getStatus();
            // Approved requests split on isStillValid: valid ones get the green button leading to
            // the order screen, expired ones get the expired text and a red button.
            if (status == RequestStatus.APPROVED) {
                if (this.pclRequest.isStillValid()) {
                    ticketPclRequestBlock.setDescription(companion.getTranslation("tickets_screen_pcl_teasing_request_approved_desc"));
                    ticketPclRequestBlock.addButton(new TicketPurchaseButtonDesc(companion.getTranslation("tickets_screen_pcl_teasing_request_approved_button"), IdConstants.fragment_200_ticket_purchase_button_green), () -> onApprovedClick(ticketPclRequestBlock, pclRequest));
                } else {
                    String expiredDescription = companion.getTranslation("tickets_screen_pcl_teasing_request_approved_desc_expired");
                    ticketPclRequestBlock.setDescription(expiredDescription);
                    // The expired case reuses the rejected button label.
                    ticketPclRequestBlock.addButton(new TicketPurchaseButtonDesc(companion.getTranslation("tickets_screen_pcl_teasing_request_rejected_button"), IdConstants.fragment_200_ticket_purchase_button_red), () -> onExpiredClick(ticketPclRequestBlock));
                }
            } else if (status == RequestStatus.PENDING) {
                ticketPclRequestBlock.setDescription(companion.getTranslation("tickets_screen_pcl_teasing_request_pending_desc"));
                ticketPclRequestBlock.addButton(new TicketPurchaseButtonDesc(companion.getTranslation("tickets_screen_pcl_teasing_request_pending_button"), IdConstants.fragment_200_ticket_purchase_button_yellow), () -> onPendingClick(ticketPclRequestBlock));
            } else if (status == RequestStatus.REJECTED) {
                String rejectedDescription = companion.getTranslation("tickets_screen_pcl_teasing_request_rejected_desc");
                ticketPclRequestBlock.setDescription(rejectedDescription);
                ticketPclRequestBlock.addButton(new TicketPurchaseButtonDesc(companion.getTranslation("tickets_screen_pcl_teasing_request_rejected_button"), IdConstants.fragment_200_ticket_purchase_button_red), () -> onRejectedSupportClick(ticketPclRequestBlock));
            } else if (status == RequestStatus.CANCELED) {
                // Canceled shows the rejected text and button label; it differs from rejected only
                // in the handler it attaches.
                String canceledDescription = companion.getTranslation("tickets_screen_pcl_teasing_request_rejected_desc");
                ticketPclRequestBlock.setDescription(canceledDescription);
                ticketPclRequestBlock.addButton(new TicketPurchaseButtonDesc(companion.getTranslation("tickets_screen_pcl_teasing_request_rejected_button"), IdConstants.fragment_200_ticket_purchase_button_red), () -> onRejectedFirstClick(ticketPclRequestBlock));
            } else {
                // Any other RequestStatus value falls through to here and is shown as rejected,
                // with the retry handler.
                ticketPclRequestBlock.setDescription(companion.getTranslation("tickets_screen_pcl_teasing_request_rejected_desc"));
                ticketPclRequestBlock.addButton(new TicketPurchaseButtonDesc(companion.getTranslation("tickets_screen_pcl_teasing_request_rejected_button"), IdConstants.fragment_200_ticket_purchase_button_red), () -> onRejectedRetryClick(ticketPclRequestBlock));
            }
        } else {
            // No request: default status, the none description, and the default-layout button
            // leading to the education screen.
            applyDefaultStatus();
            setDescription(companion.getTranslation("tickets_screen_pcl_teasing_request_none_desc"));
            addButton(new TicketPurchaseButtonDesc(companion.getTranslation("tickets_screen_pcl_teasing_request_none_button"), IdConstants.fragment_200_ticket_purchase_button), () -> onNoneClick(ticketPclRequestBlock));
        }
    }
}
