/*
 * Shows the education screen of the registration flow and opens ProfilePclDataFragment when the
 * continue button is tapped. Dismissing the screen instead opens MoreFragment through the main
 * activity.
 */
package app.pcl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.app.Activity
import android.widget.Button
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import profile.MoreFragment

class EducationFragment : ErrorHandlingFragment() {

    /**
     * These getters read properties declared further down; they are evaluated on access, after
     * construction, so the order of the declarations does not matter.
     */
    override val screenName get() = title
    override val fragmentId get() = analyticsName
    /**
     * canProceed is never set to true in this class, so this returns false.
     */
    override fun shouldShowNavigation() = canProceed
    override fun isToolbarHidden() = showsBackButton
    override fun onDismissed() {
        super.onDismissed()
        getMainActivity()?.startFragmentTransaction(MoreFragment())
    }
    private var canProceed: Boolean = false

    private val analyticsName = "PCL edukácia"

    private val title = App.getTranslation("pcl_registration_screen_education_title")
    private val showsBackButton = true

    private lateinit var continueBtn: Button

    private var hostActivity: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the fragment has no activity yet; the return comes last, so it skips
        // nothing.
        hostActivity = activity ?: return
    }

    override fun onCreateView(
        li: LayoutInflater,
        localViewContainer: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val localRoot = CustomResources.Companion.inflateBinding(li, IdConstants.layoutEducation, localViewContainer, false) as ViewGroup
        continueBtn = localRoot.findViewById(ViewIds.continueButton)
        continueBtn.bindClick {
            onContinueClicked()
        }
        return localRoot
    }

    private fun onContinueClicked() {
        getMainActivity()?.startFragmentTransaction(ProfilePclDataFragment(true, true))
    }
}
