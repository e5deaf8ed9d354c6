/*
 * Provides AlertDialog variants for the app: a base dialog with a toolbar title, an item list and
 * button helpers, plus dialogs for errors, photos, loading, actions and button-content layouts.
 * ToolbarDialog is also a main-thread coroutine scope. Its job is cancelled when the dialog is
 * dismissed, and it keeps the caller's dismiss listener separately so that this cancellation
 * always runs. Each nested AlertDialog subclass inflates a layout in its constructor and fills it
 * from the constructor arguments. PhotoDialog and ActionDialog also show themselves there, while
 * LoadingDialog and ButtonContentDialog wait for the caller to call show().
 */
package com.miletor.urbi.online

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.ids.ActionIds
import app.ids.DimenRes2
import app.ids.IdConstants
import app.ids.ViewIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

open class ToolbarDialog(
    context: Context,
    private val cancelable: Boolean = true,
    themeResId: Int = 0
) : AlertDialog(context, themeResId), CoroutineScope by MainScope() {

    private var navigable = false
    /**
     * Set by callers and called from the internal dismiss handler installed in onCreate, not
     * registered with the dialog directly.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Built on first use, which is the first setTitle call, so isNavigable is read at that moment
     * and later changes do not reach the toolbar.
     */
    private val toolbar by lazy { createToolbar(context) }

    open fun isNavigable(): Boolean = navigable

    private fun createToolbar(context: Context): Toolbar {
        return Toolbar(context).apply {
            if (isNavigable()) {
                setNavigationIcon(ActionIds.navigationIcon)
                setContentInsetStartWithNavigation(0)
            }
            // Inside apply, this is the Toolbar, which becomes the dialog's custom title view, and
            // tapping its navigation icon acts like the back button.
            setCustomTitle(this)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    fun setMessage(msg: String) = super.setMessage(msg)

    fun setItems(
        items: List<String?>,
        choiceMode: Int = ListView.CHOICE_MODE_NONE,
        checkedPosition: Int = -1,
        onClick: (position: Int) -> Unit
    ) {
        // The list becomes the dialog's content view, with listSpacing used as left and right
        // padding and as the divider height.
        val listView = ListView(context)
        val padding = listView.resources.getDimensionPixelOffset(DimenRes2.listSpacing)
        // The row layout follows the choice mode: CHOICE_MODE_SINGLE gives radio rows,
        // CHOICE_MODE_MULTIPLE gives check rows, and any other value uses the app's own row
        // layout.
        val adapter = ChoiceListAdapter(items,
            listView.context,
            when (choiceMode) {
                ListView.CHOICE_MODE_SINGLE -> android.R.layout.simple_list_item_single_choice
                ListView.CHOICE_MODE_MULTIPLE -> android.R.layout.simple_list_item_multiple_choice
                else -> IdConstants.listItemLayout
            }
        )
        listView.apply {
            dividerHeight = padding
            this.adapter = adapter
            // A tap closes the dialog before the callback runs, so onClick receives the tapped
            // position after the dismiss.
            setOnItemClickListener { _, _, position, _ ->
                dismiss()
                onClick(position)
            }
            setView(this, padding, 0, padding, 0)
            this.choiceMode = choiceMode
            // The default of -1, or any other negative value, leaves every row unchecked.
            if (checkedPosition >= 0) setItemChecked(checkedPosition, true)
        }
    }

    fun setNegativeButton(name: String = App.getTranslation("cancel"), onClick: () -> Unit) {
        setButton(DialogInterface.BUTTON_NEGATIVE, name) { _: DialogInterface?, _: Int ->
            onClick()
        }
    }

    fun setNeutralButton(name: String, onClick: () -> Unit) {
        setButton(DialogInterface.BUTTON_NEUTRAL, name) { _: DialogInterface?, _: Int ->
            onClick()
        }
    }

    fun setPositiveButton(name: String = App.getTranslation("ok"), onClick: () -> Unit) {
        setButton(DialogInterface.BUTTON_POSITIVE, name) { _: DialogInterface?, _: Int ->
            onClick()
        }
    }

    /**
     * Runtime exceptions from the framework dismiss are printed and swallowed instead of reaching
     * the caller.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!cancelable) setCanceledOnTouchOutside(false)
        // The framework listener is set only here; it cancels the coroutine scope, which stops
        // coroutines launched from this dialog, and then forwards to the listener the caller
        // stored.
        super.setOnDismissListener {
            coroutineContext.cancel()
            this.dismissListener?.onDismiss(this)
        }
    }

    /**
     * Stores the listener instead of replacing the internal one, so the scope cancellation always
     * still runs.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        this.dismissListener = listener
    }

    /**
     * Titles go to the toolbar rather than to the default AlertDialog title.
     */
    override fun setTitle(title: CharSequence?) = toolbar.setTitle(title)

    override fun show() {
        try {
            // If the window token is invalid, the error is printed and the focus step below is
            // skipped.
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
            return
        }
        // getButton returns null when no positive button was set, and then nothing gets focus.
        getButton(DialogInterface.BUTTON_POSITIVE)?.requestFocus()
    }

    private class ChoiceListAdapter(
        objects: List<String?>,
        context: Context,
        customLayout: Int
    ) : ArrayAdapter<String?>(context, customLayout, android.R.id.text1, objects) {

        /**
         * Ids equal positions and are reported as stable, so the ListView can track checked rows
         * by id.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun hasStableIds(): Boolean = true
    }

    /**
     * Shows a translated error title, the given message and an OK button with an empty handler;
     * the AlertDialog button click itself closes the dialog.
     */
    class ErrorDialog(ctx: Context, msg: String) : ToolbarDialog(ctx) {
        init {
            setTitle(App.getTranslation("error"))
            setMessage(msg)
            setPositiveButton { }
        }
    }

    class PhotoDialog(
        private val ctx: Context,
        private val photo: Bitmap
    ) : AlertDialog(ctx) {

        init {
            init()
        }

        /**
         * Makes a transparent dialog with no title that shows the bitmap and displays itself
         * during construction; a tap anywhere on the root view closes it.
         */
        private fun init() {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val inflater = LayoutInflater.from(ctx)
            val root = CustomResources.Companion.inflate2(
                inflater,
                IdConstants.photoDialogLayout,
                null
            ) as ViewGroup

            root.apply {
                findViewById<ImageView>(ViewIds.photoView)
                    .setImageBitmap(photo)
                setOnClickListener { dismiss() }
            }

            setView(root)
            setCancelable(true)
            show()
        }
    }

    class LoadingDialog(private val ctx: Context) : AlertDialog(ctx) {

        private lateinit var root: ViewGroup
        /**
         * Public so that callers can hide it; the layout listener below closes the dialog when
         * they do.
         */
        lateinit var progressBar: ProgressBar
            private set

        init {
            initDialog()
        }

        private fun initDialog() {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            root = CustomResources.Companion.inflate2(
                LayoutInflater.from(ctx),
                IdConstants.loadingLayout,
                null
            ) as ViewGroup

            progressBar = root.findViewById(ViewIds.loadingProgressBar)
            // Closes the dialog once the progress bar gets hidden
            progressBar.viewTreeObserver.addOnGlobalLayoutListener {
                // The listener runs on every global layout pass, not only when the visibility
                // changes, so this line can be logged many times.
                App.logInfo("LoadingDialog: onChange: ${progressBar.visibility}")
                if (progressBar.visibility == View.GONE) {
                    dismiss()
                }
            }

            setView(root)
            // Back presses and outside taps cannot close this dialog; only hiding the progress bar
            // or calling dismiss does.
            setCancelable(false)
        }
    }

    class ActionDialog(
        private val ctx: Context,
        private val title: String? = null,
        private val iconRes: Int? = null,
        private val content: ViewGroup,
        private val buttonOrientation: ButtonOrientation,
        private val buttons: List<DialogButton>,
        private val cancelable: Boolean = true
    ) : AlertDialog(ctx) {

        init {
            initDialog()
        }

        private fun addButtons(root: ViewGroup) {
            val optionsLayout = root.findViewById<LinearLayout>(ViewIds.ticketOptionsLayout)
                .apply {
                    // In horizontal mode each button gets width 0 and weight 0.5 against a weight
                    // sum of 1, so two buttons split the row in half.
                    this.orientation = buttonOrientation.value
                    if (buttonOrientation == ButtonOrientation.HORIZONTAL) {
                        weightSum = 1f
                        gravity = Gravity.CENTER
                    }
                }

            buttons.forEachIndexed { i, button ->
                (CustomResources.Companion.inflate2(LayoutInflater.from(ctx), button.id, root) as Button).apply {
                    if (buttonOrientation == ButtonOrientation.HORIZONTAL) {
                        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f)
                    }
                    text = button.text
                    setOnClickListener {
                        button.onClick()
                        // Runs the button's handler first, then closes the dialog if the button
                        // asks for it.
                        if (button.cancelOnClick) dismiss()
                    }
                }.apply { optionsLayout.addView(this) }

                // Dividers go only between buttons, so three buttons get two dividers.
                if (i != buttons.lastIndex) addDivider(optionsLayout)
            }
        }

        private fun addContent(root: ViewGroup) {
            root.findViewById<LinearLayout>(ViewIds.contentContainer)
                .addView(content)
        }

        private fun addDivider(view: ViewGroup) {
            view.addView(
                LayoutInflater.from(ctx).inflate(
                    if (buttonOrientation == ButtonOrientation.VERTICAL) {
                        IdConstants.verticalDividerLayout
                    } else {
                        IdConstants.horizontalDividerLayout
                    },
                    view,
                    false
                )
            )
        }

        private fun setupHeader(root: ViewGroup) {
            // Without both a title and an icon the plain header is shown and the icon hidden
            title?.let { text ->
                root.findTextView(ViewIds.titleText).setText(text)
                // With a title but no icon, the icon container keeps the state it was inflated
                // with.
                iconRes?.let {
                    root.findViewById<LinearLayout>(ViewIds.iconContainer)
                        .apply { tintBackground(it) }
                }
            } ?: run {
                root.findViewById<LinearLayout>(ViewIds.headerContainer)
                    .setBackgroundResource(ActionIds.headerBackground)
                root.findViewById<LinearLayout>(ViewIds.iconContainer)
                    .setGone()
            }
        }

        private fun initDialog() {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val root = CustomResources.Companion.inflate2(
                LayoutInflater.from(ctx),
                IdConstants.actionDialogLayout,
                null
            ) as ViewGroup

            // Header, content and buttons are all filled in before setView and show, which both
            // run inside the constructor.
            setupHeader(root)
            addContent(root)
            addButtons(root)

            setView(root)
            setCancelable(cancelable)
            show()
        }
    }

    /**
     * Works like ActionDialog without a header, puts a caller-chosen background resource on the
     * root, and is not shown until the caller calls show().
     */
    class ButtonContentDialog(
        private val ctx: Context,
        private val background: Int,
        private val content: ViewGroup,
        private val buttons: List<DialogButton>,
        private val cancelable: Boolean
    ) : AlertDialog(ctx) {

        private lateinit var root: ViewGroup

        init {
            initDialog()
        }

        private fun addButtons(root: ViewGroup) {
            val optionsLayout = root.findViewById<LinearLayout>(ViewIds.ticketOptionsLayout)

            buttons.forEach { button ->
                (CustomResources.Companion.inflate2(LayoutInflater.from(ctx), button.id, root) as Button).apply {
                    text = button.text
                    setOnClickListener {
                        button.onClick()
                        if (button.cancelOnClick) dismiss()
                    }
                }.apply { optionsLayout.addView(this) }

                // Unlike ActionDialog, this adds a divider after every button, including the last,
                // and always uses the vertical divider layout.
                addDivider(optionsLayout)
            }
        }

        private fun addContent(root: ViewGroup) {
            root.findViewById<LinearLayout>(ViewIds.contentContainer)
                .addView(content)
        }

        private fun addDivider(view: ViewGroup) {
            view.addView(
                LayoutInflater.from(ctx).inflate(
                    IdConstants.verticalDividerLayout,
                    view,
                    false
                )
            )
        }

        private fun initDialog() {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            root = (CustomResources.Companion.inflate2(
                LayoutInflater.from(ctx),
                IdConstants.buttonDialogLayout,
                null
            ) as ViewGroup).apply {
                setBackgroundResource(this@ButtonContentDialog.background)
            }

            addContent(root)
            addButtons(root)

            setView(root)
            setCancelable(cancelable)
        }
    }

    /**
     * id is the layout resource inflated as the button; cancelOnClick, true by default, decides
     * whether the dialog closes after onClick runs.
     */
    data class DialogButton(
        val id: Int,
        val text: String,
        val cancelOnClick: Boolean = true,
        val onClick: () -> Unit
    )

    /**
     * value holds the LinearLayout orientation constant applied to the button container.
     */
    enum class ButtonOrientation(val value: Int) {
        HORIZONTAL(LinearLayout.HORIZONTAL),
        VERTICAL(LinearLayout.VERTICAL)
    }
}
