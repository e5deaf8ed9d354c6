/*
 * Turns a button inside a host layout into a photo picker that lets the user take a camera picture
 * or choose a gallery image, then decodes, downsamples and EXIF-rotates it into a BitmapImageData.
 * Tapping the button shows a choice dialog, and each choice builds an intent that goes to onIntent
 * with request code 101 for the camera or 100 for the gallery. The host must route the outcome
 * back through onActivityResult. Camera permission requests use code 7, and their answer comes
 * back through onPermissionResult. Decoding reports to success or error handlers that open a
 * result dialog, and cb receives the image, or null on failure, only when that dialog's close
 * button is pressed; the camera URI is the state that must survive between launching the camera
 * and handling its result.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import app.ids.ActionIds
import app.ids.DrawableRes
import app.ids.IdConstants
import app.ids.ViewIds
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.tintBackground
import java.io.File
import java.io.InputStream

/**
 * The constructor runs setupCameraButton at once, so root must already contain containerId with
 * the text and icon children looked up there. onIntent gets the intent, its request code and this
 * block, so the host can launch it and later call back into this same instance. permissionCallback
 * is invoked after each camera permission request.
 */
class CameraBlock(
    private val app: App,
    private val activity: Activity,
    private val fragment: BaseFragment? = null,
    private val root: ViewGroup,
    private val containerId: Int,
    private val iconRes: Int,
    private val buttonLabel: String? = null,
    private val cb: (BitmapImageData?) -> Unit,
    private val onIntent: (Intent, Int, CameraBlock) -> Unit,
    private val permissionCallback: ((CameraBlock) -> Unit)? = null

) {

    /**
     * name is the content resolver display name, else the last path segment of the URI, else "--";
     * bm has already been downsampled and rotated by its EXIF orientation.
     */
    data class BitmapImageData(val name: String , val bm: Bitmap)

    /**
     * Chooses where convertDataToBitmap looks for the picture: the stored camera URI or the URI
     * carried in the returned intent.
     */
    enum class PhotoSource {
        IMG_CAMERA,
        IMG_GALLERY
    }

    /**
     * These three are assigned only by setupCameraButton during construction, so every method that
     * touches them relies on init having run.
     */
    private lateinit var parent: ViewGroup
    private lateinit var buttonIco: ImageView
    private lateinit var buttonText: TextView

    /**
     * Kept so the option handlers can dismiss the choice dialog after starting the camera, the
     * permission request or the gallery.
     */
    private var pickDialog: ToolbarDialog.ActionDialog? = null

    /**
     * Set by openCamera to the file the camera app writes into. It is read on request code 101
     * because a capture with EXTRA_OUTPUT need not return anything in the result intent. It is
     * cleared after a successful decode.
     */
    private var cameraUri: Uri? = null
    private var cameraPath: String? = null
    private val mimeTypes = arrayOf("image/*")
    private val mimeAny = "*/*"
    private val openableCategory = "android.intent.category.OPENABLE"

    init {
        setupCameraButton()
    }

    fun updateButtonState(enabled: Boolean) {
        // Without a fragment context the method returns before changing anything, including the
        // enabled state of the container.
        val context = fragment?.context ?: return

        buttonIco.setColorFilter(
            ContextCompat.getColor(
                context,
                if (enabled) DrawableRes.iconEnabled else DrawableRes.iconDisabled
            )
        )

        buttonText.isEnabled = enabled

        parent.isEnabled = enabled
    }

    fun setParentEnabled(enabled: Boolean) {
        parent.isEnabled = enabled
    }

    /**
     * The request codes match those passed to onIntent: 100 comes from openGallery and 101 from
     * openCamera. Any other code is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        App.logInfo("CameraBlock: onActivityResult: requestCode: $requestCode, resultCode: $resultCode, data: $data")
        when (requestCode) {

            100 -> {
                App.logInfo("CameraBlock: onActivityResult: gallery")
                // A cancelled gallery pick, or a result with no intent, goes straight to the
                // failure dialog without decoding.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    convertDataToBitmap(
                        data,
                        PhotoSource.IMG_GALLERY,
                        { error -> onGalleryError(error) },
                        { bitmapImageData -> onGallerySuccess(bitmapImageData) }
                    )
                } else {
                    App.logInfo("CameraBlock: onActivityResult: GalleryFormatErr")
                    showResultDialog(
                        false,
                        App.getTranslation("pcl_photo_pick_dialog_failure_text")
                    )
                }
            }

            101 -> {
                App.logInfo("CameraBlock: onActivityResult: camera")
                // data may be null here, which is fine because the camera branch of
                // convertDataToBitmap reads cameraUri instead of the intent.
                if (resultCode == Activity.RESULT_OK) {
                    convertDataToBitmap(
                        data,
                        PhotoSource.IMG_CAMERA,
                        { error -> onCameraError(error) },
                        { bitmapImageData -> onCameraSuccess(bitmapImageData) }
                    )
                } else {
                    App.logInfo("CameraBlock: onActivityResult: CameraFormatErr")
                    showResultDialog(
                        false,
                        App.getTranslation("pcl_photo_pick_dialog_failure_text")
                    )
                }
            }

        }
    }

    /**
     * Code 7 is the one requestCameraPermission passes. The permission is checked again through
     * app rather than by reading grant results.
     */
    fun onPermissionResult(requestCode: Int) {
        App.logInfo("CameraBlock: onPermissionResult")
        when (requestCode) {
            7 -> {
                if (app.hasCameraPermission()) {
                    App.logInfo("CameraBlock: onPermissionResult: CameraPermission: openCamera")
                    openCamera()
                } else {
                    App.logInfo("CameraBlock: onPermissionResult: CameraPermission: denied")
                    showResultDialog(
                        false,
                        App.getTranslation("pcl_photo_pick_dialog_failure_text_permission_camera")
                    )
                }
            }
        }
    }

    /**
     * The bitmap argument is not used; only the selected state and the translated change label are
     * applied.
     */
    fun onPhotoReady(photo: Bitmap) {
        setParentSelected(true)
    }

    private fun setupCameraButton() {
        App.logInfo("CameraBlock: setupCameraButton")
        val container = root.findViewById<ViewGroup>(containerId)

        val textView = container.findViewById<TextView>(ViewIds.buttonText)
        textView.text = buttonLabel
        buttonText = textView

        val imageView = container.findViewById<ImageView>(ViewIds.buttonIcon)
        imageView.setImageResource(iconRes)
        buttonIco = imageView

        // Clicks are taken on the whole container, which is also the view whose enabled and
        // selected states the other methods set.
        container.setOnClickListener { onCameraClick(it) }

        parent = container
    }

    private fun onCameraClick(view: View) {
        showPickDialog()
    }

    /**
     * The built dialog is stored in pickDialog. Both buttons share one id and differ only in their
     * click actions.
     */
    private fun showPickDialog() {
        val dialogView = CustomResources.Companion.inflate2(
            LayoutInflater.from(activity),
            IdConstants.photoPickDialog,
            null
        ) as ViewGroup

        val dialogButtons = listOf(
            ToolbarDialog.DialogButton(
                text = App.getTranslation("pcl_photo_pick_option_camera"),
                id = IdConstants.dialogButton
            ) { openCameraOption() },

            ToolbarDialog.DialogButton(
                text = App.getTranslation("pcl_photo_pick_option_gallery"),
                id = IdConstants.dialogButton
            ) { openGalleryOption() }
        )

        pickDialog = ToolbarDialog.ActionDialog(
            ctx = activity,
            title = App.getTranslation("pcl_photo_pick_dialog_title"),
            iconRes = DrawableRes.dialogHeader,
            content = dialogView,
            buttonOrientation = ToolbarDialog.ButtonOrientation.HORIZONTAL,
            buttons = dialogButtons
        )
    }

    private fun openCameraOption() {
        App.logInfo("CameraBlock: onClick - Camera")
        // With permission already granted the camera opens directly. Otherwise the outcome arrives
        // later through onPermissionResult.
        if (app.hasCameraPermission()) {
            openCamera()
        } else {
            requestCameraPermission()
        }
        pickDialog?.dismiss()
    }

    private fun openGalleryOption() {
        App.logInfo("CameraBlock: onClick - Gallery")
        openGallery()
        pickDialog?.dismiss()
    }

    /**
     * success selects the icon and badge tint. result is only carried through to
     * onResultDismissed, so cb fires when the close button is pressed, not when the dialog is
     * built.
     */
    private fun showResultDialog(
        success: Boolean,
        message: String,
        result:BitmapImageData? = null
    ) {
        val dialogView = CustomResources.Companion.inflate2(
            LayoutInflater.from(activity),
            IdConstants.photoResultDialog,
            null
        ) as ViewGroup

        dialogView.findViewById<ImageView>(ViewIds.resultIcon)
            .setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    if (success) ActionIds.icSuccess else ActionIds.icFailure
                )
            )

        dialogView.findViewById<View>(ViewIds.resultBadge).tintBackground(
            if (success) DrawableRes.resultSuccess else DrawableRes.resultFailure
        )

        dialogView.findTextView(ViewIds.resultMessage).text = message

        val dialogButtons = listOf(
            ToolbarDialog.DialogButton(
                text = App.getTranslation("pcl_photo_pick_dialog_close"),
                id = IdConstants.dialogButton
            ) { onResultDismissed(success, result) }
        )

        try {
            ToolbarDialog.ActionDialog(
                ctx = activity,
                title = null,
                iconRes = DrawableRes.dialogHeader,
                content = dialogView,
                buttonOrientation = ToolbarDialog.ButtonOrientation.VERTICAL,
                buttons = dialogButtons,
                cancelable = false
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Marks the button selected only on success, then hands cb the image, or null from every
     * failure dialog.
     */
    private fun onResultDismissed(success: Boolean, result: BitmapImageData?) {
        App.logInfo("CameraBlock: onResult")
        setParentSelected(success)
        cb(result)
    }

    /**
     * Selected shows the translated change label. Deselected restores buttonLabel, which may be
     * null.
     */
    private fun setParentSelected(selected: Boolean) {
        parent.isSelected = selected
        buttonText.text =
            if (selected) App.getTranslation("pcl_photo_pick_button_change") else buttonLabel
    }

    /**
     * On success onSuccess fires once. Failures go to onError, and when onError is null they
     * produce no callback at all.
     */
    private fun convertDataToBitmap(
        data: Intent?,
        photoSource: PhotoSource,
        onError: ((String) -> Unit)?,
        onSuccess: (result: BitmapImageData) -> Unit
    ) {
        App.logInfo("CameraBlock: convertDataToBitmap")
        try {
            when (photoSource) {
                PhotoSource.IMG_CAMERA -> {
                    App.logInfo("CameraBlock: convertDataToBitmap - IMG_CAMERA")
                    // stays false when the uri is missing or a failed decode had no error handler
                    var success = false
                    // notifyChange tells observers of this URI that the camera wrote new content
                    // before it is read back.
                    cameraUri?.let { uri ->
                        activity.contentResolver.notifyChange(uri, null)
                        val bitmap = getImageResized(
                            activity,
                            uri,
                            width = 1024,
                            height = 576,
                            true
                        )
                        App.logInfo("CameraBlock: convertDataToBitmap - IMG_CAMERA - getImageResized: ${bitmap != null}")
                        if (bitmap != null) {
                            App.logInfo("CameraBlock: convertDataToBitmap - IMG_CAMERA - Bitmap size in MB (raw): ${bitmap.byteCount / 1_000_000}")
                            App.logInfo("CameraBlock: convertDataToBitmap - IMG_CAMERA - Bitmap size in kb (raw): ${bitmap.byteCount / 1_000}")
                            App.logInfo("CameraBlock: convertDataToBitmap - IMG_CAMERA - Bitmap size in b (raw): ${bitmap.byteCount}")
                            // Cleared before onSuccess, so a second 101 result without a new
                            // capture finds no URI and takes the "Camera Convert Error" path.
                            cameraUri = null
                            onSuccess(
                                BitmapImageData(
                                    getFileNameFromUri(activity, uri),
                                    bitmap
                                )
                            )
                            success = true
                        } else {
                            App.logInfo("ConvertPhotoCamera: formatErr - payload null")
                            onError?.let {
                                it("File convert Error")
                                success = true
                            }
                        }
                    }
                    // Reached when cameraUri was null, or when decoding failed and onError is
                    // null, in which case the call below does nothing.
                    if (!success) {
                        App.logInfo("ConvertPhotoCamera: uriNull")
                        onError?.let { it("Camera Convert Error") }
                    }
                }

                PhotoSource.IMG_GALLERY -> {
                    App.logInfo("CameraBlock: convertDataToBitmap - IMG_GALLERY")
                    var success = false
                    // The gallery picker returns the chosen content URI as the result intent's
                    // data; a missing URI leaves success false.
                    data?.data?.let { uri ->
                        val bitmap = getImageResized(
                            activity,
                            uri,
                            width = 1024,
                            height = 576,
                            false
                        )
                        App.logInfo("CameraBlock: convertDataToBitmap - IMG_GALLERY - getImageResized: ${bitmap != null}")
                        if (bitmap != null) {
                            App.logInfo("CameraBlock: convertDataToBitmap - IMG_GALLERY - Bitmap size in MB (raw): ${bitmap.byteCount / 1_000_000}")
                            App.logInfo("CameraBlock: convertDataToBitmap - IMG_GALLERY - Bitmap size in kb (raw): ${bitmap.byteCount / 1_000}")
                            App.logInfo("CameraBlock: convertDataToBitmap - IMG_GALLERY - Bitmap size in b (raw): ${bitmap.byteCount}")
                            onSuccess(
                                BitmapImageData(
                                    getFileNameFromUri(activity, uri),
                                    bitmap
                                )
                            )
                            success = true
                        } else {
                            App.logInfo("ConvertPhotoGallery: formatErr - payload null")
                            onError?.let {
                                it("File convert Error")
                                success = true
                            }
                        }
                    }

                    if (!success) {
                        App.logInfo("ConvertPhotoGallery: uriNull")
                        onError?.let { it("Gallery Convert Error") }
                    }
                }
            }
        } catch (e: Exception) {
            // An exception with a null message ends here with no callback.
            e.message?.let { message -> onError?.invoke(message) }
        }
    }

    /**
     * Each call creates a new .jpg in the app cache dir; createTempFile fills in a unique middle
     * part of the name between the prefix and suffix.
     */
    private fun createImageFile(): File {
        return createTempFile(
            "IMG_IDSBK_",
            ".jpg",
            app.cacheDir
        )
    }


    private fun requestCameraPermission() {
        App.logInfo("CameraBlock: doRequestCameraPermission")
        // Without a fragment no system request is made here, but permissionCallback still runs, so
        // the host can issue the request itself.
        fragment?.requestPermissions(app.cameraPermissions, 7)
        permissionCallback?.invoke(this)
    }

    private fun getFileNameFromUri(activity: Activity, uri: Uri): String {
        // Only content URIs are queried, taking OpenableColumns.DISPLAY_NAME from the first row.
        // file and other schemes go to the path fallback below.
        var name = if (uri.scheme == "content") {
            var result: String? = null
            activity.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    result =
                        cursor.getString(cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME))
                }
            }
            result
        } else null

        // Without a content-resolver name, this keeps everything after the last '/'.
        // "/storage/x/a.jpg" becomes "a.jpg". The fallback is "--".
        name = name ?: uri.path?.let { path -> path.lastIndexOf('/').let { idx -> if (idx != -1) path.substring(idx + 1) else path } }
        return name ?: "--"
    }

    /**
     * Decodes in two passes over one file descriptor, bounds only and then pixels with a sample
     * size, then rotates by EXIF. It returns null when decoding yields nothing or anything throws.
     */
    private fun getImageResized(
        context: Context,
        uri: Uri,
        width: Int,
        height: Int,
        camera:Boolean
    ): Bitmap? {
        var bm: Bitmap?
        var options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        try {
            context.contentResolver.openAssetFileDescriptor(uri, "r").use { fd ->
            App.logInfo("CameraBlock: getImageResized: fileDescriptor ${fd != null}")
            val fileDescriptor = fd?.fileDescriptor
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            val widthBitmap = options.outWidth
            val heightBitmap = options.outHeight
            // Integer ratio of source to target on each axis, and the larger one wins. For
            // 4032x3024 into 1024x576, 4032/1024 = 3 and 3024/576 = 5, so 5; BitmapFactory rounds
            // this down to the power of two 4, giving 1008x756. A source smaller than the target
            // gives 0, which BitmapFactory treats as 1, meaning full size.
            val inSampleSize =
                Math.max(widthBitmap / width, heightBitmap / height)
            options.inSampleSize = inSampleSize
            App.logInfo("CameraBlock: getImageResized - sampleSize: ${options.inSampleSize}")
            // The same options object is reused with bounds mode turned off, so this second decode
            // returns pixels at the chosen sample size.
            options.inJustDecodeBounds = false
            bm = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            if (bm != null) {
                App.logInfo("CameraBlock: getImageResized - resolution: ${bm.width}x${bm.height}")
                bm = rotateBitmap(bm, getRotation(context, uri,camera))
            }
            }
        } catch (e: Exception) {
            bm = null
            App.logInfo("CameraBlock: fileDescriptorErr: ${e.message} (decodeBitmap)")
        }
        return bm
    }

    private fun getRotation(context: Context, uri: Uri,camera:Boolean): Int {
        return if (camera) {
            getExifRotation(context, uri)
        } else {
            getExifRotation(context, uri)

        }
    }

    /**
     * Reads EXIF from a fresh stream on the URI, separate from the descriptor used for decoding.
     * Returns 0 when the stream can't be opened or parsing throws.
     */
    private fun getExifRotation(context: Context, uri: Uri): Int {
        var degree = 0
        try {
            context.contentResolver.openInputStream(uri)?.use { inputStream: InputStream ->
                val exif = ExifInterface(inputStream)
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                )
                // These are the standard EXIF orientation values for rotation by 180, 90 and 270
                // degrees. Mirrored and unknown values leave 0, so no rotation is applied.
                when (orientation) {
                    3 -> degree = 180
                    6 -> degree = 90
                    8 -> degree = 270
                    else -> {}
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return degree
    }


    /**
     * Shows the translated success text and passes the decoded image on to the result dialog,
     * which delivers it to cb on close.
     */
    private fun onGallerySuccess(result: BitmapImageData) {
        App.logInfo("CameraBlock: onActivityResult: Gallery - onSuccess")
        showResultDialog(
            success = true,
            message = App.getTranslation("pcl_photo_pick_dialog_success_text"),
            result
        )
    }

    /**
     * The raw error string is shown only as a toast. The dialog shows the generic translated
     * failure text, and cb later receives null.
     */
    private fun onCameraError(error: String) {
        App.logInfo("CameraBlock: onActivityResult: Camera - onError")
        app.showToast(error)
        showResultDialog(
            success = false,
            message = App.getTranslation("pcl_photo_pick_dialog_failure_text")
        )
    }

    private fun onCameraSuccess(result: BitmapImageData) {
        App.logInfo("CameraBlock: onActivityResult: Camera - onSuccess")
        showResultDialog(
            success = true,
            message = App.getTranslation("pcl_photo_pick_dialog_success_text"),
            result
        )
    }

    private fun onGalleryError(error: String) {
        App.logInfo("CameraBlock: onActivityResult: Gallery - onError")
        app.showToast(error)
        showResultDialog(
            success = false,
            message = App.getTranslation("pcl_photo_pick_dialog_failure_text")
        )
    }

    /**
     * The camera app writes into this cache file through a FileProvider URI. Its authority,
     * packageName + ".fileprovider", has to match a provider declared for the app, or
     * getUriForFile throws.
     */
    private fun openCamera() {
        App.logInfo("CameraBlock: openCamera")
        val photoFile = createImageFile()

        cameraPath = photoFile.absolutePath

        cameraUri = FileProvider.getUriForFile(
            activity,
            app.packageName + ".fileprovider",
            photoFile
        )

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)

        // When no activity handles the capture intent, nothing is launched and no callback fires,
        // but cameraUri and the temp file remain set.
        if (intent.resolveActivity(activity.packageManager) != null) {
            onIntent(intent,101,this)
        }
    }

    private fun openGallery() {
        App.logInfo("CameraBlock: openGallery")
        // ACTION_GET_CONTENT with the openable category asks for items that can be opened as
        // streams, which getImageResized and getExifRotation both do.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = mimeAny
            addCategory(openableCategory)
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        onIntent(intent,100,this)
    }

    /**
     * An angle of zero returns the source object itself. Otherwise a new, filtered, rotated bitmap
     * is created, and the source is not recycled here.
     */
    private fun rotateBitmap(source: Bitmap, angle: Int): Bitmap {
        if (angle == 0) return source
        val matrix = Matrix().apply { postRotate(angle.toFloat()) }
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }



    companion object {

    }

}
