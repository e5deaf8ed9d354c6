/*
 * Builds a bottom sheet of selectable rows for choosing and buying tickets, inflated once at
 * construction into a scrollable container. bind picks the first screen from the TicketOption
 * given: a choice between two ticket types, a list of ticket categories, or a list of validity
 * periods. Each screen clears the previous rows and buttons, sets a title, adds an accept and a
 * cancel button, and adds rows whose click highlights the row and stores a choice in a field. The
 * accept button then reads that field: on the type screen it moves to the matching next screen,
 * and on the other two it closes the sheet and opens the next fragment.
 */
package app.basket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ids.ActionIds
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.TicketCategory
import app.model.TicketDetail
import app.model.Ticket3
import app.model.ValidityPeriod
import app.pcl.EducationFragment
import app.pcl.order.PclOrderCreationFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.BottomSheetController
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.ToolbarDialog.DialogButton
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.max
import kotlin.math.min
import tickets.screens.TicketsCategoryFragment

class TicketBottomSheet(
    private val fragment: BaseFragment,
    private val app: App,
    private val option: TicketOption
) : BottomSheetController(fragment) {

    private lateinit var contentContainer: ViewGroup
    /**
     * Set by the rows of the type screen; while it is null, showOptionsForType falls back to the
     * category list.
     */
    private var ticketType: Zone? = null
    /**
     * Set by category rows and read by purchaseSelectedCategory; until a row is tapped, the accept
     * button does nothing.
     */
    private var selectedCategory: BaseCategory? = null
    private var selectedValidity: ValidityPeriod? = null
    /**
     * Indexed by a category's icon number minus one, clamped into range in showCategoryOptions.
     */
    private val icons: Array<Int> = arrayOf<Int>(
        ActionIds.categoryIcon1,
        ActionIds.categoryIcon2, ActionIds.categoryIcon3,
        ActionIds.categoryIcon4, ActionIds.categoryIcon5,
        ActionIds.categoryIcon6, ActionIds.categoryIcon7,
        ActionIds.categoryIcon8, ActionIds.categoryIcon9,
        ActionIds.categoryIcon1
    )
    /**
     * Maps each row's title to its view so updateSelection can toggle highlights; rows with the
     * same title share one entry, and the later row replaces the earlier one.
     */
    private var optionViews: HashMap<String, ViewGroup> = HashMap()

    /**
     * The layout is inflated in the constructor, so the fragment must already be attached:
     * requireContext throws otherwise.
     */
    init {
        setupView()
    }

    /**
     * Inflates one benefit line, sets its text and appends it to the given row layout.
     */
    private fun addBenefitItem(parent: ViewGroup, text: String) {
        val benefitView = CustomResources.Companion.inflate2(
            LayoutInflater.from(fragment.requireContext()),
            IdConstants.item_ticket_category_bonus, contentContainer
        ) as ViewGroup
        benefitView.findTextView(ViewIds.textView).text = text
        parent.addView(benefitView)
    }

    /**
     * Inflates one row and registers it in optionViews under its title. It then fills the row's
     * inner container with the optional description followed by the benefit lines, and appends the
     * row to contentContainer.
     */
    private fun addOption(
        icon: Int? = null,
        title: String,
        description: String? = null,
        benefits: List<String> = emptyList(),
        onClick: () -> Unit
    ) {
        val option = (CustomResources.Companion.inflate2(
            LayoutInflater.from(fragment.requireContext()),
            IdConstants.item_ticket_category_base, contentContainer
        ) as ViewGroup).apply {
                // The highlight is updated before onClick runs, so the tapped row shows as
                // selected whatever onClick does.
                setOnClickListener {
                    updateSelection(title)
                    onClick()
                }
            }

        option.findTextView(ViewIds.label).text = title
        optionViews[title] = option

        val layout = option.findViewById<LinearLayout>(ViewIds.container)
        description?.let { addDescription(layout, it) }
        benefits.forEach { addBenefitItem(layout, it) }

        contentContainer.addView(option)
    }

    /**
     * The inflated view is cast to TextView before its descriptionText child is looked up.
     */
    private fun addDescription(parent: ViewGroup, text: String) {
        val descView = CustomResources.Companion.inflate2(
            LayoutInflater.from(fragment.requireContext()),
            IdConstants.item_ticket_category_desc, contentContainer
        ) as TextView
        descView.findTextView(ViewIds.descriptionText).text = text
        parent.addView(descView)
    }

    /**
     * Selects only the divider of the row whose title matches and deselects the divider of every
     * other registered row.
     */
    private fun updateSelection(selectedTitle: String) {
        optionViews.forEach { (title, view) ->
            view.findChildViewChecked(ViewIds.divider).isSelected = title == selectedTitle
        }
    }

    /**
     * Called at the start of each screen so rows, map entries and buttons from the previous screen
     * don't pile up.
     */
    private fun clearOptions() {
        contentContainer.removeAllViews()
        optionViews.clear()
        clearButtons()
    }

    private fun showCategoryOptions(model: TicketDetail) {
        setTitle(App.getTranslation("tickets_screen_bottom_sheet_jcl_title"))
        clearOptions()

        // Accept calls purchaseSelectedCategory; cancel has an empty action.
        val buttons = listOf(
            DialogButton(IdConstants.base_dialog_button_full,
                App.getTranslation("pcl_accept_option_button"), false) { purchaseSelectedCategory() },
            DialogButton(IdConstants.base_dialog_button_outline,
                App.getTranslation("pcl_cancel_option_button")) {}
        )
        addButtons(ToolbarDialog.ButtonOrientation.VERTICAL, buttons)

        // Adds one row per category that has at least one ticket whose category id equals the
        // category's type code; categories with no such ticket are skipped.
        model.getCategories().forEach { category ->
            val tickets = model.getTickets().filter { it.getCategoryId() == category.getTypeCode() }
            if (tickets.isEmpty()) return@forEach

            // Clamps the icon number into the array range: 0 or lower maps to index 0, 3 maps to
            // index 2, and 15 maps to the last index, 9. A tap stores the category together with
            // its filtered tickets.
            addOption(
                icon = icons[min(max(0, category.getIcon() - 1), icons.size -1)],
                title = category.getLocalizedName(App.language),
                onClick = { selectedCategory = BaseCategory(category, tickets)
                }
            )
        }
    }

    private fun showPclOptions(model: TicketDetail) {
        setTitle(App.getTranslation("tickets_screen_bottom_sheet_pcl_title"))
        clearOptions()

        val buttons = listOf(
            DialogButton(IdConstants.base_dialog_button_full,
                App.getTranslation("pcl_accept_option_button"), false) { purchaseValidity() },
            DialogButton(IdConstants.base_dialog_button_outline,
                App.getTranslation("pcl_cancel_option_button")) {}
        )
        addButtons(ToolbarDialog.ButtonOrientation.VERTICAL, buttons)

        // Adds one row per preset, labelled by getLabel; a tap stores the period for
        // purchaseValidity.
        for (period in ValidityPeriod.getPresets()) {
            addOption(
                title = period.getLabel(),
                onClick = { selectedValidity = period }
            )
        }
    }

    private fun showTicketOptions(model: TicketDetail) {
        setTitle(App.getTranslation("tickets_screen_bottom_sheet_ticket_options_title"))
        clearOptions()

        // Here accept doesn't buy anything; it replaces the rows with the screen chosen by
        // ticketType.
        val buttons = listOf(
            DialogButton(IdConstants.base_dialog_button_full,
        App.getTranslation("pcl_accept_option_button"), false) { showOptionsForType(model) },
        DialogButton(IdConstants.base_dialog_button_outline,
            App.getTranslation("pcl_cancel_option_button")) { }
        )
        addButtons(ToolbarDialog.ButtonOrientation.VERTICAL, buttons)

        // Tapping this row sets PCL_TICKET, which makes accept show the validity list.
        addOption(
            icon = ActionIds.categoryIcon2,
            title = App.getTranslation("tickets_screen_bottom_sheet_ticket_options_pcl_option"),
            description = App.getTranslation("tickets_screen_bottom_sheet_ticket_options_pcl_desc"),
            benefits = listOf(
                App.getTranslation("tickets_screen_bottom_sheet_ticket_options_pcl_benefit1"),
                App.getTranslation("tickets_screen_bottom_sheet_ticket_options_pcl_benefit2"),
                App.getTranslation("tickets_screen_bottom_sheet_ticket_options_pcl_benefit3")
            ),
            onClick = { ticketType = Zone.PCL_TICKET }
        )

        // Tapping this row sets BASE_TICKET, which makes accept show the category list.
        addOption(
            icon = ActionIds.categoryIcon2,
            title = App.getTranslation("tickets_screen_bottom_sheet_ticket_options_jcl_option"),
            description = App.getTranslation("tickets_screen_bottom_sheet_ticket_options_jcl_desc"),
            benefits = listOf(
                App.getTranslation("tickets_screen_bottom_sheet_ticket_options_jcl_benefit1"),
                App.getTranslation("tickets_screen_bottom_sheet_ticket_options_jcl_benefit2"),
                App.getTranslation("tickets_screen_bottom_sheet_ticket_options_jcl_benefit3")
            ),
            onClick = {
                ticketType = Zone.BASE_TICKET
            }
        )
    }

    /**
     * Does nothing until a category has been tapped; otherwise it closes the sheet, then opens the
     * category screen with the category and its filtered tickets.
     */
    private fun purchaseSelectedCategory() {
        selectedCategory?.let { selectedCategory ->
            fragment.closeBottomSheet()
            fragment.startFragment(
                TicketsCategoryFragment.create(
                    selectedCategory.getCategory(), selectedCategory.getTickets()))
        }
    }

    /**
     * Does nothing until a period has been tapped. With no user profile, it builds a
     * LoggedOffDialog and leaves the sheet open. With a profile, it closes the sheet and opens a
     * screen.
     */
    private fun purchaseValidity() {
        selectedValidity?.let { period ->
            if (app.hasUserProfile()) {
                fragment.closeBottomSheet()
                // Order creation gets the stored PCL's JSON and the period's day count; the run
                // branch, which opens the education screen, runs when userProfile or getValidPcl
                // gives null.
                app.userProfile?.getValidPcl()?.let { order ->
                    fragment.startFragment(
                        PclOrderCreationFragment(order.getJson().toString(), period.getDays()))
                } ?: run {
                    fragment.startFragment(EducationFragment())
                }
            } else {
                LoggedOffDialog(fragment, true)
            }
        }
    }

    private fun showOptionsForType(model: TicketDetail) {
        // A null ticketType, meaning no type row was tapped, leads to the category list, the same
        // as BASE_TICKET.
        when (ticketType) {
            Zone.BASE_TICKET -> {
                showCategoryOptions(model)
            }
            Zone.PCL_TICKET -> {
                showPclOptions(model)
            }
            else -> {
                showCategoryOptions(model)
            }
        }
    }

    /**
     * Inflates the sheet layout with no parent and keeps only its inner container as the host for
     * rows. The container is handed to the controller as scrollable content, and the sheet opens
     * fully expanded.
     */
    private fun setupView() {
        contentContainer = (CustomResources.Companion.inflate2(
            LayoutInflater.from(fragment.requireContext()),
            IdConstants.ticket_options_bottom_sheet_layout, null
        ) as ViewGroup)
            .findViewById(ViewIds.container)

        setScrollableContent(contentContainer)
        setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Call this after construction to fill the sheet; each screen clears earlier rows first, so
     * calling it again replaces the content.
     */
    fun bind(model: TicketDetail) {
        when (option) {
            TicketOption.TICKET_TYPE_OPTION -> {
                showTicketOptions(model)
            }
            TicketOption.TICKET_BASE_CATEGORY_OPTION -> {
                showCategoryOptions(model)
            }
            TicketOption.TICKET_PCL_CATEGORY_OPTION -> {
                showPclOptions(model)
            }
        }
    }

    /**
     * Pairs a category with the tickets filtered for it; equals and hashCode both use the two
     * fields.
     */
    class BaseCategory(cat: TicketCategory, tickets: List<Ticket3>) {
        private val cat: TicketCategory
        private val tickets: List<Ticket3>

        init {
            this.cat = cat
            this.tickets = tickets
        }

        fun getCategory(): TicketCategory {
            return cat
        }

        fun getTickets(): List<Ticket3> {
            return tickets
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BaseCategory) return false
            return cat == other.cat && tickets == other.tickets
        }

        override fun hashCode(): Int {
            var result = cat.hashCode()
            result = 31 * result + tickets.hashCode()
            return result
        }

        override fun toString(): String {
            return "BaseCategory(cat=$cat, tickets=$tickets)"
        }
    }
}
