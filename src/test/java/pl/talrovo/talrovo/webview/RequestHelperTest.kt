package pl.talrovo.talrovo.webview

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.android.volley.NetworkDispatcher
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.webview.firebase.TokenFunctions
import pl.talrovo.talrovo.webview.requests.FindNumberRequest
import pl.talrovo.talrovo.webview.utils.RequestHelper
import pl.talrovo.talrovo.webview.utils.GlobalFunctions
import java.net.InetAddress
import java.net.ServerSocket

/** J15: RequestHelper sends the Volley requests (here the Firebase token the settings page registers). */
@RunWith(RobolectricTestRunner::class)
class RequestHelperTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * !! fails if no operator is stored, that is before login.
     */
    private fun operatorToken() = GlobalFunctions.getOperator(app).token!!

    @Test
    fun aValidTokenSendsTheRequestAtOnce() {
        val server = TestSupport.startServer()
        try {
            TestSupport.login(server)
            val token = operatorToken()
            Thread.sleep(1100) // a new login would now get another token
            TokenFunctions.checkCurrentFirebaseToken(app, token)
            TestSupport.waitUntil { server.firebaseTokens().isNotEmpty() }
            // After 1.1 s a re-login would give a different token, so an unchanged token shows the
            // request went straight out.
            assertEquals(token, operatorToken())
        } finally {
            server.stop()
        }
    }

    @Test
    fun anExpiringTokenIsRenewedByLoggingInAgainBeforeTheRequest() {
        // A 5-second token lifetime, so the sleep below outlives it.
        val server = TestSupport.startServer(tokenLifetimeSeconds = 5)
        try {
            TestSupport.login(server)
            val expired = operatorToken()
            Thread.sleep(5500) // the server now refuses it
            TokenFunctions.checkCurrentFirebaseToken(app, expired)
            TestSupport.waitUntil { server.firebaseTokens().isNotEmpty() }
            // The new token shows a login happened before the request was sent.
            assertNotEquals(expired, operatorToken())
        } finally {
            server.stop()
        }
    }

    @Test
    fun aNumberGoesAsTextAndAllRequestsShareOneQueue() {
        // The number is kept exactly as typed, spaces and dashes included, as a JSON string.
        val request = FindNumberRequest("token", "+48 600-100-200", {}, {})
        assertEquals("+48 600-100-200", JSONObject(String(request.body)).getString("phone"))
        // Counts Volley's live network dispatcher threads.
        fun dispatchers() = Thread.getAllStackTraces().keys.count { it is NetworkDispatcher && it.isAlive }
        // The first helper may start the shared queue, so the count is taken after it.
        RequestHelper(app, request)
        val threads = dispatchers()
        repeat(3) { RequestHelper(app, request) }
        // An unchanged count means the three later helpers added no dispatchers.
        assertEquals(threads, dispatchers())
    }

    @Test
    fun loginErrorsShowTheirToasts() {
        val server = TestSupport.startServer(tokenLifetimeSeconds = 100) // always within 120 s of expiry
        val silent = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")) // accepts, never answers
        try {
            TestSupport.login(server)
            fun send(serverUrl: String, toast: Int) {
                GlobalFunctions.setServer(app, serverUrl)
                ShadowToast.reset()
                TokenFunctions.checkCurrentFirebaseToken(app, operatorToken())
                // The wider limit leaves room for the request to the silent socket to time out.
                TestSupport.waitUntil(30) { ShadowToast.getTextOfLatestToast() == app.getString(toast) }
            }
            // Binds a free port and closes it: connecting to it is refused, which gives the
            // no-internet toast.
            val closed = ServerSocket(0).run { close(); localPort }
            send("http://127.0.0.1:$closed/", R.string.no_internet_connection)
            send("http://127.0.0.1:${silent.localPort}/", R.string.timeout_error)
            // The stored password no longer matches, so the forced re-login is refused with 401.
            GlobalFunctions.setOperator(app, GlobalFunctions.getOperator(app).copy(password = "changed-elsewhere"))
            send(server.url(), R.string.error_happened) // 401
            // None of the three failures registered a token.
            assertTrue(server.firebaseTokens().isEmpty())
        } finally {
            silent.close()
            server.stop()
        }
    }
}
