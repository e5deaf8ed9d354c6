package profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.AsyncJob
import app.ids.AsyncScope
import app.ids.DrawableRes
import app.ids.LayoutIds
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import app.model.Payment
import app.model.Ticket
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UiHelpers
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Calendar
import java.util.GregorianCalendar

class TicketsHistoryFragment : ErrorHandlingFragment() {

    private lateinit var list: RecyclerView

    private var receiptTask: AsyncScope? = null
    private var receiptFile: File? = null
    private var progressDialog: ToolbarDialog? = null
    private val purchaseHistoryId: String = "PurchaseHistory"
    private val historyTitle: String = App.localizedString("purchase_history")
    private val toolbarHidden: Boolean = true
    /**
     * Computed once when the fragment is created, so the picker's upper bound does not move while
     * this instance lives.
     */
    private val currentYear: Int = GregorianCalendar().get(Calendar.YEAR)
    private var selectedYear: Int = currentYear
    private var items: List<Any> = emptyList()
    override val screenName: String
        get() = historyTitle
    override val isToolbarHidden: Boolean
        get() = toolbarHidden
    override val fragmentId: String
        get() = purchaseHistoryId

    override fun onCreateView(li: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CustomResources.inflateBinding(li, LayoutIds.fragmentTicketsHistory, parent, false) as ViewGroup
        val picker = binding.findViewById<NumberPicker>(ViewIds.yearPicker)
        picker.minValue = 2018
        picker.maxValue = currentYear
        picker.value = currentYear
        // Without this, scrolling past the current year would jump back to 2018.
        picker.wrapSelectorWheel = false
        picker.setOnValueChangedListener { picker, oldVal, newVal -> onYearChanged(picker, oldVal, newVal) }

        val recyclerView = UiHelpers.findView<RecyclerView>(binding, ViewIds.historyList)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        addDivider(recyclerView)
        recyclerView.adapter = HistoryAdapter()
        list = recyclerView
        return binding
    }

    /**
     * Stops a receipt download in progress and removes the copied PDF along with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        receiptTask?.cancel()
        receiptFile?.delete()
    }

    /**
     * Reloading on every resume refreshes the selected year after returning from the PDF viewer or
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        reloadHistory()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, dat: Intent?) {
        // Request code 1 is the one openPdf passes to startActivityForResult. Whatever the viewer
        // returns, the copied PDF is deleted once it closes.
        if (requestCode == 1) {
            receiptFile?.delete()
            receiptFile = null
        }
        super.onActivityResult(requestCode, resultCode, dat)
    }

    private fun reloadHistory() {
        // History is fetched only when redirectIfNeeded returns true. The previous job is
        // cancelled first, so only the newest request is kept.
        if (redirectIfNeeded()) {
            pendingJob?.cancel()
            pendingJob = createHistoryTask()
        }
    }

    private fun createHistoryTask(): AsyncJob {
        return UiHelpers.asyncTask({ loadHistory() }, name = "Get ticket history") { updateHistory(it) }
    }

    /**
     * Tickets and credits for selectedYear are merged. A missing body or array adds nothing, so a
     * failed request yields a partial or empty list rather than an error.
     */
    private fun loadHistory(): List<HistoryItem> {
        val list = mutableListOf<HistoryItem>()
        val purchases = apiClient.getUserTickets(selectedYear)
        purchases.json?.also { json ->
            val arr = json.optJSONArray("user_tickets")
            if (arr != null) {
                for (tp in Ticket.parseArray(arr)) {
                    // The timestamp is negated so that the ascending sort in historyOrder lists
                    // the latest purchase at the top.
                    list.add(HistoryItem(tp, -tp.purchased))
                }
            }
        }
        val credits = apiClient.getCredits(selectedYear)
        credits.json?.also { json ->
            val arr = json.optJSONArray("user_credits")
            if (arr != null) {
                for (cr in Payment.parseArray(arr)) {
                    list.add(HistoryItem(cr, -cr.paid))
                }
            }
        }
        return list.sortedWith(historyOrder)
    }

    private fun updateHistory(res: List<HistoryItem>) {
        // The adapter reads the unwrapped objects, and the whole list is redrawn because the set
        // is replaced.
        items = res.map { it.item }
        for (item in res) {
            when (item.item) {
                is Ticket -> App.logInfo("TicketHistory: ticket: " + item.item.json)
                is Payment -> App.logInfo("TicketHistory: credit: " + item.item.json)
            }
        }
        list.adapter?.let { it.notifyDataSetChanged() }
    }

    private fun onYearChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // The same year being reported again does not trigger a refetch.
        if (selectedYear != newVal) {
            selectedYear = newVal
            reloadHistory()
        }
    }

    /**
     * A non-empty URL always wins. A cancellation payment without a URL is ignored silently, and
     * any other item without a URL shows an error.
     */
    private fun onReceiptClick(receiptUrl: String?, item: Any, view: View?) {
        when {
            !receiptUrl.isNullOrEmpty() -> {
                downloadReceipt(receiptUrl)
                return
            }

            item is Payment && item.isStorno -> return
            else -> requireApp().showErrorMessage(App.localizedString("receipt_does_not_exist"))
        }
    }

    /**
     * Any earlier download is cancelled and its file removed before a new one starts. Without a
     * MainActivity nothing happens and no dialog is shown.
     */
    private fun downloadReceipt(url: String) {
        App.logInfo("TicketsHistoryFragment: showReceipt")
        receiptTask?.cancel()
        receiptFile?.delete()
        val activity = mainActivity ?: return
        showDownloadDialog(activity)
        App.logInfo("TicketsHistoryFragment: showReceipt - dialog created")

        receiptTask = UiHelpers.asyncTask(
            { apiClient.getPdf(url) },
            onDone = {
                App.logInfo("TicketsHistoryFragment: showReceipt - onDone")
                receiptTask = null
                progressDialog?.dismiss()
            }
        ) { result ->
            App.logInfo("TicketsHistoryFragment: showReceipt - onComplete - " + result.code)
            // Only a 200 response that carries a stream is opened. Every other code shows a
            // generic download error.
            if (result.code == 200) {
                val stream = result.stream
                if (stream != null) {
                    showReceipt(activity, stream.stream)
                } else {
                    requireApp().showErrorMessage("File not found!")
                }
            } else {
                requireApp().showErrorMessage("Download error!")
            }
        }
    }

    private fun showDownloadDialog(activity: MainActivity) {
        val dlg = ToolbarDialog(activity)
        dlg.setMessage(App.localizedString("downloading"))
        // Cancelling the dialog cancels the download task.
        dlg.setCancelAction {
            cancelReceiptTask()
        }

        dlg.show()
        progressDialog = dlg
    }

    private fun cancelReceiptTask() {
        receiptTask?.cancel()
    }

    private fun showReceipt(activity: MainActivity, stream: InputStream) {
        App.logInfo("TicketsHistoryFragment: showReceipt - getPdfFile")
        receiptTask = UiHelpers.asyncTask({
            try {
                // mkdirs returns false when the folder already exists, so a false result is not
                // treated as an error here.
                val folder = File(activity.externalCacheDir, "my_docs")
                if (!folder.mkdirs()) {
                    folder.mkdir()
                }

                // The name is fixed, so each receipt overwrites the previous copy.
                val file = File(folder, "report-idsbk.pdf")
                file.deleteOnExit()

                FileOutputStream(file).use { out ->
                    stream.copyTo(out)
                }
                file
            } catch (e: Exception) {
                // The exception is logged and rethrown, so the success callback does not run with
                // a missing file.
                App.logInfo("TicketsHistoryFragment: showReceipt - getPdfFile - exception: $e")
                throw e
            }
        }, onDone = {
            App.logInfo("TicketsHistoryFragment: showReceipt - onDone")
            receiptTask = null
            progressDialog?.dismiss()
        }) { file ->
            if (file.isFile) {
                openPdf(activity, file)
            } else {
                requireApp().showErrorMessage("Unknown error")
            }
        }
    }

    private fun openPdf(activity: MainActivity, file: File) {
        try {
            App.logInfo("TicketsHistoryFragment: showReceipt - tryToOpenPdf")
            // The authority is the package name plus ".fileprovider". getUriForFile throws when
            // the file lies outside the provider's paths, and that case reaches the generic error
            // branch below.
            val uri: Uri = FileProvider.getUriForFile(
                activity,
                requireApp().packageName + ".fileprovider",
                file
            )
            // Recorded only after a URI was obtained, so onActivityResult and onDestroyView delete
            // exactly the file handed to the viewer.
            receiptFile = file
            val intent: Intent = Intent(Intent.ACTION_VIEW).also { intent ->
                intent.setDataAndType(uri, "application/pdf")
                // Without this grant the viewer app cannot read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivityForResult(intent, 1)
        } catch (e: Exception) {
            // With no PDF viewer installed, the copy is removed and the user is offered a viewer
            // to install.
            if (e is ActivityNotFoundException) {
                App.logInfo("TicketsHistoryFragment: showReceipt - onComplete: activityNotFoundException")
                receiptFile?.delete()
                activity.showInstallAppDialog("com.google.android.apps.pdfviewer", "PDF")
            } else {
                App.logInfo("TicketsHistoryFragment: showReceipt - onComplete: Exception")
                requireApp().showErrorMessage(e.message ?: "")
            }
        }
    }

    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val view = CustomResources.inflateView(layoutInflater, LayoutIds.itemPurchaseHistory, parent) as ViewGroup
            return HistoryViewHolder(view)
        }

        override fun getItemViewType(position: Int): Int {
            return 0
        }

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
        }

        inner class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val titleView: TextView = UiHelpers.findTextView(view, ViewIds.itemTitle)
            private val subtitleView: TextView = UiHelpers.findTextView(view, ViewIds.itemSubtitle)
            private val dateView: TextView = UiHelpers.findTextView(view, ViewIds.itemDate)
            private val amountView: TextView = UiHelpers.findTextView(view, ViewIds.itemPrice)

            fun bind(item: Any) {
                val receiptUrl: String?
                when (item) {
                    is Ticket -> {
                        val ticket = item.ticket
                        titleView.text = ticket.getDisplayName(authToken)
                        val zones = String.format(
                            App.localizedString("zones_"),
                            ticket.zonesLabelValue
                        )
                        val duration = ticket.getDurationText(requireApp())
                        subtitleView.text = "$zones, $duration"
                        val purchasedCount = item.qty
                        // One ticket shows only the price. A quantity of 3 shows "3x " before the
                        // price.
                        val prefix = if (purchasedCount == 1) "" else "${purchasedCount}x "
                        amountView.text =
                            "$prefix${UiHelpers.formatPriceWithCurrency(ticket.price, ticket.currency)}"
                        amountView.setTextColor(ContextCompat.getColor(requireApp(), DrawableRes.ticketPrice))
                        val purchasedDate = item.purchasedDate
                        dateView.text = purchasedDate?.let { DateFormats.formatDate(it) }
                        receiptUrl = item.receiptUrl
                    }

                    is Payment -> {
                        amountView.text = UiHelpers.formatPriceWithCurrency(item.price, item.currency)
                        amountView.setTextColor(ContextCompat.getColor(requireApp(), DrawableRes.creditPrice))
                        val paidDate = item.paidDate
                        dateView.text = paidDate?.let { DateFormats.formatDate(it) }
                        titleView.text = if (item.isStorno) {
                            App.localizedString("purchase_history_cancellation_text1")
                        } else {
                            App.localizedString("wallet")
                        }
                        subtitleView.text = if (item.isStorno) {
                            App.localizedString("purchase_history_cancellation_text2")
                        } else {
                            App.localizedString("charge")
                        }
                        receiptUrl = item.receiptUrl
                    }


                    else -> return
                }
                // The listener captures this row's receiptUrl and item, so rebinding a recycled
                // holder replaces it.
                itemView.setOnClickListener({ v ->
                    this@TicketsHistoryFragment.onReceiptClick(
                        receiptUrl,
                        item,
                        v
                    )
                })
            }
        }
    }

    /**
     * time holds the negated purchase or payment timestamp and is used only for ordering.
     */
    data class HistoryItem(val item: Any, val time: Long)

    companion object {
        private val historyOrder = Comparator<HistoryItem> { o1, o2 -> compareHistory(o1, o2) }

        // Newest first; on equal time a credit comes before a ticket
        private fun compareHistory(o1: HistoryItem, o2: HistoryItem): Int {
            // Times are stored negated, so ascending order puts the newest entry first: timestamps
            // 200 and 100 become -200 and -100, and -200 sorts first. On a tie, only o1's type
            // decides the result.
            return if (o1.item is Ticket && o2.time.compareTo(o1.time) == 0) {
                1
            } else (if (o1.item is Payment && o2.time.compareTo(o1.time) == 0) -1 else o1.time.compareTo(
                o2.time
            ))
        }
    }
}
