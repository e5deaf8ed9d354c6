package tickets.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.basket.TicketChoiceBase
import app.ids.ActionIds
import app.model.Ticket3
import app.model.TicketCategory
import app.util.BundleBuilder
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.R
import com.miletor.urbi.online.ViewUtils
import org.json.JSONArray
import org.json.JSONObject

open class TicketsCategoryFragment() : TicketChoiceBase() {
  companion object {
    // ------------------------------------------------------------------------
    fun create(category: TicketCategory, tickets: List<Ticket3>): TicketsCategoryFragment {
      val fragment = TicketsCategoryFragment()
      val ticketsArray = JSONArray()
      for (ticket in tickets) {
        ticketsArray.put(ticket.getJSON())
      }
      fragment.arguments = BundleBuilder.build(
        "category" to category.getJSON().toString(),
        "tickets" to ticketsArray.toString()
      )
      return fragment
    }
  }
  // --------------------------------------------------------------------------
  private lateinit var blockTickets: ViewGroup
  private var category: TicketCategory? = null
  private var tickets: List<Ticket3>? = null
  private val screenTag = "TicketsCategory"
  private val backEnabled = true
  // --------------------------------------------------------------------------
  private fun openCategoryLink() {
    val category = this.category ?: return
    val info = category.meta ?: return
    // No link action is set when the category, its meta, or a URL for the current auth token is
    // missing.
    val url = info.getUrl(getAuthToken()) ?: return
    setNavigationAction(ActionIds.openLink) { openUrl(url) }
  }
  // --------------------------------------------------------------------------
  private fun openUrl(url: String) {
    openFragment(WebPageFragment(url))
  }
  // --------------------------------------------------------------------------
  private fun onTicketClicked(position: Int) {
    // This screen is removed before the selection is handled.
    removeThis {
      selectTicket(position)
    }
  }
  // --------------------------------------------------------------------------
  private fun selectTicket(position: Int) {
    // The position from the ticket view is passed on unchanged as the ticket id.
    val ticketId = position
    onTicketSelected(ticketId)
  }

  // --------------------------------------------------------------------------
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val rootView = CustomResources.inflate(inflater, R.layout.s0_subcategory, container, false) as ViewGroup
    blockTickets = rootView.findViewById(R.id.ticketsCategoryContainer)
    val ticketsContainer = blockTickets.findViewById(R.id.ticketsContainer) as ViewGroup
    ticketsContainer.removeAllViews()

    // no sub categories
    val subCategoriesScroller = ViewUtils.findView(rootView, R.id.categoriesScroller)
    ViewUtils.setGone(subCategoriesScroller)

    // render all tickets here
    if (tickets != null) {
      for (ticket in tickets!!) {
        // Delimiters go only between tickets. For example, 3 tickets give 2 delimiters.
        if (ticketsContainer.childCount > 0) {
          inflater.inflate(R.layout.z9_delimiter, ticketsContainer)
        }
        val ticketView = createTicketView(ticket, ticketsContainer) { onTicketClicked(it) }
        // Only this exact description is split across two number fields: "100+101" and "190".
        if (ticket.description == "100+101+190") {
          val numbers = ViewUtils.findTextView(ticketView, R.id.ticketNumber)
          numbers.text = "100+101"
          val number = ViewUtils.findTextView(ticketView, R.id.ticketNumber2)
          number.text = "190"
        }
        ticketsContainer.addView(ticketView)
      }
    }
    return rootView
  }
  // --------------------------------------------------------------------------
  override fun getScreenName(): String {
    // The title is empty when no category was passed.
    return category?.getLocalizedName(getAuthToken()) ?: ""
  }
  // --------------------------------------------------------------------------
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without arguments, category and tickets stay null and no tickets are rendered.
    val bundle = arguments ?: return
    val categoryData = bundle.getString("category")
    if (categoryData != null) {
      val categoryJSON = JSONObject(categoryData)
      val category = TicketCategory(categoryJSON)
      // This is logged on every onCreate that has a category, including re-creation.
      requireApp().logEvent("screen_tickets_category", BundleBuilder.build(
        "category_id" to category.categoryId.toLong())
      )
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
      // sortedWith is stable, so tickets with equal priority keep their array order. For example,
      // priorities 2a, 1, 2b become 1, 2a, 2b.
      val sortedTickets = tickets.sortedWith(TicketComparator())
      this.tickets = sortedTickets
    }
    // Must run after parsing, because it reads this.category.
    openCategoryLink()
  }
  // --------------------------------------------------------------------------
  override fun isToolbarHidden(): Boolean {
    return backEnabled
  }
  // --------------------------------------------------------------------------
  override fun getFragmentId(): String {
    return screenTag
  }
  // --------------------------------------------------------------------------
  class TicketComparator: Comparator<Ticket3> {
    override fun compare(ticket: Ticket3, other: Ticket3): Int {
      // Ascending order, so a lower priority value is listed first.
      return compareValues(ticket.priority, other.priority)
    }
    // ------------------------------------------------------------------------
  }
  // --------------------------------------------------------------------------
}
