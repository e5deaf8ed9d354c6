/*
 * Builds a settings screen as a vertical list of rows, one per entry in the subclass's items, with
 * a separator layout inflated between consecutive rows. onCreateView inflates the root and calls
 * rebuildItems. That inflates each item through SettingsItem.inflate and records its view in
 * itemViews at the same index as in items. Each row reads its state from the CacheDatabase set in
 * onCreate; clicks write the new value back and call refreshItem, which rebinds that row so its
 * switch, summary and highlights reflect the stored value.
 */
package app.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import app.ids.IdConstants
import app.ids.ViewIds
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CacheDatabase
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setVisibleOrGone
import com.miletor.urbi.online.setVisibleOrInvisible

abstract class SettingsBaseFragment : BaseFragment() {
    /**
     * Reminder lengths offered by NotificationItem; days is the number written to the preference,
     * where 0 means reminders are off.
     */
    enum class ReminderOption(
        val days: Int
    ) {
        ONE_DAY(1),
        THREE_DAYS(3),
        FIVE_DAYS(5)
    }

    /**
     * Set in onCreate, so reading preferences earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: CacheDatabase
    /**
     * Translated once when the fragment object is constructed and returned as screenName.
     */
    private val prefName = App.getTranslation("settings")
    /**
     * Returned by isToolbarHidden, so this screen always reports its toolbar as hidden.
     */
    private val keepsState = true
    /**
     * Assigned in onCreateView; every add, remove and rebind on rows goes through this group.
     */
    private lateinit var listContainer: ViewGroup
    /**
     * Row views in the same order as items, so items.indexOf(item) is also the index of that
     * item's view here, which refreshItem and bindItems rely on.
     */
    private val itemViews = ArrayList<View>()

    override val screenName: String
        get() = prefName

    override fun isToolbarHidden(): Boolean {
        return keepsState
    }

    protected val preferences: CacheDatabase
        get() = prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, because rebuildItems binds rows that read preferences.
        setPrefs(app.database)
    }

    /**
     * Read on every rebuild, bind and refresh, so its order must stay the same between calls for
     * the index matching with itemViews to hold.
     */
    protected abstract val items: List<SettingsItem>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = CustomResources.Companion.inflateBinding(
            inflater, IdConstants.V0, container,
            false
        ) as ViewGroup
        // Rows are added to this inner container, not to the root, so clearing it leaves the rest
        // of the layout untouched.
        listContainer = root.findChildViewChecked(ViewIds.v2) as ViewGroup
        rebuildItems()
        return root
    }

    /**
     * Appends one row and returns it; the caller does not need to add it again.
     */
    protected fun addItemView(inflater: LayoutInflater, item: SettingsItem): ViewGroup {
        // For every row but the first, item.layoutId is inflated straight into the container
        // before the row. For example, three items give the child order row, separator, row,
        // separator, row.
        if (listContainer.childCount > 0) {
            inflater.inflate(
                item.layoutId,
                listContainer
            )
        }
        // inflate builds, binds and wires the click listener, so the row is ready before it is
        // attached.
        val v = item.inflate(inflater, listContainer)
        itemViews.add(v)
        listContainer.addView(v)
        return v
    }

    /**
     * Rebinds every row from current preferences; pairs items and itemViews by position, so both
     * lists must have the same length.
     */
    protected fun bindItems() {
        for ((i, item) in items.withIndex()) {
            item.bindView(itemViews[i] as ViewGroup)
        }
    }

    /**
     * Removes a row together with the separator just before it, keeping the alternating layout
     * built by addItemView.
     */
    protected fun removeItemView(view: View) {
        App.logInfo("SettingsBaseFragment: removeItemView")
        itemViews.remove(view)
        val childCount: Int = listContainer.childCount
        // childCount is read once before the loop, so the bound does not shrink as children are
        // removed.
        for (i in 0 until childCount) {
            if (listContainer.getChildAt(i) == view) {
                listContainer.removeViewAt(i)
                // The first row has no preceding separator, so only rows at index above 0 drop
                // their neighbour.
                if (i > 0) {
                    listContainer.removeViewAt(i - 1)
                }
            }
        }
    }

    protected fun setPrefs(value: CacheDatabase) {
        prefs = value
    }

    private fun rebuildItems() {
        // Clearing both the container and itemViews keeps them in step, so repeated onCreateView
        // calls do not duplicate rows.
        listContainer.removeAllViews()
        itemViews.clear()
        for (i in items) {
            addItemView(layoutInflater, i)
        }
    }

    /**
     * Base row: the title is shown in ViewIds.b6 and an optional summary in ViewIds.V0. Subclasses
     * override createView for a different layout, bindView to fill extra views, and onClick for
     * the tap action. layoutId is the separator layout inflated before the row.
     */
    abstract inner class SettingsItem(
        val title: String?,
        open val summary: String? = null,
        val layoutId: Int = IdConstants.l2
    ) {
        open fun createView(inflater: LayoutInflater, list: ViewGroup): ViewGroup {
            return CustomResources.Companion.inflateBinding(
                inflater,
                IdConstants.X1, list, false
            ) as ViewGroup
        }

        open fun bindView(root: ViewGroup) {
            val titleView = root.findTextView(ViewIds.b6)
            // Invisible rather than gone, so a null title still keeps its space in the row.
            titleView.setVisibleOrInvisible(title != null)
            titleView.text = title
            // Layouts without the summary view make the lookup throw; the exception is caught so
            // that such rows still bind their title.
            try {
                val summaryView = root.findTextView(ViewIds.V0)
                summaryView.text = summary
                summaryView.setVisibleOrGone(summary != null)
            } catch (ex: Exception) {
                // layout without a summary view
            }
        }

        /**
         * Order matters: the view is bound before the click listener is set, and the caller
         * attaches it afterwards.
         */
        fun inflate(inflater: LayoutInflater, list: ViewGroup): ViewGroup {
            val v = createView(inflater, list)
            bindView(v)
            // Every tap on the whole row ends in the item's onClick.
            v.setOnClickListener { view: View ->
                onItemClick(
                   this,
                    view
                )
            }
            return v
        }

        private fun onItemClick(item: SettingsItem, view: View?) {
            item.onClick()
        }

        open fun onClick() {
            // no default action unless provided by subclass.
        }
    }

    /**
     * Boolean preference row: a tap anywhere on the row flips the stored value, and the switch and
     * the summary only mirror what is stored.
     */
    inner class SwitchItem(
        title: String,
        private val prefName: String,
        private val summary2: String? = null,
        private val defaultValue: Boolean = false,
        private val onChange: ((Boolean) -> Unit)? = null
    ) : SettingsItem(title) {
        private lateinit var switchView: SwitchCompat

        override fun bindView(root: ViewGroup) {
            super.bindView(root)
            val pref1 = root.findTextView(ViewIds.r5)
            // The second summary line is hidden entirely when summary2 is null.
            pref1.setVisibleOrGone(summary2 != null)
            pref1.text = summary2
            switchView = root.findChildViewChecked(ViewIds.v5) as SwitchCompat
            switchView.isChecked = isChecked
        }

        /**
         * Replaces the constructor summary with the translated "enabled" or "disabled", read from
         * the stored preference on each bind.
         */
        override val summary: String?
            get() = App.getTranslation(if (isChecked) "enabled" else "disabled")

        /**
         * Read from preferences each time, so the row never keeps its own copy of the state.
         */
        private val isChecked: Boolean
            get() = preferences.getPreferenceBoolean(prefName, defaultValue)

        override fun createView(inflater: LayoutInflater, list: ViewGroup): ViewGroup {
            return CustomResources.Companion.inflateBinding(
                inflater,
                IdConstants.Y1, list, false
            ) as ViewGroup
        }

        override fun onClick() {
            val newValue = !isChecked
            preferences.setPreferenceBoolean(
                prefName,
                newValue
            )
            // The value is stored first, so the rebind reads the new state; onChange runs only
            // after the row shows it.
            refreshItem(this)
            onChange?.invoke(newValue)
        }
    }

    /**
     * Single-choice row whose stored value is the index into options. An option that is an Int is
     * treated as a string resource id; any other object shows its toString.
     */
    open inner class OptionItem(
        title: String,
        private val prefName: String,
        private val options: List<Any>,
        private val defaultIndex: Int = 0,
        private val defaultLabel: String? = null,
        private val callback: Pair<String, () -> Unit>? = null
    ) : SettingsItem(title) {
        override val summary: String?
            get() {
                val index = selectedIndex
                return getOptionLabel(index)
            }

        /**
         * Returns an empty string for an index outside options, so a bad stored value shows a
         * blank summary instead of throwing.
         */
        private fun getOptionLabel(index: Int): String {
            var str = ""
            if (index >= 0 && index < options.size) {
                val opt = options[index]
                str = if (opt is Int) {
                    getString(opt)
                } else opt.toString()
            }
            return str
        }

        /**
         * Falls back to defaultIndex only when the saved index is too large. For example, with
         * three options a saved 5 gives defaultIndex, while a saved 2 is kept.
         */
        protected open val selectedIndex: Int
            get() {
                val saved = preferences.getPreferenceInt(prefName, defaultIndex)
                return if (saved >= options.size) {
                    defaultIndex
                } else saved
            }

        /**
         * Opens a list dialog with the current choice marked; the optional callback adds a neutral
         * button with its own label and action.
         */
        override fun onClick() {
            val dialog = ToolbarDialog(activity!!)
            dialog.setTitle(title)
            if (defaultLabel != null) {
                dialog.setMessage(defaultLabel)
            }
            dialog.setNegativeButton { doNothing() }
            if (callback != null) {
                dialog.setNeutralButton(
                    callback.first,
                    callback.second
                )
            }
            // Captured before the dialog opens, so selectIfChanged compares the pick against the
            // value shown when the dialog was opened.
            val selected = selectedIndex
            dialog.setItems(
                options.indices.map { getOptionLabel(it) },
                1,
                selected
            ) { index: Int ->
                selectIfChanged(
                    selected,
                    index
                )
            }
            dialog.show()
        }

        private fun doNothing() {}

        /**
         * Open so that subclasses can store the choice somewhere other than the int preference; it
         * runs inside the background task.
         */
        open fun saveSelection(index: Int) {
            preferences.setPreferenceInt(
                prefName,
                index
            )
        }

        /**
         * Choosing the already selected entry does nothing; otherwise the index is saved by the
         * first lambda and the row is rebound by the second.
         */
        private fun selectIfChanged(selected: Int, index: Int) {
            if (index != selected) {
                createBackgroundTask(
                    {  -> saveSelection(index) }
                ) { refreshItem(this@OptionItem) }
            }
        }
    }

    /**
     * Language picker: the current language comes from App.getAppLang with the main activity, and
     * a pick is applied through App.setLanguage.
     */
    abstract inner class ChoiceItem(
        title: String,
        private val options: List<App.Companion.AppLang>,
        private val callback: Pair<String, () -> Unit>? = null
    ) : SettingsItem(title) {
        /**
         * Falls back to an empty summary when there is no main activity.
         */
        override val summary: String?
            get() = getMainActivity()?.let { App.getAppLang(it).langString } ?: ""

        override fun onClick() {
            val dialog = ToolbarDialog(activity!!)
            dialog.setTitle(title)
            dialog.setNegativeButton { doNothing() }
            if (callback != null) {
                dialog.setNeutralButton(
                    callback.first,
                    callback.second
                )
            }
            // indexOf gives -1 when the current language is not in options. Without a main
            // activity the preselected index is 1.
            val selected =
                getMainActivity()?.let { options.indexOf(App.getAppLang(it)) } ?: 1
            dialog.setItems(
                options.map { it.langString },
                1,
                selected
            ) { index: Int ->
                selectIfChanged(
                    selected,
                    index
                )
            }
            dialog.show()
        }

        private fun doNothing() {}

        private fun selectIfChanged(selected: Int, index: Int) {
            if (index != selected) {
                createBackgroundTask(
                    { -> selectOption(index) }
                ) { refreshItem(this@ChoiceItem) }
            }
        }

        /**
         * Does nothing when there is no main activity or the index falls outside options.
         */
        open fun selectOption(index: Int) {
            getMainActivity()?.let { activity ->
                options.getOrNull(index)?.let {
                    App.setLanguage(
                        activity,
                        it.langCode
                    )
                }
            }
        }
    }

    /**
     * Reminder row storing a day count in the preference, with 0 meaning off. The header with its
     * switch toggles on and off, and the option rows below pick 1, 3 or 5 days.
     */
    @Suppress("unused")
    inner class NotificationItem(
        title: String,
        private val prefName: String,
        private val summary3: String? = null,
        private val defaultDays: Int = ReminderOption.THREE_DAYS.days,
        private val onChange: ((Int?) -> Unit)? = null
    ) : SettingsItem(title) {
        private lateinit var checkItem: LinearLayout
        private lateinit var switchView: SwitchCompat
        private lateinit var optionContainer: ViewGroup
        private var options: List<ReminderOption> = listOf(
            ReminderOption.ONE_DAY,
            ReminderOption.THREE_DAYS,
            ReminderOption.FIVE_DAYS
        )
        /**
         * Maps each option to its inflated row, so enabling and highlighting can reach every
         * option view.
         */
        private var optionViews = HashMap<ReminderOption, ViewGroup>()

        override fun bindView(root: ViewGroup) {
            super.bindView(root)
            checkItem = root.findViewById(ViewIds.l0)
            // Taps go to this header part of the row; the option views below have their own
            // listeners.
            checkItem.bindClick {
                toggleChecked()
            }
            val pref1 = checkItem.findTextView(ViewIds.r5)
            pref1.setVisibleOrGone(summary3 != null)
            pref1.text = summary3
            switchView = root.findChildViewChecked(ViewIds.v5) as SwitchCompat
            switchView.isChecked = isEnabledPref
            optionContainer = root.findViewById(ViewIds.x3)
            // bindView runs again on every refresh, so the old option views are cleared before new
            // ones are added.
            clearOptions()
            addOptionViews()
            // Option rows follow the switch state, which was just set from the preference.
            setOptionsEnabled(switchView.isChecked)
            highlightSelected()
        }

        override val summary: String
            get() = App.getTranslation(if (isEnabledPref) "enabled" else "disabled")

        /**
         * Any non-zero stored value counts as on, and a missing preference reads as defaultDays (3
         * unless given), so the reminder starts enabled.
         */
        private val isEnabledPref: Boolean
            get() = preferences.getPreferenceInt(prefName, defaultDays) != 0

        override fun createView(inflater: LayoutInflater, list: ViewGroup): ViewGroup {
            return CustomResources.Companion.inflateBinding(
                inflater,
                IdConstants.C2, list, false
            ) as ViewGroup
        }

        /**
         * Inflates one row per option, labels it with the translated "x_days" text for its day
         * count, and records it in optionViews.
         */
        private fun addOptionViews() {
            options.forEach { option ->
                val optionView = CustomResources.Companion.inflate2(
                    layoutInflater,
                    IdConstants.D2,
                    optionContainer
                ) as ViewGroup
                optionView.setOnClickListener { onOptionClick(option) }
                val text = optionView.findTextView(ViewIds.D5)
                text.text = App.getTranslation("x_days", option.days)
                optionViews[option] = optionView
                optionContainer.addView(optionView)
            }
        }

        private fun clearOptions() {
            optionContainer.removeAllViews()
            optionViews.clear()
        }

        /**
         * Stores the chosen day count, rebinds so the highlight moves, then reports the count to
         * onChange.
         */
        private fun onOptionClick(option: ReminderOption) {
            preferences.setPreference(
                prefName,
                option.days.toString()
            )
            refreshItem(this)
            onChange?.invoke(option.days)
        }

        private fun setOptionsEnabled(enabled: Boolean) {
            optionViews.forEach { (_,view)->
                view.isEnabled = enabled
                view.findChildViewChecked(ViewIds.k0).isEnabled = enabled
                view.findTextView(ViewIds.D5).isEnabled = enabled
            }
        }

        /**
         * Off stores "0" and reports 0. On always stores THREE_DAYS (3), whatever defaultDays is,
         * then reports 3.
         */
        private fun toggleChecked() {
            if (isEnabledPref) {
                App.logInfo("PclNotificationItem: turn off - 0")
                preferences.setPreference(
                    prefName, "0"
                )
                refreshItem(this@NotificationItem)
                onChange?.invoke(0)
            } else {
                App.logInfo("PclNotificationItem: pick default - 3")
                val defaultOption = ReminderOption.THREE_DAYS
                preferences.setPreference(
                    prefName, defaultOption.days.toString()
                )
                refreshItem(this@NotificationItem)
                onChange?.invoke(defaultOption.days)
            }
        }

        /**
         * Marks as selected the option whose days equals the stored value. For example, a stored 5
         * selects FIVE_DAYS, while a stored 0 selects none.
         */
        private fun highlightSelected() {
            App.logInfo(
                "PclNotificationItem: pickOption - " +
                        preferences.getPreferenceInt(prefName, defaultDays)
            )
            optionViews.forEach { (key: ReminderOption, value: ViewGroup) ->
                value.findChildViewChecked(ViewIds.k0).isSelected = (key.days ==
                        preferences.getPreferenceInt(
                            prefName,
                            defaultDays
                        ))
            }
        }
    }

    /**
     * Row using layout R1 that paints backgroundRes on its top row and lets the title wrap without
     * a line limit.
     */
    abstract inner class StyledItem
    internal constructor(title: String, private val backgroundRes: Int) : SettingsItem(
        title
    ) {


        override fun bindView(root: ViewGroup) {
            super.bindView(root)
            (root.findChildViewChecked(ViewIds.top_row) as RelativeLayout).setBackgroundResource(backgroundRes)
            root.findTextView(ViewIds.b6).maxLines = Int.MAX_VALUE
        }

        override fun createView(inflater: LayoutInflater, list: ViewGroup): ViewGroup {
            return CustomResources.Companion.inflateBinding(
                inflater,
                IdConstants.R1, list, false
            ) as ViewGroup
        }
    }

    /**
     * Rebinds one row in place. The item must be in items, since indexOf returns -1 for a missing
     * item and itemViews[-1] then throws.
     */
    private fun refreshItem(item: SettingsItem) {
        item.bindView(
            itemViews[
                items.indexOf(
                   item
                )
            ]
                  as ViewGroup
        )
    }
}
