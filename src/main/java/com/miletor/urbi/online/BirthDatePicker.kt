/*
 * Builds a labelled picker field from a layout, adds it to the parent view during construction,
 * and gives subclasses protected setters for its label, value text, enabled state and visibility.
 * The setters all look up child views under fieldView, which is assigned at the end of buildView;
 * the init block runs that first. A tap on the picker is debounced, disables the field and then
 * calls onChanged. Subclasses react in onChanged and are expected to re-enable the field through
 * setEnabledState or setValueText.
 */
package com.miletor.urbi.online

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import common.ColoredText

abstract class BirthDatePicker(
	private val parent: ViewGroup,
	private val f: BaseFragment,
	private val label: String? = null,
	private val hint: String? = null,
) {
	private lateinit var fieldView: ViewGroup
	private lateinit var fieldPicker: ViewGroup
	/**
	 * Uptime in ms of the last accepted debounced click; because it starts at 0, the first click
	 * is accepted.
	 */
	private var lastClickTime2: Long = 0

	init {
		buildView()
	}

	/**
	 * The hint fills the value text, and a non-null hint also disables the view so it draws as a
	 * placeholder until setValueText re-enables it.
	 */
	private fun bindHint(view: TextView) {
		view.text = hint ?: ""
		hint?.let {
			view.isEnabled = false
		}
	}

	open fun onChanged() = Unit

	protected fun View.bindDebouncedClick2(body: () -> Unit) {
		bindClick(body, true)
	}

	/**
	 * One timestamp is shared by every view bound through this instance. For example, clicks at
	 * 5000, 5600 and 6000 ms run the body at 5000 and 6000 only, since 600 is under 1000.
	 */
	protected fun View.bindClick(body: () -> Unit, debounce: Boolean) {
		setOnClickListener {
			if (debounce) {
				// ignores repeated clicks within one second
				if (SystemClock.elapsedRealtime() - lastClickTime2 >= 1000) {
					lastClickTime2 = SystemClock.elapsedRealtime()
					body()
				}
			} else {
				body()
			}
		}
	}

	protected fun setHintVisible(visible: Boolean) {
		val hintLabelView = fieldView.findTextView(ViewIds.fieldLabel)
		hintLabelView.setVisibleOrGone(visible)
	}

	/**
	 * The arrow becomes invisible, not gone, so the field keeps its width when disabled.
	 */
	protected fun setEnabledState(enabled: Boolean) {
		val fieldTextView = fieldView.findTextView(ViewIds.fieldValue)
		fieldTextView.isEnabled = enabled

		fieldView.findViewById<ViewGroup>(ViewIds.fieldPicker).isEnabled = enabled
		val arrow = fieldView.findViewById<View>(ViewIds.fieldArrow)
		arrow.setVisibleOrInvisible(enabled)
	}

	/**
	 * Re-enables only the value text, undoing the disabled look set by bindHint or
	 * setEnabledState(false).
	 */
	protected fun setValueText(value: String) {
		val holder = fieldView.findTextView(ViewIds.fieldValue)
		holder.isEnabled = true
		holder.text = value
	}

	protected fun setTextOptions(texts: List<ColoredText>) {
		val holder = fieldView.findTextView(ViewIds.fieldValue)
		holder.setColoredText(texts)
	}

	protected fun setPickerVisible(visible: Boolean) {
		val picker = fieldView.findViewById<View>(ViewIds.fieldPicker)
		picker.setVisibleOrGone(visible)
	}

	private fun buildView() {
		val inflater = LayoutInflater.from(f.requireContext())
		val view = CustomResources.Companion.inflate2(inflater, IdConstants.pickerField, parent) as ViewGroup
		val labelTextView = view.findTextView(ViewIds.fieldLabel)
		labelTextView.setVisibleOrGone(label != null)
		labelTextView.text = label

		val fieldTextView = view.findTextView(ViewIds.fieldValue)
		bindHint(fieldTextView)

		fieldPicker = view.findViewById(ViewIds.fieldPicker)
		// The field is disabled before onChanged runs, so it stays disabled until the subclass
		// re-enables it.
		fieldPicker.bindDebouncedClick2 {
			setEnabledState(false)
			onChanged()
		}
		fieldView = view
		parent.addView(view)
	}
}
