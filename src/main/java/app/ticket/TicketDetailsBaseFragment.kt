/*
 * Shows a ticket's details with a QR code that is redrawn on a timer and can be zoomed to full
 * width. onCreate rebuilds the ticket from the JSON in the arguments, and it creates a QR
 * generator only when a system property supplies a key. onCreateView binds the views and wires
 * both the QR image and the zoom button to toggleZoom. onResume starts a runnable that posts
 * itself again every second, calls onRefreshTick and redraws the QR every third tick;
 * onDestroyView cancels it. Subclasses extend the flow through onArgsParsed, onViewCreatedHook and
 * onRefreshTick.
 */
package app.ticket

import android.app.Activity
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ids.DimenRes2
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.Ticket2
import app.qr.QrGenerator
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.postDelayedRunnable
import com.miletor.urbi.online.removeDelayedRunnable
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisibleOrGone
import org.json.JSONObject

abstract class TicketDetailsBaseFragment() : BaseFragment() {
    protected lateinit var ticketDetailContent: LinearLayout
    protected lateinit var ticketBottomDetailContent: LinearLayout
    protected lateinit var ticketBottomButtonContent: LinearLayout
    protected lateinit var ticketDetailInfo: LinearLayout

    private var zoomed = false

    protected lateinit var imgIsic : View
    protected lateinit var qrCode : ImageView
    protected lateinit var zoomQrCode : Button
    protected lateinit var parentActivity : Activity

    protected var userTicket: Ticket2? = null
    private val title = App.getTranslation("ticket_details_title")
    private val optionsMenuEnabled: Boolean = true
    private val swipeBackEnabled: Boolean = true

    protected var qrGenerator: QrGenerator? = null

    private var zoomScale: Float = 1f

    protected var isicEnabled: Boolean = false

    /**
     * Puts the ticket JSON into the arguments so that onCreate can rebuild it when the fragment is
     * recreated. onCreate later replaces the userTicket set here with a copy parsed from that
     * JSON.
     */
    constructor(userTicket: Ticket2) : this() {
        val args = Bundle().apply { putString("ticket", userTicket.json.toString()) }
        arguments = args
        this.userTicket = userTicket

    }

    /**
     * When zoomed, this restores the fixed qr_code_size square below the info layout and resets
     * the brightness through the no-argument call. Otherwise it stretches the QR to full width and
     * sets the brightness to zoomScale, which stays 1f in this class. After either branch, the
     * toolbar, the details and the ISIC image follow the new state.
     */
    private fun toggleZoom() {
        var mainActivity: MainActivity?

        if (zoomed) {
            val params = RelativeLayout.LayoutParams(
                resources.getDimension(DimenRes2.qr_code_size).toInt(),
                resources.getDimension(DimenRes2.qr_code_size).toInt()
            )
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.BELOW, ViewIds.ticketInfoLayout)

            qrCode.layoutParams = params
            qrCode.requestLayout()

            mainActivity = getMainActivity()
            mainActivity?.setScreenBrightness()

            zoomQrCode.text = App.getTranslation("button_zoomin")
            zoomed = false
        } else {
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.setMargins(0, 0, 0, 0)

            qrCode.layoutParams = params
            qrCode.requestLayout()

            mainActivity = getMainActivity()
            mainActivity?.setScreenBrightness(zoomScale)

            zoomQrCode.text = App.getTranslation("button_zoomout")

            zoomed = true
        }

        mainActivity = getMainActivity()
        mainActivity?.setToolbarVisible(!zoomed)

        setDetailsVisible(!zoomed)
        // The ISIC image returns only when the QR is unzoomed and a subclass has set isicEnabled.
        imgIsic.setVisibleOrGone(!zoomed && isicEnabled)
        if (this.userTicket != null) {
            // The footer is switched only when a ticket exists; setDetailsVisible leaves the
            // footer alone.
            ticketBottomDetailContent.setVisibleOrGone(!zoomed)
        }
    }

    override fun onCreateView(
        li: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val rootView = CustomResources.Companion.inflateBinding(li, IdConstants.fragment_210_ticket_details, group, false) as ViewGroup
        App.logInfo("TicketDetailsBaseFragment: onCreateView")

        ticketDetailContent = rootView.findViewById(ViewIds.ticketContentLayout)
        ticketDetailInfo = rootView.findViewById(ViewIds.ticketInfoLayout)
        ticketBottomDetailContent = rootView.findViewById(ViewIds.ticketFooterLayout)
        ticketBottomButtonContent = rootView.findViewById(ViewIds.ticketButtonLayout)
        imgIsic = rootView.findChildView(ViewIds.ticketImageButton)
        // Starts hidden; the zoom logic or a subclass decides when it shows.
        imgIsic.setGone()

        App.logInfo("TicketDetailsBaseFragment: UserTicket: ${userTicket?.json ?: "null"}")
        userTicket?.let { ticket ->
            val ticketCode: TextView = rootView.findTextView(ViewIds.ticketCodeText)
            // A ticket without a code shows the literal text "null".
            ticketCode.text = ticket.code ?: "null"
        }


        zoomQrCode = rootView.findViewById(ViewIds.ticketZoomButton)
        qrCode = rootView.findViewById(ViewIds.ticketQrImage)

        // No bitmap is set here; the refresh task draws the QR once onResume starts it.
        qrCode.bindClick { toggleZoom() }
        zoomQrCode.bindClick { toggleZoom() }

        return rootView
    }

    override val screenName: String
        get() = title

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending tick so the runnable stops reposting itself and no longer touches this
        // view's QR image.
        removeDelayedRunnable(qrRefreshTask)
    }

    override fun shouldShowFooter(): Boolean {
        return swipeBackEnabled
    }

    /**
     * Restores the toolbar and the default brightness, because a zoomed QR may have changed both.
     */
    override fun onDismissed() {
        val mainActivity = getMainActivity()
        mainActivity?.setToolbarVisible(true)
        mainActivity?.setScreenBrightness()
        super.onDismissed()
    }

    open fun onViewCreatedHook() {}

    override fun onResume() {
        super.onResume()
        // A pending tick is dropped first, so a resume does not start a second chain.
        removeDelayedRunnable(qrRefreshTask)
        qrRefreshTask.run()
    }

    fun openIsicApp() {
        val mainActivity = getMainActivity()
        if (mainActivity != null) {
            try {
                val packageManager = mainActivity.packageManager
                val appPackageName = "nl.jool.isic"
                val intent = packageManager.getLaunchIntentForPackage(appPackageName)
                // A missing launch intent is turned into an exception so that it reaches the same
                // catch as a failed startActivity, and both cases show the install dialog.
                if (intent != null) mainActivity.startActivity(intent)
                else throw ActivityNotFoundException()
            } catch (e: Exception) {
                mainActivity.showInstallAppDialog("nl.jool.isic", "ISIC")
            }
        }
    }

    // Ticks every second and regenerates the QR code every few ticks while a ticket is shown
    private val qrRefreshTask =  object : Runnable {
        // Starts at 1 so that the first run draws the QR at once instead of waiting for a full
        // cycle.
        private var l: Int = 1

        override fun run() {
            // With no ticket the task neither calls onRefreshTick nor reposts, so the chain stops.
            this@TicketDetailsBaseFragment.userTicket?.let { ticket ->
                val that: TicketDetailsBaseFragment = this@TicketDetailsBaseFragment
                that.onRefreshTick()

                val kUpdateEveryNSeconds = 3
                postDelayedRunnable(1000, this)
                // Trace: l goes 1→0 on the first run, so the QR is drawn and l is reset to 3. It
                // then goes 3→2 and 2→1 without a draw, and 1→0 draws again. Draws therefore
                // happen at 0, 3, 6… seconds.
                if (--l == 0) {
                    qrGenerator?.let {
                        // Multi-zone tickets use generatePcl, which also takes the user's phone
                        // and may receive null; other tickets use generateJcl. Both get
                        // qr_code_size in pixels.
                        val bitmap = if (ticket.ticket.isMultiZoneTicket) {
                            App.logInfo("TicketQRScan: PCL\n${ticket.json}\nphone: ${this@TicketDetailsBaseFragment.app.userProfile?.phone}")

                            it.generatePcl(
                                ticket.json,
                                this@TicketDetailsBaseFragment.app.userProfile?.phone,
                                that.resources.getDimensionPixelSize(DimenRes2.qr_code_size)
                            )
                        } else {
                            App.logInfo("TicketQRScan: JCL\n${ticket.json}")
                            it.generateJcl(
                                ticket.json,
                                that.resources.getDimensionPixelSize(DimenRes2.qr_code_size)
                            )
                        }

                        that.qrCode.setImageBitmap(bitmap)
                    }

                    l = kUpdateEveryNSeconds
                }
            }
        }
    }

    /**
     * Runs once per second, before the QR countdown, for as long as a ticket is present.
     */
    open fun onRefreshTick() {}

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        App.logInfo("TicketDetailsBaseFragment: onViewCreated")
        onViewCreatedHook()
    }

    /**
     * Covers the content, the info and the button rows; toggleZoom handles the footer separately.
     */
    protected fun setDetailsVisible(visible: Boolean) {
        ticketDetailContent.setVisibleOrGone(visible)
        ticketDetailInfo.setVisibleOrGone(visible)
        ticketBottomButtonContent.setVisibleOrGone(visible)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an activity the rest of onCreate is skipped, so qrGenerator stays null and
        // onArgsParsed is never called.
        parentActivity = activity ?: return
        // Null arguments set userTicket to null, even if the constructor had set it. A bundle
        // without the "ticket" key fails on the non-null assertion.
        userTicket = arguments
            ?.let { Ticket2(JSONObject(it.getString("ticket")!!)) }

        // The QR key is the setting urbi.qr.key (no key is in the code); without it no QR is drawn.
        qrGenerator = System.getProperty("urbi.qr.key")?.let { QrGenerator(app.installationId, it) }
        // Runs after userTicket and qrGenerator are set, so subclasses can read both.
        onArgsParsed()
    }

    open fun onArgsParsed() {}

    /**
     * optionsMenuEnabled is a constant true, so this always reports the toolbar as hidden.
     */
    override fun isToolbarHidden(): Boolean {
        return optionsMenuEnabled
    }

    companion object
}
