package report

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Where captures are saved. */
object ErrorReporter {
    private const val FOLDER = "ScrollCapture"

    /** Pictures/ScrollCapture/, ending in a separator. */
    fun captureFolder(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + File.separator + FOLDER + File.separator

    fun fileName(prefix: String, extension: String): String =
        prefix + "_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + "." + extension

    /** captureFormat 2 is PNG, any other JPEG. */
    fun extension(captureFormat: Int): String = if (captureFormat == 2) "png" else "jpg"

    /** The content URI other apps open a saved file by (the app's FileProvider). */
    fun contentPath(context: Context, path: String): String =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path)).toString()

    /** From Android Q: a new MediaStore image in Pictures/ScrollCapture. */
    fun insertImage(context: Context, fileName: String, extension: String): Uri? =
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, if (extension == "png") "image/png" else "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + FOLDER)
        })
}
