/*
 * Shows a screen where the user picks a default fare, basic or discounted, and sees the fare and
 * bonus from the given request as read-only rows. onCreate takes the main activity and the cached
 * classifiers. onCreateView binds the views, shows progress and syncs the classifiers; the sync
 * callback runs createFareViews, which builds two TariffPicker instances and a BonusPicker.
 * Picking a normal fare fills selectedFare, which enables save, and saving writes it as a boolean
 * profile setting. pclClassifiersModel is shared by both lookups, so it must be set before
 * createFareViews runs.
 */
package app.tariff.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ids.DrawableRes
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import app.model.BonusItem
import app.model.Classifiers
import app.model.PclRequest
import app.model.RequestStatus
import app.model.Ticket
import app.pcl.Fare
import app.pcl.FareInfoFragment
import app.pcl.FareType
import app.pcl.ProfilePclDataFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setHtmlText
import com.miletor.urbi.online.underline
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.setVisibleOrGone
import com.miletor.urbi.online.setVisibleOrInvisible

class ProfileTariffGroupFragment(
    private val pclGroup: PclRequest?,
) : ErrorHandlingFragment() {
    /**
     * Used as the dialog context in showEditWarningDialog and set in onCreate.
     */
    private lateinit var parentActivity: MainActivity

    private val screenTitle5 = App.getTranslation("tariff_settings_screen_title")
    private val defaultGroupName = "Predvolená tarifná skupina"

    /**
     * Null until a fare is picked; save stays disabled while it is null.
     */
    private var selectedFare: FareType? = null

    /**
     * Constant, so isToolbarHidden always returns true.
     */
    private val hasOwnTitle = true


    private lateinit var mainLayout: ViewGroup
    private lateinit var progress: View

    private lateinit var normalFareContainer: LinearLayout
    private lateinit var normalFarePicker: TariffPicker

    private lateinit var pclFareContainer: LinearLayout
    private lateinit var pclFarePicker: TariffPicker
    private lateinit var pclBonusPicker: BonusPicker
    private lateinit var headerText: TextView
    private lateinit var tariffChangeInfo: TextView
    private lateinit var detailsLink: TextView
    private lateinit var tariffInfoContainer: LinearLayout

    private lateinit var saveBtn: Button
    private lateinit var cancelBtn: Button

    private var initialized = false


    /**
     * Set in onCreate from the cached classifiers and replaced in the sync callback when the app
     * holds classifiers. Both lookup helpers read it.
     */
    private lateinit var pclClassifiersModel: Classifiers

    /**
     * Looks up the request's bonusDiscountId in the bonus set. A null result makes BonusPicker
     * hide its description and leave its check unselected.
     */
    private fun getPclClassifier(pclRequest: PclRequest): BonusItem? {
        val id = pclRequest.bonusDiscountId
        val bonusItem = pclClassifiersModel.bonusDiscountSet.findById(id)
        return bonusItem
    }

    /**
     * Returns the tariff named by the request's tariffGroup only when findById finds it, an active
     * base tariff exists and the two differ in typeCode. Example: a group of typeCode A with an
     * active base of typeCode A gives null, while a base of typeCode B gives the group. A group
     * that findById does not find, or no active base, also gives null.
     */
    private fun getTariffGroupOrNull(pclRequest: PclRequest): Ticket? {
        App.logInfo("PclTariffGroupInfo: getTariffGroupOrNull: ${pclRequest.tariffGroup}")

        val tariffGroupId = pclRequest.tariffGroup

        val tariffById =
            pclClassifiersModel.tariffSet
                .findById(tariffGroupId)?.also {
                    App.logInfo("PclTariffGroupInfo: getTariffGroupOrNull: tariffById ${it.text}")
                }

        if (tariffById != null) {
            var pclTariff: Ticket? = tariffById

            val baseTariff = pclClassifiersModel.tariffSet.findActive()
            if (baseTariff != null) {
                App.logInfo("PclTariffGroupInfo: getTariffGroupOrNull: baseTariff ${tariffById.text}")

                // A group of the same type as the base tariff is no PCL tariff group
                if (tariffById.typeCode == baseTariff.typeCode) {
                    pclTariff = null
                }

                if (pclTariff == null) {
                    App.logInfo("PclTariffGroupInfo: getTariffGroupOrNull: baseTariff not found")
                }
            } else {
                App.logInfo("PclTariffGroupInfo: getTariffGroupOrNull: baseTariff not found")
                pclTariff = null
            }

            if (pclTariff != null) {
                return pclTariff
            }
        }

        App.logInfo("PclTariffGroupInfo: getTariffGroupOrNull: tariffGroup not found")
        return null
    }

    private fun updateSaveButton() {
        saveBtn.isEnabled = selectedFare != null
    }

    private fun saveChanges() {
        val fare = selectedFare
        if (fare != null) {
            // Only a boolean is stored: DISCOUNTED is true, BASIC is false. The same key is read
            // back in createFareViews.
            // Closed once the server answered: closing first cancels the pending update.
            updateProfileSettingsAsync("prefered_discount_ticket", fare == FareType.DISCOUNTED) { removeThis() }
        }
    }

    /**
     * The confirming button opens ProfilePclDataFragment; the cancel button adds no action of its
     * own.
     */
    private fun showEditWarningDialog() {

        val inflater = layoutInflater
        val content = CustomResources.Companion.inflate2(inflater, IdConstants.fragment_600_profile_update_dialog_pcl, null) as ViewGroup

        ToolbarDialog.ActionDialog(
            ctx = parentActivity,
            title = App.getTranslation("profile_pcl_info_edit_warning_dialog_title"),
            iconRes = DrawableRes.ic_alert,
            content = content,
            buttonOrientation = ToolbarDialog.ButtonOrientation.VERTICAL,
            buttons = listOf(
                ToolbarDialog.DialogButton(
                    IdConstants.base_dialog_button_full,
                    App.getTranslation("profile_pcl_info_edit_warning_dialog_continue")
                ) {
                    startFragment(ProfilePclDataFragment(false, true))
                },
                ToolbarDialog.DialogButton(
                    IdConstants.base_dialog_button_outline,
                    App.getTranslation("profile_pcl_info_edit_warning_dialog_cancel")
                ) {
                }
            ),
        )


    }

    /**
     * The main layout turns invisible rather than gone while loading, so its space is kept. The
     * progress bar is removed from the layout once loading ends.
     */
    private fun setLoading(state: Boolean) {
        mainLayout.setVisibleOrInvisible(!state)
        progress.setVisibleOrGone(state)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            CustomResources.Companion.inflateBinding(inflater, IdConstants.fragment_600_profile_tariff_group_info_layout, container, false) as ViewGroup

        try {

            mainLayout = view.findViewById(ViewIds.mainLayout)
            progress = view.findViewById(ViewIds.progressBar)
            normalFareContainer = view.findViewById(ViewIds.firstRowLayout)
            pclFareContainer = view.findViewById(ViewIds.secondRowLayout)
            tariffInfoContainer = view.findViewById(ViewIds.thirdRowLayout)
            headerText = view.findTextView(ViewIds.headerText)
            // Both links rewrite their layout text as underlined HTML. This one opens the edit
            // warning dialog, and updateTariffChangeInfo sets its visibility later.
            tariffChangeInfo = view.findTextView(ViewIds.tariffChangeInfo).apply {
                setHtmlText(
                    text = text.toString().underline()
                )
                bindClick {
                    showEditWarningDialog()
                }
            }
            detailsLink = view.findTextView(ViewIds.detailsLink).apply {
                setHtmlText(
                    text = text.toString().underline()
                )
                bindClick {
                    startFragment(FareInfoFragment())
                }
            }
            saveBtn = view.findViewById(ViewIds.saveBtn)
            saveBtn.bindClick {
                saveChanges()
            }
            cancelBtn = view.findViewById(ViewIds.cancelBtn)
            cancelBtn.bindClick {
                removeThis()
            }

            // Runs before any picker exists, so save starts disabled until the first pick.
            updateSaveButton()

            // Content stays hidden until the classifiers are synced. The callback keeps the model
            // from onCreate if the app holds no classifiers, then builds the pickers and ends
            // loading.
            setLoading(true)
            app.syncPclClassifiers {

                this.app.classifiers?.also {
                    this.pclClassifiersModel = it
                }

                createFareViews()
                setLoading(false)
            }
        } catch (ex: UninitializedPropertyAccessException) {
            // If an UninitializedPropertyAccessException is raised while the block runs, the
            // fragment logs it, starts a classifier sync without a callback and closes itself.
            App.logInfo("ProfileTariffGroupInfoFragment: pcl classifiers not found")
            app.syncPclClassifiers()
            removeThis()
        }

        return view
    }


    private fun createFareViews() {
        val basePrice = Fare(
            label = App.getTranslation("pcl_tariff_option_base"),
            type = FareType.BASIC,
        )

        val discPrice = Fare(
            label = App.getTranslation("pcl_tariff_option_discounted"),
            type = FareType.DISCOUNTED,
        )


        val normalFares = listOf(
            basePrice,
            discPrice,
        )


        normalFarePicker = TariffPicker(
            parent = normalFareContainer,
            fragment = this,
            app = app,
            fareList = normalFares,
            showValidity = false,
            onItemPick = { type ->
                App.logInfo("ProfileTariffGroupInfoFragment: picked fare: $type")
                selectedFare = type
                updateSaveButton()
            }
        )

        // A missing profile or setting counts as false. Example: true picks the discounted fare;
        // pickFare then calls onItemPick, which sets selectedFare to DISCOUNTED and enables save,
        // so the stored choice can be saved unchanged.
        val pref = app.userProfile?.settings?.optBoolean("prefered_discount_ticket") ?: false

        if (pref) {
            normalFarePicker.pickFare(normalFares[1])
        } else {
            normalFarePicker.pickFare(normalFares.first())
        }


        // The request fares carry the request's validity dates. Only the discounted one gets the
        // tariff group, which TariffPicker shows as its first description line.
        val customBasePrice = Fare(
            label = App.getTranslation("pcl_tariff_option_base"),
            type = FareType.BASIC,
            validFrom = pclGroup?.validFromDate,
            validTo = pclGroup?.validToDate,
        )

        val customDiscPrice = Fare(
            label = App.getTranslation("pcl_tariff_option_discounted"),
            type = FareType.DISCOUNTED,
            tariff = pclGroup?.let {
                getTariffGroupOrNull(it)
            },
            validFrom = pclGroup?.validFromDate,
            validTo = pclGroup?.validToDate,
        )

        val pclFares = listOf(
            customBasePrice,
            customDiscPrice
        )

        // Read-only: its pick callback does nothing, and it is disabled right after its selection.
        pclFarePicker = TariffPicker(
            parent = pclFareContainer,
            fragment = this,
            app = app,
            fareList = pclFares,
            showValidity = true,
            onItemPick = {
            }
        )

        // With no request nothing is selected. Otherwise the discounted row is chosen exactly when
        // the request's tariff group differs in type from the active base tariff.
        pclGroup?.let { r ->
            if (getTariffGroupOrNull(r) == null) {
                pclFarePicker.pickFare(pclFares.first())
            } else {
                pclFarePicker.pickFare(pclFares[1])
            }
        }

        // Disabling after selecting leaves the chosen check activated, since TariffPicker sets
        // that flag only on a selected check.
        pclFarePicker.setEnabledState(false)

        // Must come after pclFarePicker, because TariffPicker clears its parent on construction
        // and the bonus row is added to the same container.
        pclBonusPicker = BonusPicker(
            parent = pclFareContainer,
            fragment = this,
            app = app,
            classifier = pclGroup?.let {
                getPclClassifier(it)
            },
            validTo = pclGroup?.bonusExpirationDate,
        )


        updateTariffChangeInfo()
    }

    /**
     * The change link shows only when a request exists and is not pending.
     */
    private fun updateTariffChangeInfo() {

        if (this.pclGroup != null) {
            if (this.pclGroup.status == RequestStatus.PENDING) {
                this.tariffChangeInfo.setGone()
            } else {
                this.tariffChangeInfo.setVisible()
            }
        } else {
            this.tariffChangeInfo.setGone()
        }
    }


    override fun isToolbarHidden(): Boolean {
        return hasOwnTitle
    }

    /**
     * The id is the fixed defaultGroupName; the screen name is the translated title.
     */
    override val fragmentId: String
        get() = this.defaultGroupName

    override val screenName: String
        get() = this.screenTitle5

    /**
     * A missing activity or missing classifiers closes the fragment. The classifiers set here are
     * the ones the lookups use if the later sync leaves app.classifiers null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pa = getMainActivity()

        if (pa != null) {
            this.parentActivity = pa
        } else {
            removeThis()
        }

        val classifiers = this.app.classifiers

        if (classifiers != null) {
            this.pclClassifiersModel = classifiers
        } else {
            removeThis()
        }
    }

    override fun shouldShowNavigation(): Boolean {
        return this.initialized
    }

}
