/*
 * Shows the app's message list and a detail screen for a single message. When its view is created,
 * the list fragment fills a container with one row per message, newest first, with separators
 * between the rows. It then registers as a message listener and sets each row's unread indicator
 * from the database's read ids. Each sync callback rebuilds the rows and reapplies the read state,
 * and the listener is removed in onDestroyView. Tapping a row opens MessageDetailFragment, which
 * marks that message read and can share it as HTML. The options menu offers a mark-all-read item
 * only while some message is unread.
 */
package profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import app.ids.ActionIds
import app.ids.IdConstants
import app.ids.PclListener
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.Message2
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.fromHtml
import com.miletor.urbi.online.setTextOrHide
import org.json.JSONObject

class MessagesFragment : BaseFragment(), PclListener {
    private val title = "Messages"
    private val localizedTitle = App.getTranslation("system_messages")
    private lateinit var parentActivity: Activity
    private val enabled = true
    private lateinit var messageList: ViewGroup
    /**
     * Holds only the message rows, not the separators, so updateReadState can walk them; each row
     * carries its Message2 in its tag.
     */
    private val messageViews = arrayListOf<ViewGroup>()

    class MessageDetailFragment() : BaseFragment() {
        private val title = "MessageShow"
        private val localizedTitle = App.getTranslation("message")
        private lateinit var parentActivity: Activity
        private var message: Message2? = null
        private val enabled = true

        // The message is kept in the arguments as a JSON string, so a fragment rebuilt through the
        // no-argument constructor can still parse it in onCreate.
        constructor(msg: Message2) : this() {
            arguments = bundleOf("msg" to msg.json.toString())
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // If the fragment is not attached, onCreate returns before reading the arguments, so
            // message stays null and onCreateView returns the layout unfilled.
            parentActivity = activity ?: return
            arguments.let {
                val json = it?.getString("msg") ?: return@let
                message = Message2(JSONObject(json))
                // Marking the message read here is what clears its unread indicator when the list
                // runs updateReadState in onShowAgain.
                app.database.markMessageRead(message!!.id)
                getMainActivity()?.updateUnreadCounter()
            }
            message?.let {
                // The share action is registered only when a message was parsed from the
                // arguments.
                setNavigationAction(ActionIds.mainAction) { shareMessage(it) }
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = CustomResources.Companion.inflateBinding(inflater, IdConstants.messageDetailLayout, container, false) as ViewGroup
            if (message != null) {
                binding.findTextView(ViewIds.dateView).text = message!!.date?.let(DateFormats::formatTime)
                binding.findTextView(ViewIds.sourceView).text = message!!.source
                val perexView = binding.findTextView(ViewIds.perexView)
                perexView.setTextOrHide(message!!.perex)
                binding.findTextView(ViewIds.titleView).text = message!!.title
                val webView = binding.findChildViewChecked(ViewIds.webView) as WebView
                // With a null base URL, the message text is rendered as an HTML document.
                webView.loadDataWithBaseURL(null, message!!.text, "text/html", "UTF-8", null)
            }
            return binding
        }

        override fun isToolbarHidden(): Boolean {
            return enabled
        }

        override val screenName: String get() = localizedTitle
        override val fragmentId: String get() = title

        // Appends a linked closing paragraph to the HTML body; for example, "<p>Hi</p>" becomes
        // "<p>Hi</p><br><p>prefix <a href="url">text</a>.</p>", with the three translations
        // inserted as they are.
        private fun appendClosingLine(message: String): String {
            val link = App.getTranslation("messages_share_email_closing_line_url")
            val closingLine = App.getTranslation("messages_share_email_closing_line_text_2")
            val linkString = "<a href=\"$link\">$closingLine</a>"
            val closingLinePrefix = App.getTranslation("messages_share_email_closing_line_text_1")
            val closingLineHtml = "<br><p>$closingLinePrefix $linkString.</p>"
            return message + closingLineHtml
        }

        private fun buildBody(message: Message2): CharSequence {
            return appendClosingLine(message.text).fromHtml()
        }

        private fun shareMessage(message: Message2) {
            val text = buildBody(message)
            App.logInfo("MessagesFragment: \n$text")
            val intent = Intent().apply {
                type = "text/html"
                putExtra(Intent.EXTRA_SUBJECT, message.title)
                putExtra(Intent.EXTRA_TEXT, text)
                // The same converted CharSequence is sent both as plain text and as HTML text.
                putExtra(Intent.EXTRA_HTML_TEXT, text)
                action = Intent.ACTION_SEND
            }
            val share = "\n${App.getTranslation("messages_share_bottomsheet_title")}\n"
            startActivity(Intent.createChooser(intent, share))
        }
    }

    private fun openMessage(message: Message2, view: View) {
        startFragment(MessageDetailFragment(message))
    }

    override fun onMessagesUpdated() {
        populateList()
        updateReadState()
    }

    /**
     * Returning from the detail screen refreshes the unread indicators, because the detail screen
     * marked its message read.
     */
    override fun onShowAgain() {
        super.onShowAgain()
        updateReadState()
    }

    override fun onMessagesError() {
    }

    /**
     * Rebuilds the rows from scratch. If app.messages is null it returns after clearing, which
     * leaves the list empty. A separator is inflated before every row except the first, because
     * childCount is still 0 only before the first row.
     */
    private fun populateList() {
        messageList.removeAllViews()
        messageViews.clear()
        val city = app.currentCity
        val messages = app.messages ?: return
        val sorted = messages.getMessages().sortedWith(MessageComparator())
        val inflater = layoutInflater
        for (message in sorted) {
            if (messageList.childCount > 0) {
                inflater.inflate(IdConstants.separatorLayout, messageList)
            }
            val item = CustomResources.Companion.inflate2(inflater, IdConstants.messageItemLayout, messageList) as ViewGroup
            item.findTextView(ViewIds.titleView).text = message.title
            val imageView = item.findChildViewChecked(ViewIds.imageView) as ImageView
            // Fall back to the city logo when the message has no image
            val image = if (message.image.isNullOrEmpty()) city.logo else message.image
            if (image == null || Glide.with(parentActivity).load(image).into(imageView) == null) {
                imageView.setImageResource(ActionIds.placeholderIcon)
            }
            item.findTextView(ViewIds.dateView).text = message.date?.let(DateFormats::formatTime)
            // updateReadState later casts this tag back to Message2.
            item.tag = message
            messageViews.add(item)
            messageList.addView(item)
            item.setOnClickListener{
                openMessage(message, it)
            }
        }
    }

    /**
     * A row shows its unread indicator exactly when its message id is missing from the database's
     * read ids.
     */
    private fun updateReadState() {
        val readMessages = app.database.readMessageIds
        for (item in messageViews) {
            val message = item.tag as Message2
            val visible = !readMessages.contains(message.id)
            MainActivity.updateVisibility(item, visible, ViewIds.unreadIndicator)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The id 2000 matches the item added in onCreateOptionsMenu. After marking every message
        // read, invalidating the menu rebuilds it, and the item is no longer added.
        if (item.itemId == 2000) {
            val messages = app.messages
            messages?.getMessages()?.forEach {
                app.database.markMessageRead(it.id)
            }
            updateReadState()
            val mainActivity = getMainActivity()
            if (mainActivity != null) {
                mainActivity.updateUnreadCounter()
                mainActivity.invalidateOptionsMenu()
            }
            return true
        } else return super.onOptionsItemSelected(item)
    }

    // Newest messages first
    class MessageComparator : Comparator<Message2> {
        /**
         * Swapping the arguments gives descending dates; for example, dates 3 and 1 put the date-3
         * message first. Because compareValues ranks null lowest, messages without a date sort
         * last.
         */
        override fun compare(o1: Message2, o2: Message2): Int {
            return compareValues(o2.date, o1.date)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val messages = app.messages
        if (messages != null) {
            val readMessages = app.database.readMessageIds
            // The item is shown while any listed message is not among the read ids.
            if (messages.getMessages().any { !readMessages.contains(it.id) }) {
                menu.add(Menu.NONE, 2000, Menu.NONE, App.getTranslation("mark_messages_read"))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no activity is attached, neither the options menu nor the message sync is started.
        parentActivity = activity ?: return
        this.setHasOptionsMenu(true)
        app.startMessagesSync()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CustomResources.Companion.inflateBinding(inflater, IdConstants.messagesLayout, container, false) as ViewGroup
        messageList = binding.findChildViewChecked(ViewIds.messageList) as ViewGroup
        // The rows are built before registering the listener, so a callback never runs on an empty
        // list.
        populateList()
        app.messageListeners.add(this)
        updateReadState()
        return binding
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering stops sync callbacks from touching messageList after its view is gone.
        app.messageListeners.remove(this)
    }

    override fun isToolbarHidden(): Boolean {
        return enabled
    }

    override val screenName: String get() = localizedTitle
    override val fragmentId: String get() = title
}
