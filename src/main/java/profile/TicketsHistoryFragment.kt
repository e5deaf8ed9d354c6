/*
 * Shows the user's purchases for one calendar year, merging ticket purchases and wallet credits
 * into a single list with the newest first, and lets a row open its PDF receipt. A year picker
 * sets selectedYear. onResume and each year change call reloadHistory, which swaps the pending job
 * for a background task that fetches both lists, sorts them with historyOrder and hands them to
 * updateHistory. updateHistory replaces items and refreshes the adapter. Tapping a row goes
 * through onReceiptClick to downloadReceipt, which shows a cancelable dialog and fetches the PDF;
 * a second task copies it to the external cache and openPdf launches a viewer. receiptTask,
 * receiptFile and progressDialog are shared across those steps.
 */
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
import app.ids.CancelableTask
import app.ids.DrawableRes
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import app.model.Payment
import app.model.Ticket2
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.UrbiApi
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatDate
import com.miletor.urbi.online.formatPriceWithCurrency
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Calendar
import java.util.GregorianCalendar

class TicketsHistoryFragment : ErrorHandlingFragment() {

    private lateinit var list: RecyclerView

    /**
     * Holds whichever receipt task is running, first the download and then the file copy; each
     * task's onFinished clears it, and onDestroyView or cancelling the dialog cancels it.
     */
    private var receiptTask: CancelableTask? = null
    /**
     * Set only once a viewer intent is about to start, so the copied PDF can be deleted when the
     * viewer returns, when the view is destroyed or when a new download begins.
     */
    private var receiptFile: File? = null
    private var progressDialog: ToolbarDialog? = null
    private val purchaseHistoryId: String = "PurchaseHistory"
    private val historyTitle: String = App.getTranslation("purchase_history")
    private val toolbarHidden: Boolean = true
    /**
     * Read once when the fragment is constructed; it is both the picker's upper bound and its
     * initial value.
     */
    private val currentYear: Int = GregorianCalendar().get(Calendar.YEAR)
    /**
     * loadHistory reads this on the background thread, so the year fetched is whatever it holds
     * when the task runs.
     */
    private var selectedYear: Int = currentYear
    /**
     * Holds unwrapped Ticket2 or Payment objects that the adapter reads directly, so it is only
     * replaced together with notifyDataSetChanged.
     */
    private var items: List<Any> = emptyList()
    override val screenName: String
        get() = historyTitle
    override fun isToolbarHidden(): Boolean = toolbarHidden
    override val fragmentId: String
        get() = purchaseHistoryId

    override fun onCreateView(li: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CustomResources.Companion.inflateBinding(li, IdConstants.fragment_600_tickets_history, parent, false) as ViewGroup
        val picker = binding.findViewById<NumberPicker>(ViewIds.picker)
        // Years before 2018 cannot be picked, and with wrapping off, scrolling past the current
        // year stops instead of jumping back to 2018.
        picker.minValue = 2018
        picker.maxValue = currentYear
        picker.value = currentYear
        picker.wrapSelectorWheel = false
        picker.setOnValueChangedListener { picker, oldVal, newVal -> onYearChanged(picker, oldVal, newVal) }

        val recyclerView = binding.findChildViewChecked(ViewIds.list) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addDivider()
        recyclerView.adapter = HistoryAdapter()
        // Assigned before returning so updateHistory can reach the adapter; being lateinit,
        // reading it before onCreateView has run would throw.
        list = recyclerView
        return binding
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling keeps a pending receipt callback from working against destroyed views, and
        // the copied PDF is removed with the view.
        receiptTask?.cancel()
        receiptFile?.delete()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back from another screen, the PDF viewer included,
        // refreshes the list.
        reloadHistory()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, dat: Intent?) {
        // Request code 1 is the one openPdf passes to startActivityForResult, so the viewer's
        // return deletes the copied receipt whatever the result code is.
        if (requestCode == 1) {
            receiptFile?.delete()
            receiptFile = null
        }
        super.onActivityResult(requestCode, resultCode, dat)
    }

    private fun reloadHistory() {
        // Loading goes ahead only when redirectIfNeeded returns true; the previous pending history
        // job is cancelled before the new one is registered, leaving a single history job pending.
        if (redirectIfNeeded()) {
            getPendingJob()?.cancel()
            setPendingJob(createHistoryTask())
        }
    }

    private fun createHistoryTask(): CancelableTask {
        // createBackgroundTask hands back an untyped result, hence the unchecked cast to
        // List<HistoryItem>.
        @Suppress("UNCHECKED_CAST")
        return createBackgroundTask({ loadHistory() }, threadName = "Get ticket history") { updateHistory(it as List<HistoryItem>) }
    }

    private fun loadHistory(): List<HistoryItem> {
        val list = mutableListOf<HistoryItem>()
        // Two separate requests for the selected year; a response with no JSON or no array adds
        // nothing, so a failed request gives a shorter list rather than an error.
        val purchases = apiClient.getUserTickets(selectedYear)
        purchases.json?.also { json ->
            val arr = json.optJSONArray("user_tickets")
            if (arr != null) {
                for (tp in (Ticket2.Companion as Ticket2.Companion).parseList(arr)) {
                    // The time is stored negated so that an ascending sort shows the newest entry
                    // first.
                    list.add(HistoryItem(tp, -tp.purchasedMillis))
                }
            }
        }
        val credits = apiClient.getCredits(selectedYear)
        credits.json?.also { json ->
            val arr = json.optJSONArray("user_credits")
            if (arr != null) {
                for (cr in (Payment.Companion as Payment.Companion).parseList(arr)) {
                    list.add(HistoryItem(cr, -cr.paidMillis))
                }
            }
        }
        // Example: a ticket bought at 100 and a credit paid at 200 get keys -100 and -200, so the
        // credit is listed first.
        return list.sortedWith(historyOrder)
    }

    private fun updateHistory(res: List<HistoryItem>) {
        // Only the wrapped objects are kept; the sort keys are no longer needed once the order is
        // fixed.
        items = res.map { it.item }
        for (item in res) {
            when (item.item) {
                is Ticket2 -> App.logInfo("TicketHistory: ticket: " + item.item.json)
                is Payment -> App.logInfo("TicketHistory: credit: " + item.item.json)
            }
        }
        // A full refresh, since the whole list was replaced rather than edited.
        list.adapter?.let { it.notifyDataSetChanged() }
    }

    private fun onYearChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // A repeated value does not trigger another reload.
        if (selectedYear != newVal) {
            selectedYear = newVal
            reloadHistory()
        }
    }

    private fun onReceiptClick(receiptUrl: String?, item: Any, view: View?) {
        when {
            // A non-empty receipt URL always starts a download; otherwise a storno payment is
            // ignored silently and any other item shows a "receipt does not exist" toast.
            !receiptUrl.isNullOrEmpty() -> {
                downloadReceipt(receiptUrl)
                return
            }

            item is Payment && item.isStorno -> return
            else -> app.showToast(App.getTranslation("receipt_does_not_exist"))
        }
    }

    private fun downloadReceipt(url: String) {
        App.logInfo("TicketsHistoryFragment: showReceipt")
        // The previous receipt task is cancelled and its file removed before anything else, even
        // when no MainActivity is available and the method then returns without downloading.
        receiptTask?.cancel()
        receiptFile?.delete()
        val activity = getMainActivity() ?: return
        showDownloadDialog(activity)
        App.logInfo("TicketsHistoryFragment: showReceipt - dialog created")

        receiptTask = createBackgroundTask(
            { apiClient.getPdf(url) },
            onFinished = {
                App.logInfo("TicketsHistoryFragment: showReceipt - onDone")
                receiptTask = null
                progressDialog?.dismiss()
            }
        ) { result ->
            result as UrbiApi.ApiResult
            // Only code 200 with a stream goes on to showReceipt; any other code, or a missing
            // stream, ends with a toast.
            App.logInfo("TicketsHistoryFragment: showReceipt - onComplete - " + result.code)
            if (result.code == 200) {
                val stream = result.stream
                if (stream != null) {
                    showReceipt(activity, stream.stream)
                } else {
                    app.showToast("File not found!")
                }
            } else {
                app.showToast("Download error!")
            }
        }
    }

    private fun showDownloadDialog(activity: MainActivity) {
        val dlg = ToolbarDialog(activity)
        dlg.setMessage(App.getTranslation("downloading"))
        // Cancelling the dialog cancels whichever receipt task is current at that moment, download
        // or copy.
        dlg.setOnCancelListener {
            cancelReceiptTask()
        }

        dlg.show()
        // Kept so the onFinished callbacks of both receipt tasks can dismiss it.
        progressDialog = dlg
    }

    private fun cancelReceiptTask() {
        receiptTask?.cancel()
    }

    private fun showReceipt(activity: MainActivity, stream: InputStream) {
        App.logInfo("TicketsHistoryFragment: showReceipt - getPdfFile")
        receiptTask = createBackgroundTask({
            try {
                // The PDF goes into a my_docs folder in the app's external cache; mkdirs returns
                // false when the folder already exists, and mkdir is then tried once more.
                val folder = File(activity.externalCacheDir, "my_docs")
                if (!folder.mkdirs()) {
                    folder.mkdir()
                }

                // The file name is fixed, so each download overwrites the previous receipt.
                val file = File(folder, "report-idsbk.pdf")
                file.deleteOnExit()

                // use closes both streams even when the copy fails; the exception is logged and
                // then rethrown, so the task's own failure handling still sees it.
                stream.use {
                    FileOutputStream(file).use { out ->
                        stream.copyTo(out)
                    }
                }
                file
            } catch (e: Exception) {
                App.logInfo("TicketsHistoryFragment: showReceipt - getPdfFile - exception: $e")
                throw e
            }
        }, onFinished = {
            App.logInfo("TicketsHistoryFragment: showReceipt - onDone")
            receiptTask = null
            progressDialog?.dismiss()
        }) { file ->
            file as File
            // Only a regular file is handed to the viewer; anything else shows a generic error
            // toast.
            if (file.isFile) {
                openPdf(activity, file)
            } else {
                app.showToast("Unknown error")
            }
        }
    }

    private fun openPdf(activity: MainActivity, file: File) {
        try {
            App.logInfo("TicketsHistoryFragment: showReceipt - tryToOpenPdf")
            // The authority must match a FileProvider declared as packageName plus
            // ".fileprovider"; if getUriForFile throws, the catch branch shows the exception
            // message.
            val uri: Uri = FileProvider.getUriForFile(
                activity,
                app.packageName + ".fileprovider",
                file
            )
            // Recorded only after the URI was created, so onActivityResult or the not-found branch
            // can delete the file.
            receiptFile = file
            val intent: Intent = Intent(Intent.ACTION_VIEW).also { intent ->
                intent.setDataAndType(uri, "application/pdf")
                // The grant lets the external viewer read the content URI for this one intent.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivityForResult(intent, 1)
        } catch (e: Exception) {
            // With no app able to view PDFs, the copied file is deleted and the user is offered an
            // install dialog for a PDF viewer.
            if (e is ActivityNotFoundException) {
                App.logInfo("TicketsHistoryFragment: showReceipt - onComplete: activityNotFoundException")
                receiptFile?.delete()
                activity.showInstallAppDialog("com.google.android.apps.pdfviewer", "PDF")
            } else {
                App.logInfo("TicketsHistoryFragment: showReceipt - onComplete: Exception")
                app.showToast(e.message ?: "")
            }
        }
    }

    /**
     * A single row layout and view type serve both tickets and credits, reading the fragment's
     * items list directly.
     */
    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val view = CustomResources.Companion.inflate2(layoutInflater, IdConstants.item_history_ticket, parent) as ViewGroup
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
            /**
             * The four views are looked up once per holder, not on every bind.
             */
            private val titleView: TextView = view.findTextView(ViewIds.itemTitle)
            private val subtitleView: TextView = view.findTextView(ViewIds.itemSubtitle)
            private val dateView: TextView = view.findTextView(ViewIds.itemDate)
            private val amountView: TextView = view.findTextView(ViewIds.itemPrice)

            fun bind(item: Any) {
                val receiptUrl: String?
                when (item) {
                    is Ticket2 -> {
                        val ticket = item.ticket
                        titleView.text = ticket.getDisplayName(getLanguage())
                        val zones = String.format(
                            App.getTranslation("zones_"),
                            ticket.zonesLabelValue
                        )
                        val duration = ticket.getDurationText(app)
                        subtitleView.text = "$zones, $duration"
                        val purchasedCount = item.qty
                        // Example: qty 3 shows "3x " before the price, while qty 1 shows the price
                        // alone.
                        val prefix = if (purchasedCount == 1) "" else "${purchasedCount}x "
                        amountView.text =
                            "$prefix${formatPriceWithCurrency(ticket.price, ticket.currency)}"
                        amountView.setTextColor(ContextCompat.getColor(app, DrawableRes.ticketPrice))
                        val purchasedDate = item.purchasedDate
                        // A missing date sets null text, which clears any date left over from a
                        // recycled row.
                        dateView.text = purchasedDate?.let { formatDate(it) }
                        receiptUrl = item.receiptUrl
                    }

                    is Payment -> {
                        amountView.text = formatPriceWithCurrency(item.price, item.currency)
                        amountView.setTextColor(ContextCompat.getColor(app, DrawableRes.creditPrice))
                        val paidDate = item.paidDate
                        dateView.text = paidDate?.let { formatDate(it) }
                        // Storno payments get cancellation texts in both title and subtitle; other
                        // payments read as a wallet charge.
                        titleView.text = if (item.isStorno) {
                            App.getTranslation("purchase_history_cancellation_text1")
                        } else {
                            App.getTranslation("wallet")
                        }
                        subtitleView.text = if (item.isStorno) {
                            App.getTranslation("purchase_history_cancellation_text2")
                        } else {
                            App.getTranslation("charge")
                        }
                        receiptUrl = item.receiptUrl
                    }


                    else -> return
                }
                // Set on every bind, capturing this row's URL and item, so a recycled holder never
                // keeps the receipt of an earlier row.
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
     * time is the negated timestamp used only as the sort key.
     */
    data class HistoryItem(val item: Any, val time: Long)

    companion object {
        /**
         * Shared by every instance; the ordering rules live in compareHistory.
         */
        private val historyOrder = Comparator<HistoryItem> { o1, o2 -> compareHistory(o1, o2) }

        // Newest first; on equal time a credit comes before a ticket
        private fun compareHistory(o1: HistoryItem, o2: HistoryItem): Int {
            // Times are stored negated, so ascending order puts the newest entry first: timestamps
            // 200 and 100 become -200 and -100, and -200 sorts first. On a tie both types decide,
            // so the order is symmetric (two items of one type compare equal).
            return if (o1.time != o2.time) o1.time.compareTo(o2.time)
            else (if (o2.item is Payment) 1 else 0) - (if (o1.item is Payment) 1 else 0)
        }
    }
}
