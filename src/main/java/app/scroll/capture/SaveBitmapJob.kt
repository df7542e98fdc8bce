/*
 * Saves a captured bitmap as PNG or JPEG and passes its saved locations to the media scanner.
 * Below Android 10 it writes a file in the capture folder and records both its path and a content
 * path. From Android 10 on it writes through the URI returned by ErrorReporter.insertImage and
 * records only that URI. The caller supplies the results map and reads the recorded locations from
 * it after save returns.
 */
package app.scroll.capture

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import app.capture2.SettingsUiState
import app.files.scanFiles
import app.image.ResultKey
import report.ErrorReporter
import java.io.File
import java.io.FileOutputStream

class SaveBitmapJob(
	private val config: SettingsUiState,
	private val results: MutableMap<ResultKey, String>,
	private val context: Context,
	private val bitmap: Bitmap
) {
	/**
	 * Writes the bitmap, records where it went in results, then has the media scanner index the FILE
	 * entry.
	 */
	suspend fun save() {
		val captureFolderPath = ErrorReporter.captureFolder()
		val fileName = ErrorReporter.fileName(
			"ScrollCapture",
			extension = ErrorReporter.extension(config.captureFormat)
		)
		val folderFile = File(captureFolderPath)
		if (!folderFile.isDirectory) {
			folderFile.mkdirs()
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			val bitmapFilePath = captureFolderPath + fileName
			results[ResultKey.FILE] = bitmapFilePath
			results[ResultKey.CONTENT] = ErrorReporter.contentPath(context, bitmapFilePath)
			// captureFormat 2 selects PNG and any other value selects JPEG, and captureQuality is
			// truncated to an Int. If compress returns false, check throws IllegalStateException.
			FileOutputStream(bitmapFilePath).use { fileOutputStream ->
				check(bitmap.compress(
					if (config.captureFormat == 2) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
					config.captureQuality.toInt(),
					fileOutputStream
				)) { "The image could not be written: $bitmapFilePath" }
				fileOutputStream.flush()
			}
		} else {
			val contentUri = ErrorReporter.insertImage(
				context,
				fileName,
				extension = ErrorReporter.extension(config.captureFormat)
			)
			results[ResultKey.CONTENT] = contentUri.toString()
			// If the write fails, the CONTENT entry is already in results, because it is recorded
			// before the stream opens.
			context.contentResolver.openOutputStream(contentUri!!).use { outStream ->
				check(bitmap.compress(
					if (config.captureFormat == 2) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
					config.captureQuality.toInt(),
					outStream!!
				)) { "The image could not be written: $contentUri" }
			}
		}
		// Only non-empty FILE and CONTENT entries are passed on
		val savedFiles: MutableMap<ResultKey, String> = mutableMapOf()
		for (entry in results) {
			if ((entry.key === ResultKey.FILE || entry.key === ResultKey.CONTENT) && entry.value.isNotEmpty()) {
				savedFiles[entry.key] = entry.value
			}
		}
		context.scanFiles(savedFiles)
	}
}
