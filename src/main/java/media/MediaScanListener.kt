package media

import android.media.MediaScannerConnection
import android.net.Uri

class MediaScanListener : MediaScannerConnection.OnScanCompletedListener {
    /**
     * Both arguments are nullable; templates render null as "null".
     */
    override fun onScanCompleted(path: String?, uri: Uri?) {
        // Log messages are built but not emitted
        "scanFile.path = $path"
        "scanFile.uri = $uri"
    }
}
