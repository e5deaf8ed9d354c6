/*
 * Builds and drives a bottom sheet panel shown by a BaseFragment host. The constructor inflates
 * the layout, finds the inner panel that carries a BottomSheetBehavior and hooks its callbacks;
 * subclasses then fill the title, content and button row through the protected setters. show and
 * hide only animate that panel, while a collapsed or hidden state, or a button with cancelOnClick,
 * asks the host to close the sheet.
 */
package com.miletor.urbi.online

import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ids.ActionIds
import app.ids.DimenRes
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment

abstract class BottomSheetController(
    f: BaseFragment,
    stateCallback: ((View, Int) -> Unit)? = null,
    slideCallback: ((View, Float) -> Unit)? = null,

    ) {

    private val host: BaseFragment
    private val stateCallback: ((View, Int) -> Unit)?
    private val slideCallback: ((View, Float) -> Unit)?
    lateinit var bottomSheetLayout: View
        private set
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * Inner panel found in the root; it carries the behavior, receives the animations and holds
     * the title, content and button views.
     */
    private lateinit var bottomSheetParent: ViewGroup
    private val enterAnimation: Int
    private val exitAnimation: Int



    /**
     * Removes every child of the button row, dividers included; addButtons only appends, so call
     * this first to replace the buttons.
     */
    protected fun clearButtons() {
        bottomSheetParent.findViewById<LinearLayout>(ViewIds.a1).removeAllViews()
    }

    /**
     * Wraps content in an inflated scroll container capped at maxSheetHeight, then swaps it in
     * through setContent, replacing any earlier content.
     */
    protected fun setScrollableContent(content: ViewGroup) {
        val scrollable = CustomResources.Companion.inflate2(LayoutInflater.from(host.context), IdConstants.A, null) as ViewGroup
        (scrollable.findViewById<View>(ViewIds.H4) as ScrollViewWithMaxHeight).setMaxHeight(
            this.maxSheetHeight
        )
        scrollable.findViewById<LinearLayout>(ViewIds.F4).addView(content)
        this.setContent(scrollable)
    }

    /**
     * Forty percent of the usable window height, truncated to Int; 0 when the host has no main
     * activity.
     */
    private val maxSheetHeight: Int
        get() {
            val activity = host.getMainActivity()
            if (null != activity) {
                val screenHeight: Int
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val windowMetrics = activity.windowManager.getCurrentWindowMetrics()
                    val insets =
                        windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                    // Bounds height minus the top and bottom system bar insets, counted even while
                    // the bars are hidden; e.g. 2400 - 100 - 50 = 2250, so the cap is 900.
                    val windowWidth = windowMetrics.bounds.height() - insets.top - insets.bottom
                    screenHeight = windowWidth
                } else {
                    val displayMetrics = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    val display = activity.windowManager.defaultDisplay
                    @Suppress("DEPRECATION")
                    display.getMetrics(displayMetrics)
                    screenHeight = displayMetrics.heightPixels
                }

                // Set maximum height to a certain percentage of the screen height
                val maxHeightPercentage = 0.4f
                return (screenHeight * maxHeightPercentage).toInt()
            } else {
                return 0
            }
        }

    /**
     * Collapsed and hidden both close the sheet through the host; every other state is ignored
     * here and only forwarded to stateCallback.
     */
    private fun handleState(state: Int) {
        if (state != BottomSheetBehavior.STATE_COLLAPSED) {
            if (state == BottomSheetBehavior.STATE_HIDDEN) {
                host.closeBottomSheet()
            }
        } else {
            host.closeBottomSheet()
        }
    }

    private fun setupBehavior(parentLayout: ViewGroup) {
        this.behavior = BottomSheetBehavior.from(parentLayout)
        if (null != this.behavior) {
            // Slide offsets pass through unchanged; state changes run handleState before the
            // optional stateCallback sees them.
            this.behavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(view: View, v: Float) {
                    if (null != slideCallback) {
                        slideCallback!!.invoke(view, v)
                    }
                }

                override fun onStateChanged(view: View, state: Int) {
                    handleState(state)
                    if (null != stateCallback) {
                        stateCallback!!.invoke(view, state)
                    }
                }
            })
        }
    }

    /**
     * Expanding plays the enter animation first; other states only update the behavior, without
     * any animation.
     */
    fun setState(state: Int) {
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            this.show()
        }

        if (null != this.behavior) {
            this.behavior!!.state = state
        }
    }

    private fun addDivider(orientation: ToolbarDialog.ButtonOrientation, layout: LinearLayout) {
        val inflater: LayoutInflater = LayoutInflater.from(host.context)
        val id = if (orientation == ToolbarDialog.ButtonOrientation.VERTICAL) IdConstants.y else IdConstants.x
        val divider = CustomResources.Companion.inflate2(inflater, id, layout) as View
        layout.addView(divider)
    }

    /**
     * In horizontal mode the row gets weightSum 1 and each button width 0 with weight 0.5, so two
     * buttons split the row equally. i counts buttons from 1, so i - 1 is the current index and a
     * divider follows every button but the last: three buttons get two dividers. An empty list
     * adds nothing but still sets the orientation.
     */
    protected fun addButtons(buttonOrientation: ToolbarDialog.ButtonOrientation, buttons: List<ToolbarDialog.DialogButton>) {
        val scrollable = bottomSheetParent.findViewById<LinearLayout>(ViewIds.a1)
        scrollable.orientation = buttonOrientation.value

        if (buttonOrientation == ToolbarDialog.ButtonOrientation.HORIZONTAL) {
            //Need to set weight property to be aligned horizontally
            scrollable.weightSum = 1f
            scrollable.gravity = Gravity.CENTER
        }

        var i = 0
        for (button in buttons) {
            i++
            val btn =
                CustomResources.Companion.inflate2(
                    LayoutInflater.from(host.context),
                    button.id,
                    this.bottomSheetLayout as ViewGroup
                ) as Button
            if (buttonOrientation == ToolbarDialog.ButtonOrientation.HORIZONTAL) {
                btn.layoutParams =
                    LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        0.5f
                    )
            }
            btn.text = button.text
            btn.setOnClickListener(View.OnClickListener { view -> this.onButtonClicked(button, view) })
            scrollable.addView(btn)
            if (i - 1 != buttons.size - 1) {
                this.addDivider(buttonOrientation, scrollable)
            }
        }
    }

    /**
     * Runs the button's own action before anything else, and closes the sheet only when
     * cancelOnClick is set.
     */
    private fun onButtonClicked(button: ToolbarDialog.DialogButton, view: View?) {
        button.onClick()
        if (button.cancelOnClick) {
            host.closeBottomSheet()
        }
    }

    /**
     * Inflated with no parent; bottomSheetLayout must be set before the inner panel can be looked
     * up in it. BottomSheetBehavior.from throws unless that panel's layout params are
     * CoordinatorLayout params with a BottomSheetBehavior.
     */
    private fun init() {
        val parentLayout: ViewGroup =
            CustomResources.Companion.inflate2(
                LayoutInflater.from(host.context),
                IdConstants.i,
                null
            ) as ViewGroup
        this.bottomSheetLayout = parentLayout
        this.bottomSheetParent =
            this.bottomSheetLayout.findViewById<ViewGroup>(ViewIds.l)

        this.setupBehavior(this.bottomSheetParent)
    }

    /**
     * A non-null title fills the title text view; null instead changes the panel background and
     * passes the header row to setGone, and a later non-null call does not bring that row back.
     */
    protected fun setTitle(title: String?) {
        if (null != title) {
            val titleTextView =
                this.bottomSheetParent.findTextView(ViewIds.b6)
            titleTextView.text = title
        } else {
            val parent = bottomSheetParent.findViewById<LinearLayout>(ViewIds.Z0)
            parent.setBackgroundResource(ActionIds.c)
            val layout = bottomSheetParent.findViewById<LinearLayout>(ViewIds.c1)
            layout.setGone()
        }
    }

    /**
     * Clears the container first, so the sheet holds one content view at a time.
     */
    protected fun setContent(content: ViewGroup) {
        val container =
            this.bottomSheetParent.findViewById<LinearLayout>(ViewIds.b1)
        container.removeAllViews()
        container.addView(content)
    }


    /**
     * When the exit animation ends the panel goes to setGone and then callback runs; with no host
     * context neither happens and callback is never called.
     */
    fun hide(callback: (() -> Unit)?) {
        val context = host.context
        if (null != context) {
            val closeAnimation = AnimationUtils.loadAnimation(context, exitAnimation)
            if (null != closeAnimation) {
                closeAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        bottomSheetParent.setGone()
                        if (null != callback) {
                            callback()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
                this.bottomSheetParent.startAnimation(closeAnimation)
            }
        }
    }


    /**
     * Only plays the enter animation; nothing happens when the host has no context, and the
     * behavior state is left unchanged.
     */
    fun show() {
        val context = host.context
        if (null != context) {
            val openAnimation: Animation? = AnimationUtils.loadAnimation(context, enterAnimation)
            if (null != openAnimation) {
                this.bottomSheetParent.startAnimation(openAnimation)
            }
        }
    }

    companion object;

    /**
     * host and both callbacks must be assigned before init(), which inflates through host.context
     * and registers the behavior callback that reads them; the animation ids are read later by
     * show and hide.
     */
    init {
        this.host = f
        this.stateCallback = stateCallback
        this.slideCallback = slideCallback
        init()
        enterAnimation = DimenRes.d
        exitAnimation = DimenRes.c
    }
}
