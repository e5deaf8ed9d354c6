/*
 * Builds a date-picker style text field inside a parent layout and passes taps on its input to
 * subclasses. The constructor inflates the field and attaches it to the parent at once, so the
 * protected setters work only after the base constructor has run.
 */
package com.miletor.urbi.online

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment

abstract class TextFieldPickerBlock(
    private val parent: ViewGroup,
    private val f: BaseFragment,
    private val value: String?
) {

    /**
     * Set in createView during construction and never replaced afterwards.
     */
    private lateinit var fieldView: ViewGroup

    init {
        createView()
    }

    private fun createView() {
        val inflater = LayoutInflater.from(f.requireContext())
        fieldView = CustomResources.Companion.inflate2(inflater,
            IdConstants.et_field_date_picker,
            parent
        ) as ViewGroup
        fieldView.findViewById<EditText>(ViewIds.fieldInput).setOnClickListener {
            App.logInfo("EditTextFieldPickerBlock - onParentClick")
            onParentClick()
        }
        parent.addView(fieldView)
    }

    /**
     * Runs on each click of the input field and does nothing unless a subclass overrides it.
     */
    open fun onParentClick() {}

    protected fun setFieldEnabled(value: Boolean) {
        fieldView.findViewById<EditText>(ViewIds.fieldInput)
            .setEnabled(value)
    }

    protected fun setFieldValue(value: String) {
        fieldView
            .findViewById<EditText>(ViewIds.fieldInput)
            .apply {
                // The text is applied later from the view's message queue, not during this call.
                post { setText(value) }
            }
    }
}
