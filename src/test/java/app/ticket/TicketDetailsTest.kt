/*
 * Opens ticket and pass details, reads the QR bitmap back with ZXing, and decrypts its text to
 * check the fields the app encoded. The key goes into the urbi.qr.key system property before the
 * activity starts, and payload derives the AES key from it the same way on every call. One test
 * checks that a redraw changes the image but keeps the fields before ;25=. The other checks the
 * pass payload, and that no QR is drawn without the property.
 */
package app.ticket

import android.graphics.drawable.BitmapDrawable
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.ids.ViewIds
import backend.BackendRunner
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.miletor.urbi.online.AppRun.assertTextsApart
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.logIn
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import tickets.TicketsFragment
import tickets.openRow
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Job 14: a ticket's detail with its QR, decoded and decrypted with the key setting. */
@RunWith(BackendRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TicketDetailsTest {
    private val key = "test-qr-key"

    /** The QR's text decrypted: AES-CBC with the key's SHA-256 hex head; the IV only spoils the 16 random leading chars. */
    private fun payload(qr: ImageView): String {
        val bitmap = (qr.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Copies the ARGB pixels into a luminance source; HybridBinarizer turns them black and
        // white for QRCodeReader, which throws if it finds no code.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        // SHA-256 gives 32 bytes, or 64 lowercase hex chars; the first 32 chars, taken as ASCII
        // bytes, form a 256-bit AES key.
        val hex = MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).joinToString("") { "%02x".format(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(hex.take(32).toByteArray(), "AES"), IvParameterSpec(ByteArray(16)))
        // The MIME decoder skips line breaks, so wrapped Base64 text also decodes.
        val plain = cipher.doFinal(Base64.getMimeDecoder().decode(text))
        // Decodes the remaining bytes with the platform's default charset.
        return String(plain.copyOfRange(16, plain.size))
    }

    @Test
    fun detailShowsQrThatDecodesAndChanges() {
        System.setProperty("urbi.qr.key", key)
        val activity = start().get()
        logIn()
        idle(1500)
        val pager = (activity.getTopFragment() as TicketsFragment).requireView().findViewById<ViewPager>(ViewIds.first_pager)
        openRow(activity, pager, "60 minutes, 4 zones")
        waitFor("detail") { activity.getTopFragment() is TicketDetailsFragment }
        val ticket = app.userProfile!!.tickets.first { it.ticket.typeCode == 103 }
        val view = activity.getTopFragment()!!.requireView()
        val qr = view.findViewById<ImageView>(ViewIds.ticketQrImage)
        waitFor("QR") { qr.drawable is BitmapDrawable }
        assertTextsApart(view)
        val first = payload(qr)
        // Passes the payload as the failure message, so a mismatch prints the whole decrypted
        // text.
        assertTrue(first, first.startsWith("1:01=${app.installationId};02=103;03=${ticket.code};"))
        val bitmap = (qr.drawable as BitmapDrawable).bitmap
        // Keeps the old bitmap and polls until the image view holds a different one.
        waitFor("QR redrawn") { (qr.drawable as BitmapDrawable).bitmap != bitmap }
        // Fields up to ;25= must match between the two images; everything from ;25= onward may
        // differ.
        assertEquals(first.substringBefore(";25="), payload(qr).substringBefore(";25="))

        val zoom = view.findViewById<Button>(ViewIds.ticketZoomButton)
        val label = zoom.text.toString()
        zoom.performClick()
        assertNotEquals(label, zoom.text.toString())
    }

    @Test
    fun passQrCarriesPhoneAndNoKeyDrawsNone() {
        System.setProperty("urbi.qr.key", key)
        val activity = start().get()
        logIn()
        idle(1500)
        val pager = (activity.getTopFragment() as TicketsFragment).requireView().findViewById<ViewPager>(ViewIds.second_pager)
        openRow(activity, pager, "30 days")
        waitFor("pass detail") { activity.getTopFragment() is TicketPclDetailsFragment }
        val qr = activity.getTopFragment()!!.requireView().findViewById<ImageView>(ViewIds.ticketQrImage)
        waitFor("QR") { qr.drawable is BitmapDrawable }
        val pass = payload(qr)
        assertTrue(pass, pass.startsWith("2:") && pass.contains("+421900123456"))

        // Clears the property before reopening the detail, so the next detail is drawn without a
        // key and its image must stay empty.
        System.clearProperty("urbi.qr.key")
        activity.onBackPressed()
        idle(1100)
        openRow(activity, pager, "30 days")
        waitFor("pass detail") { activity.getTopFragment() is TicketPclDetailsFragment }
        idle(1500)
        assertEquals(null, activity.getTopFragment()!!.requireView().findViewById<ImageView>(ViewIds.ticketQrImage).drawable)
    }
}
