/*
 * Handles WebView file downloads in two steps. A download request is stored, and the view is asked
 * to pick a target file with a guessed name. When the view supplies a Uri and output stream, the
 * stored request is streamed from the API with the WebView's cookies into that stream. Both calls
 * share the "download" debounce tag and the pending request field, so a start call without a
 * stored request only closes the stream.
 */
package pl.talrovo.talrovo.webview.fragments

import dagger.hilt.android.lifecycle.HiltViewModel
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.URLUtil
import java.io.BufferedInputStream
import java.io.OutputStream
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.isActive
import pl.talrovo.talrovo.domain.base.EffectViewModel
import pl.talrovo.talrovo.domain.rest.HrApi
import pl.talrovo.talrovo.model.data.DownloadRequest

@HiltViewModel
class WebViewViewModel @Inject constructor(private val api: HrApi) : EffectViewModel<Effect>() {
    /**
     * Cleared before streaming begins, so a second start call finds null and just closes its
     * stream.
     */
    private var pendingRequest: DownloadRequest? = null

    fun onDownloadRequest(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) = launchWithDebounce(tag = "download") {
        DownloadRequest(url, userAgent, contentDisposition, mimetype, contentLength).also {
            pendingRequest = it
            setEffect(Effect.PickDownloadFile(URLUtil.guessFileName(it.url, it.contentDisposition, it.mimetype)))
        }
    }

    fun startDownloadRequest(uri: Uri, output: OutputStream) = launchWithDebounce(tag = "download") {
        pendingRequest?.let { request ->
            pendingRequest = null
            setEffect(Effect.DownloadStart)

            // runCatching also catches cancellation, so onFailure closes the output and rethrows
            // CancellationException rather than reporting it as an error.
            runCatching {
                // Sends the cookies the WebView holds for this URL with the API request.
                val bis: BufferedInputStream = CookieManager.getInstance()
                    .getCookie(request.url)
                    .let { api.getStreaming(request.url, it).apply { contentLength() }.byteStream().buffered() }

                bis.use { input ->
                    output.use { os ->
                        val data = ByteArray(4096)
                        var bytesRead: Int
                        // Copying stops early once the coroutine is no longer active
                        while (input.read(data).also { read -> bytesRead = read } >= 0 && isActive) {
                            // Only bytesRead bytes are written, because the last read may fill the
                            // buffer partly.
                            os.write(data, 0, bytesRead)
                        }
                    }
                }
            }.fold(
                onSuccess = { setEffect(Effect.DownloadSuccess(uri)) },
                onFailure = {
                    output.close()
                    if (it is CancellationException) throw it
                    setEffect(Effect.DownloadError(it))
                }
            )
        } ?: output.close()
    }
}
