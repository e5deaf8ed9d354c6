/*
 * Holds pickPhoto, which the pass request tests also use, and a test that renews an approved pass
 * through PclApprovalFragment. pickPhoto answers the app's gallery request with a freshly written
 * PNG and closes the confirmation dialog. The test then accepts the terms and confirms. It reads
 * the outcome both from the fragment's result callback and from a fresh profile fetched from the
 * backend.
 */
package app.pcl.approval

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Button
import android.widget.CheckBox
import app.ids.AppResourceIds.ViewIds
import app.location.BaseFragment
import app.pcl.order.clickInDialog
import backend.BackendRunner
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.assertShownSized
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.logIn
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.UrbiApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Picks a small image from the gallery for the photo button showing [button] (CameraBlock's pick dialog). */
fun pickPhoto(a: MainActivity, button: String) {
    click(a, button)
    clickInDialog("Gallery")
    val file = File.createTempFile("photo", ".png")
    // Writes a 64 by 48 ARGB bitmap as lossless PNG; PNG ignores the quality value of 100.
    file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    // Takes the intent the app just started for a result and answers it with RESULT_OK and the
    // file's URI, as a gallery app would.
    shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    idle()
    val dialog = ShadowDialog.getLatestDialog().window!!.decorView
    assertTrue(viewWithText(dialog, "The photo was added") != null)
    assertShownSized(dialog)
    clickInDialog("Close")
}

/** Job 23: a pass is prolonged with a new face photo. */
@RunWith(BackendRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PclApprovalTest {
    @Test
    fun passIsProlongedWithANewPhoto() {
        val a = start().get()
        logIn()
        val pcl = app.userProfile!!.validPcl!!
        a.startFragmentForResult(PclApprovalFragment(pcl), object : BaseFragment.ResultCallback() {
            // Stores whatever the fragment reports; the field starts null in each new test
            // instance, so the wait below ends on the first result.
            override fun onResult(result: Any?) { resultOf = result }
        })
        idle(1100)
        val confirm = a.findViewById<Button>(ViewIds.y0)
        pickPhoto(a, "Change photo")
        assertFalse(confirm.isEnabled)   // the terms are not accepted yet
        a.findViewById<CheckBox>(ViewIds.n0).performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        waitFor("prolonged") { resultOf != null }
        assertEquals(true, resultOf)
        val validTo = UrbiApi(app).getUserProfile().json!!.getJSONObject("valid_pcl").getString("valid_to")
        // Compares the timestamps as strings, which orders them correctly only while both use the
        // same fixed-width format.
        assertTrue(validTo > pcl.json.getString("valid_to"))
    }

    private var resultOf: Any? = null
}
