package app.files

import android.content.Context
import android.media.MediaScannerConnection
import app.image.ResultKey
import media.FileDeleteTask
import media.MediaScanListener

/** Deletes the given files and content entries. */
fun Context.deleteFiles(paths: Map<ResultKey, String>) {
    FileDeleteTask(paths.mapKeys { it.key.name }, this).deleteFiles()
}

/** Has the media scanner look at the given file paths again, so that galleries follow what changed. */
fun Context.scanFiles(paths: Map<ResultKey, String>) {
    val files = paths.values.filterNot { it.startsWith("content:") }.toTypedArray()
    if (files.isNotEmpty()) MediaScannerConnection.scanFile(this, files, null, MediaScanListener())
}
