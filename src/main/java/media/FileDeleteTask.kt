package media

import android.content.Context
import android.net.Uri
import java.io.File

class FileDeleteTask(private val files: Map<String, String>, private val context: Context) {
    fun deleteFiles() {
        // Strings starting with "content:" are deleted through the ContentResolver; others are
        // treated as file paths.
        for ((key, from) in files) {
            try {
                // Log messages are built but not emitted
                if (from.startsWith("content:")) {
                    val isDelete = context.contentResolver.delete(Uri.parse(from), null, null)
                    "deleteFile.$key.isDelete = $isDelete"
                } else {
                    val isDelete = File(from).delete()
                    "deleteFile.$key.isDelete = $isDelete"
                }
            } catch (e: Exception) {
                // A failed entry is skipped; the later entries are still attempted.
                e.toString()
            }
        }
    }
}
