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
import app.model.TicketRequest
import com.miletor.urbi.online.ViewInflater
import com.miletor.urbi.online.ViewUtils

/**
 * initView runs from the base init, before any subclass property is initialised. Only the
 * constructor parameters here are available during it.
 */
internal abstract class BaseTicketBlock(
    private val container: ViewGroup,
    private val host: BaseFragment,
    private val title: String,
    private val description: String?,
    private val onButtonClick: () -> Unit,
) {
    private lateinit var fieldView: ViewGroup

    init {
        initView()
    }

    /**
     * A callback passed to addButton replaces the constructor's onButtonClick for that button.
     */
    private fun handleButtonClick(onClick: (() -> Unit)?, view: View) {
        if (onClick != null) {
            onClick()
        } else {
            onButtonClick()
        }
    }

    private fun tintBackground(color: Int) {
        val fieldTitle = ViewUtils.findTextView(fieldView, ViewIds.b6)
        // Q and later use BlendModeColorFilter. Older releases use the PorterDuff overload. Both
        // apply SRC_ATOP with a colour resolved from the resource ID.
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
        val view = ViewInflater.inflate(inflater, IdConstants.a0, container) as ViewGroup

        val fieldTitle = ViewUtils.findTextView(view, ViewIds.b6)
        fieldTitle.text = title

        val fieldDescription = ViewUtils.findTextView(view, ViewIds.V0)
        // A null description hides the field. setDescription can show it later.
        ViewUtils.setVisibleOrGone(fieldDescription, description != null)
        fieldDescription.text = description

        fieldView = view

        container.addView(view)
    }

    protected fun addButton(buttonDesc: TicketPurchaseButtonDesc, onClick: (() -> Unit)? = null) {
        // Each call replaces the previous button, so the buttons container holds at most one.
        clearButtons()
        val buttonsContainer = fieldView.findViewById<LinearLayout>(ViewIds.M)!!
        val inflater = LayoutInflater.from(host.requireContext())
        val button = ViewInflater.inflate(inflater, buttonDesc.layout, container) as Button
        button.text = buttonDesc.name

        button.setOnClickListener {
            handleButtonClick(onClick, it)
        }

        buttonsContainer.addView(button)
    }

    protected fun applyRequestStatus(request: TicketRequest) {
        when (request.status) {
            RequestStatus.APPROVED -> {
                // An approved request that is no longer valid gets the same tint as rejected,
                // canceled and unknown statuses.
                if (request.isStillValid) {
                    tintBackground(DrawableRes.v)
                } else {
                    tintBackground(DrawableRes.x)
                }
            }
            RequestStatus.PENDING -> tintBackground(DrawableRes.w)
            RequestStatus.REJECTED -> tintBackground(DrawableRes.x)
            RequestStatus.CANCELED -> tintBackground(DrawableRes.x)
            else -> tintBackground(DrawableRes.x)
        }
    }

    protected fun applyDefaultStatus() {
        tintBackground(DrawableRes.c)
    }

    fun getFieldView(): ViewGroup = fieldView

    protected fun clearButtons() {
        val buttonsContainer = fieldView.findViewById<LinearLayout>(ViewIds.M)
        buttonsContainer.removeAllViews()
    }

    protected fun setDescription(desc: String) {
        val fieldDescription = ViewUtils.findTextView(fieldView, ViewIds.V0)
        ViewUtils.setVisible(fieldDescription)
        fieldDescription.text = desc
    }
}
