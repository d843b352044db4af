/*
 * Runs for each download the web view asks for and picks one of two paths by URL scheme. Both
 * paths return at once, and the file is written later, either by the page's script callback or by
 * the system DownloadManager.
 */
package velrato.android.common.presentation.screen.webpage.view

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.WebView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Downloads the files that the page links to. A blob: URL exists only inside the page, so the page
 * reads it and hands it to DownloadBlobPdfJavascriptInterface; other files go to the DownloadManager.
 */
class WebPageDownloadListener(private val activity: WebPageActivity) : DownloadListener {

    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // The script runs inside the page, where the blob: URL still resolves. It fetches the
        // blob, reads it as a data URL and passes that to whatever object the page exposes as
        // _BlobPdfDownload; the null callback discards the script's result.
        if (url.startsWith("blob:")) {
            activity.findViewById<WebView>(R.id.in_app_web_view).evaluateJavascript(
                "(function(){var x=new XMLHttpRequest();x.open('GET','$url',true);x.responseType='blob';" +
                    "x.onload=function(){var r=new FileReader();r.onloadend=function(){" +
                    "_BlobPdfDownload.getBase64FromBlobData(r.result);};r.readAsDataURL(x.response);};x.send();})()",
                null
            )
            // Returning here keeps the blob: URL away from DownloadManager.
            return
        }
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType(mimetype)
            .addRequestHeader("User-Agent", userAgent)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, fileName)
        (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}
