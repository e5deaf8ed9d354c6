/*
 * Builds one titled ticket block inside a parent container and lets subclasses add an action
 * button and a status colour. Construction inflates the block, fills the title and optional
 * description, keeps the root in fieldView and adds it to the container. Subclasses then call
 * addButton, which keeps a single button on the right, and applyRequestStatus or
 * applyDefaultStatus, which tint the title's background.
 */
package app.ui.tickets

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ids.DrawableRes
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.RequestStatus
import app.model.PclRequest
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatPrice
import com.miletor.urbi.online.formatPriceWithCurrency
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.setVisibleOrGone

internal abstract class BaseTicketBlock(
    private val container: ViewGroup,
    private val host: BaseFragment,
    private val title: String,
    private val description: String?,
    private val onButtonClick: () -> Unit,
) {
    /**
     * Set once in initView during construction, and every later method reads it.
     */
    private lateinit var fieldView: ViewGroup

    /**
     * Runs inside the base constructor, before subclass properties are initialised, so initView
     * uses only this class's own parameters.
     */
    init {
        initView()
    }

    /**
     * A handler passed to addButton takes priority; without one, the click goes to the block-wide
     * onButtonClick.
     */
    private fun handleButtonClick(onClick: (() -> Unit)?, view: View) {
        if (onClick != null) {
            onClick()
        } else {
            onButtonClick()
        }
    }

    /**
     * Resolves the colour resource through the label's context and applies it with SRC_ATOP, so
     * transparent parts of the background stay transparent; API 29 and up use
     * BlendModeColorFilter, older releases the PorterDuff overload.
     */
    private fun tintBackground(color: Int) {
        val fieldTitle = fieldView.findTextView(ViewIds.labelText)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fieldTitle.background.colorFilter = BlendModeColorFilter(
                ContextCompat.getColor(fieldTitle.context, color),
                BlendMode.SRC_ATOP,
            )
        } else {
            fieldTitle.background.setColorFilter(
                ContextCompat.getColor(fieldTitle.context, color),
                PorterDuff.Mode.SRC_ATOP,
            )
        }
    }

    private fun initView() {
        val inflater = LayoutInflater.from(host.requireContext())
        val view = CustomResources.Companion.inflate2(inflater, IdConstants.fragment_200_ticket_purchase_block, container) as ViewGroup

        val fieldTitle = view.findTextView(ViewIds.labelText)
        fieldTitle.text = title

        val fieldDescription = view.findTextView(ViewIds.rightLabel)
        // A null description hides the label with GONE until setDescription makes it visible
        // again.
        fieldDescription.setVisibleOrGone(description != null)
        fieldDescription.text = description

        fieldView = view

        container.addView(view)
    }

    protected fun addButton(buttonDesc: TicketPurchaseButtonDesc, onClick: (() -> Unit)? = null) {
        // Clearing first makes each call replace any earlier button instead of adding a second
        // one.
        clearButtons()
        val buttonsContainer = fieldView.findViewById<LinearLayout>(ViewIds.rightContainer)!!
        val inflater = LayoutInflater.from(host.requireContext())
        val button = CustomResources.Companion.inflate2(inflater, buttonDesc.layout, container) as Button
        button.text = buttonDesc.name

        button.setOnClickListener {
            handleButtonClick(onClick, it)
        }

        buttonsContainer.addView(button)
    }

    protected fun applyRequestStatus(request: PclRequest) {
        when (request.status) {
            // An approved request that is no longer valid gets the rejected colour, as do
            // rejected, canceled and any other status reaching else.
            RequestStatus.APPROVED -> {
                if (request.isStillValid) {
                    tintBackground(DrawableRes.status_approved)
                } else {
                    tintBackground(DrawableRes.status_rejected)
                }
            }
            RequestStatus.PENDING -> tintBackground(DrawableRes.status_pending)
            RequestStatus.REJECTED -> tintBackground(DrawableRes.status_rejected)
            RequestStatus.CANCELED -> tintBackground(DrawableRes.status_rejected)
            else -> tintBackground(DrawableRes.status_rejected)
        }
    }

    protected fun applyDefaultStatus() {
        tintBackground(DrawableRes.status_default)
    }

    fun getFieldView(): ViewGroup = fieldView

    protected fun clearButtons() {
        val buttonsContainer = fieldView.findViewById<LinearLayout>(ViewIds.rightContainer)
        buttonsContainer.removeAllViews()
    }

    protected fun setDescription(desc: String) {
        val fieldDescription = fieldView.findTextView(ViewIds.rightLabel)
        fieldDescription.setVisible()
        fieldDescription.text = desc
    }
}
