/*
 * Lists the tickets of one category and can offer a link to the category's web page. create stores
 * the category and tickets as JSON strings in the arguments. onCreate parses them back, logs an
 * analytics event, sorts the tickets by ascending priority and registers the link action.
 * onCreateView then builds one row per sorted ticket from the parsed field, which works because
 * onCreate runs first in the fragment lifecycle. Tapping a row calls removeThis before handing the
 * row's int to navigateToOrganization.
 */
package tickets.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.basket.TicketChoiceBase
import app.ids.ActionIds
import app.model.Ticket3
import app.model.TicketCategory
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.R
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setGone
import profile.WebPageFragment
import org.json.JSONArray
import org.json.JSONObject

open class TicketsCategoryFragment() : TicketChoiceBase() {
  companion object {
    // ------------------------------------------------------------------------
    fun create(category: TicketCategory, tickets: List<Ticket3>): TicketsCategoryFragment {
      val fragment = TicketsCategoryFragment()
      val ticketsArray = JSONArray()
      for (ticket in tickets) {
        // Each ticket is stored as its json and rebuilt later through Ticket3(JSONObject), so only
        // what that json holds survives the round trip.
        ticketsArray.put(ticket.json)
      }
      fragment.arguments = Bundle().apply {
        putString("category", category.json.toString())
        putString("tickets", ticketsArray.toString())
      }
      return fragment
    }
  }
  // --------------------------------------------------------------------------
  private lateinit var blockTickets: ViewGroup
  /**
   * Null until onCreate parses a "category" entry. While it is null, screenName is empty and no
   * link action is set.
   */
  private var category: TicketCategory? = null
  /**
   * Null leaves the list empty, and onCreateView adds no rows.
   */
  private var tickets: List<Ticket3>? = null
  private val screenTag = "TicketsCategory"
  private val backEnabled = true
  // --------------------------------------------------------------------------
  private fun openCategoryLink() {
    val category = this.category ?: return
    val info = category.meta ?: return
    // A missing category, meta or URL for the current language each end here without setting any
    // navigation action.
    val url = info.getUrl(getLanguage()) ?: return
    setNavigationAction(ActionIds.openLink) { openUrl(url) }
  }
  // --------------------------------------------------------------------------
  private fun openUrl(url: String) {
    startFragment(CategoryLinkFragment(url))
  }
  // --------------------------------------------------------------------------
  private fun onTicketClicked(position: Int) {
    // removeThis is called first, and selectTicket runs from its callback.
    removeThis {
      selectTicket(position)
    }
  }
  // --------------------------------------------------------------------------
  private fun selectTicket(position: Int) {
    // The int reported by the row callback is passed to navigateToOrganization unchanged.
    val ticketId = position
    navigateToOrganization(ticketId)
  }

  // --------------------------------------------------------------------------
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val rootView = CustomResources.Companion.inflateBinding(inflater, R.layout.tickets_subcategory, container, false) as ViewGroup
    blockTickets = rootView.findViewById(R.id.ticketsCategoryContainer)
    val ticketsContainer = blockTickets.findViewById(R.id.ticketsContainer) as ViewGroup
    // Starting empty makes the childCount check below skip the divider before the first row. Three
    // tickets give row, divider, row, divider, row.
    ticketsContainer.removeAllViews()

    // no sub categories
    val subCategoriesScroller = rootView.findChildView(R.id.categoriesScroller)
    subCategoriesScroller.setGone()

    // render all tickets here
    if (tickets != null) {
      for (ticket in tickets!!) {
        if (ticketsContainer.childCount > 0) {
          inflater.inflate(R.layout.divider_between_rows, ticketsContainer)
        }
        val ticketView = createTicketView(ticket, ticketsContainer) { onTicketClicked(it) }
        // Only a ticket whose description is exactly this string gets its number split across two
        // fields: "100+101" in ticketNumber and "190" in ticketNumber2.
        if (ticket.description == "100+101+190") {
          val numbers = ticketView.findTextView(R.id.ticketNumber)
          numbers.text = "100+101"
          val number = ticketView.findTextView(R.id.ticketNumber2)
          number.text = "190"
        }
        ticketsContainer.addView(ticketView)
      }
    }
    return rootView
  }
  // --------------------------------------------------------------------------
  override val screenName: String
    get() = category?.getLocalizedName(getLanguage()) ?: ""
  // --------------------------------------------------------------------------
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val bundle = arguments ?: return
    val categoryData = bundle.getString("category")
    if (categoryData != null) {
      val categoryJSON = JSONObject(categoryData)
      val category = TicketCategory(categoryJSON)
      app.logEvent("screen_tickets_category", Bundle().apply { putLong("category_id", category.typeCode.toLong()) })
      this.category = category
    }
    val ticketsData = bundle.getString("tickets")
    if (ticketsData != null) {
      val ticketsArray = JSONArray(ticketsData)
      val tickets = ArrayList<Ticket3>(ticketsArray.length())
      for (i in 0 until ticketsArray.length()) {
        val ticketJSON = ticketsArray.getJSONObject(i)
        val ticket = Ticket3(ticketJSON)
        tickets.add(ticket)
      }
      // sortedWith is stable, so tickets with equal priority keep their order from the arguments.
      // Priorities 3, 1, 2 come out as 1, 2, 3.
      val sortedTickets = tickets.sortedWith(TicketComparator())
      this.tickets = sortedTickets
    }
    // Runs after parsing because it reads this.category.
    openCategoryLink()
  }
  // --------------------------------------------------------------------------
  override fun isToolbarHidden(): Boolean {
    return backEnabled
  }
  // --------------------------------------------------------------------------
  override val fragmentId: String
    get() = screenTag
  // --------------------------------------------------------------------------
  class TicketComparator: Comparator<Ticket3> {
    override fun compare(ticket: Ticket3, other: Ticket3): Int {
      return compareValues(ticket.priority, other.priority)
    }
    // ------------------------------------------------------------------------
  }
  // --------------------------------------------------------------------------
  /** The category's web link. */
  class CategoryLinkFragment() : WebPageFragment() {
    constructor(url: String) : this() {
      // Stored in arguments so url() can still read it after the fragment is re-created.
      arguments = Bundle().apply { putString("url", url) }
    }

    override val fragmentId = "TicketsCategoryLink"
    /**
     * Throws if the fragment has no arguments or no "url" entry, as with the bare no-argument
     * constructor.
     */
    override fun url() = requireArguments().getString("url")!!
  }
}
