package app.databinding

import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import app.ids.IdConstants
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Layouts inflate through DataBindingUtil and the app's mapper; a wrong tag, id or include fails here. */
@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    // A new fragment activity each time: some layouts hold a map fragment, whose id may stand once per activity
    private fun <T : ViewDataBinding> inflate(layoutId: Int): T = DataBindingUtil.inflate(
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }.layoutInflater,
        layoutId, null, false)

    @Test
    fun everyMapperLayoutBindsToItsClass() {
        val mapper = File("src/main/java/com/miletor/urbi/online/DataBinderMapperImpl.java").readText()
        val pairs = Regex("\"layout/(\\w+)_0\"\\.equals\\(tag\\)\\)\\s*\\{\\s*return new (\\w+)\\(").findAll(mapper).toList()
        assertEquals(214, pairs.size)
        for (m in pairs) {
            val (layout, cls) = m.destructured
            val binding = inflate<ViewDataBinding>(IdConstants::class.java.getField(layout).getInt(null))
            assertEquals(layout, cls, binding.javaClass.simpleName)
            assertSame(binding, DataBindingUtil.getBinding(binding.root))
        }
    }

    @Test
    fun includesBindAndRebind() {
        val form = inflate<SettingsBinding3>(IdConstants.wallet_charge_dialog)
        form.setVariable(1, CustomResources("en")) // an empty table: each text is its key
        form.executePendingBindings()
        val title = form.switchInclude.titleView
        assertEquals("cfg_data_sync_wifi", title.text.toString())
        title.text = ""
        form.invalidateAll() // a rebind is posted, runs on the main looper, and reaches the include
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("cfg_data_sync_wifi", title.text.toString())

        val item = inflate<WalkApproxBinding>(IdConstants.item_journey_part_detail_walking) // a list item
        item.setVariable(1, CustomResources("en"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("walk_approx_mins", item.titleText.text.toString())
    }
}
