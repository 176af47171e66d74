package pl.talrovo.talrovo.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.presentation.activity.MainActivity
import pl.talrovo.talrovo.presentation.activity.login.LoginActivity

/**
 * Registers the shadow below, so the WebView's file chooser can turn a picked result into URIs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebPanelTest.ShadowFileChooserParams::class])
class WebPanelTest {
    private val server = TestSupport.startServer()

    @After
    fun stop() = server.stop()

    /** Logs in through the form, opens MainActivity on its home page and waits until the panel's URL is loaded. */
    private fun openPanel(): Pair<MainActivity, WebView> {
        val login = TestSupport.login(server)
        // Built from the intent the login started, so MainActivity gets the same extras as in the
        // app.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val webView = main.findViewById<WebView>(R.id.web_view)!!
        // The panel URL is set only after the activity has fetched it, so the test waits for it.
        TestSupport.waitUntil { shadowOf(webView).lastLoadedUrl != null }
        return main to webView
    }

    /** Loads the URL as the WebView would: the page and the cookie it sets. */
    private fun load(url: String): Pair<String, String?> = (URL(url).openConnection() as HttpURLConnection)
        .let { it.inputStream.bufferedReader().readText() to it.getHeaderField("Set-Cookie") }

    @Test
    fun panelLogsInWithOneTimeCodeAndHandlesLinksBackUploadAndLogout() {
        val (main, webView) = openPanel()
        val url = shadowOf(webView).lastLoadedUrl
        // The URL carries a one-time token. On failure the URL itself is the message.
        assertTrue(url, url.startsWith(server.url() + "auth/login?token="))
        // Opening the one-time URL lands straight on the logged-in user's panel.
        assertTrue(load(url).first.contains("<h1 id=\"panel\">Anna Nowak"))

        val client = shadowOf(webView).webViewClient
        // True means the app handles the link itself and the WebView does not load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:+48221234567"))
        shadowOf(main).nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:+48221234567", it.dataString)
        }
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:biuro@talrovo.example"))
        assertEquals(Intent.ACTION_SENDTO, shadowOf(main).nextStartedActivity.action)
        // With checks on, starting an activity that nothing resolves fails. The link must still be
        // reported as handled without a crash.
        shadowOf(main.application).checkActivities(true) // a tablet: no app dials
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:+48221234567"))
        // Turned back off, because the later steps start activities that nothing resolves.
        shadowOf(main.application).checkActivities(false)

        // Two history entries, so the WebView can go back.
        shadowOf(webView).pushEntryToHistory(url)
        shadowOf(webView).pushEntryToHistory(server.url() + "panel/download/work-report.csv")
        // A full press, down then up, as the system delivers it.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadowOf(webView).goBackInvocations)
        // Back went to the previous page instead of closing the activity.
        assertFalse(main.isFinishing)

        var picked: Array<Uri>? = null
        val file = Uri.parse("content://media/external/file/7")
        // True means the app took the chooser and will answer through the callback.
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { picked = it }, ChooserParams()))
        val chooser = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        // The result goes through ShadowFileChooserParams.parseResult before it reaches the
        // callback.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), picked)

        // The logout URL itself loads in the WebView. The login page it leads to sends the user to
        // LoginActivity and signs them out.
        assertFalse(client.shouldOverrideUrlLoading(webView, server.url() + "auth/logout"))
        assertTrue(client.shouldOverrideUrlLoading(webView, server.url() + "auth/login"))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertFalse(TestSupport.app().user().isLogged())
    }

    @Test
    fun downloadAsksWhereToSaveAndStreamsWithTheSessionCookie() {
        val (main, webView) = openPanel()
        // Stores the session cookie the panel sets, as the WebView would. The download must send
        // it.
        CookieManager.getInstance().setCookie(server.url(), load(shadowOf(webView).lastLoadedUrl).second)
        val saved = download(main, webView)
        assertEquals(main.getString(R.string.file_download_success), ShadowToast.getTextOfLatestToast())
        // The saved bytes begin with the report's CSV header.
        assertTrue(saved.toString(), saved.toString().startsWith("start;stop;contractors_id"))
    }

    @Test
    fun downloadWithAnEndedPanelSessionShowsTheError() {
        val (main, webView) = openPanel()
        // A session the server does not know: nothing may be written, and the error toast shows.
        CookieManager.getInstance().setCookie(server.url(), "HRSESSID=ended")
        assertEquals("", download(main, webView).toString())
        assertEquals(main.getString(R.string.file_download_error), ShadowToast.getTextOfLatestToast())
    }

    /** Taps the page's download link, picks the document to save to and waits for the outcome's toast. */
    private fun download(main: MainActivity, webView: WebView): ByteArrayOutputStream {
        val document = Uri.parse("content://com.android.providers.downloads.documents/document/12")
        val saved = ByteArrayOutputStream()
        // Whatever the app writes to this document lands in saved.
        shadowOf(main.contentResolver).registerOutputStream(document, saved)
        while (shadowOf(main).nextStartedActivityForResult != null) Unit  // the login's start of MainActivity
        // Content length -1 means unknown.
        shadowOf(webView).downloadListener.onDownloadStart(server.url() + "panel/download/work-report.csv",
            "Mozilla/5.0", "attachment; filename=\"work-report.csv\"", "text/csv", -1)
        // The save picker opens after the link is handled, so the test peeks without taking it and
        // waits.
        TestSupport.waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.intent.action)
        assertEquals("work-report.csv", pick.intent.getStringExtra(Intent.EXTRA_TITLE))
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(document))
        val outcomes = listOf(R.string.file_download_success, R.string.file_download_error).map { main.getString(it) }
        // Either outcome ends the wait. The callers assert which one it was.
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() in outcomes }
        return saved
    }

    private class ChooserParams : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("*/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        /**
         * Gives the action the upload test checks for.
         */
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }

    /** The WebView provider's part of parseResult, which Robolectric lacks: an OK result's picked file. */
    @Implements(WebChromeClient.FileChooserParams::class)
    class ShadowFileChooserParams {
        companion object {
            @JvmStatic
            @Implementation
            fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
                data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
        }
    }
}
