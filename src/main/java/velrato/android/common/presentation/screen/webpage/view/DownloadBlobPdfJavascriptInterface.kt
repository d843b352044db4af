/*
 * Takes a blob's data URL from page script, decodes its Base64 payload and writes the bytes to a
 * new PDF file in the app's external downloads folder, logging the file's path.
 */
package velrato.android.common.presentation.screen.webpage.view

import android.content.Context
import android.os.Environment
import android.util.Base64
import android.webkit.JavascriptInterface
import velrato.android.logging.Logger
import java.io.File

/** Called by the page with a blob's content as a data URL; saves it as a PDF in the downloads. */
class DownloadBlobPdfJavascriptInterface(private val context: Context) {

    @JavascriptInterface
    fun getBase64FromBlobData(dataUrl: String) {
        // Without a "base64," marker in the string, substringAfter returns the whole string, and
        // that whole string is decoded.
        val bytes = Base64.decode(dataUrl.substringAfter("base64,"), Base64.DEFAULT)
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "download_${System.currentTimeMillis()}.pdf")
        file.writeBytes(bytes)
        Logger.debug(file.path, "pdf_download")
    }
}
