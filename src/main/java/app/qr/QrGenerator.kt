package app.qr

import android.graphics.Bitmap
import android.graphics.Color
import app.ticket.qr.QrCodeRequest
import app.ticket.qr.TicketInfo
import app.ticket.qr.TicketQrCode
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.json.JSONObject

/**
 * Draws a ticket's QR code: the payload of TicketQrCode (single ticket) or QrCodeRequest (pass),
 * encrypted with qrCodeKey, as a square bitmap of about size pixels.
 */
class QrGenerator(private val installationId: String, private val qrCodeKey: String) {

    fun generateJcl(json: JSONObject, size: Int): Bitmap =
        draw(TicketQrCode(installationId, qrCodeKey, TicketInfo(json)).toString(), size)

    fun generatePcl(json: JSONObject, phone: String?, size: Int): Bitmap =
        draw(QrCodeRequest(installationId, qrCodeKey, TicketInfo(json), phone).toString(), size)

    private fun draw(text: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val w = matrix.width
        val h = matrix.height
        val pixels = IntArray(w * h) { if (matrix.get(it % w, it / w)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }
}
