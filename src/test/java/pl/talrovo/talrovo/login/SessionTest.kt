package pl.talrovo.talrovo.login

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.webview.utils.GlobalFunctions
import retrofit2.HttpException

/** J3: API calls go to the selected server with the bearer token; an expired token is refreshed once. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /**
     * A short token lifetime in seconds so the tests can wait for expiry.
     */
    private val lifetime = 3L

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRepeated() {
        val server = TestSupport.startServer(lifetime)
        try {
            TestSupport.login(server)
            val userService = TestSupport.app().user()
            val first = userService.token
            // Sleeps just past the lifetime: 3 × 1000 + 100 = 3100 ms.
            Thread.sleep(lifetime * 1000 + 100)

            // generate-mobile-login-token answers only a valid bearer token
            val code = runBlocking { TestSupport.app().api().generateOneTimeToken() }

            assertFalse(code.data?.code.isNullOrBlank())
            // The refresh replaced the token and copied the new one to the operator.
            assertNotEquals(first, userService.token)
            val operator = GlobalFunctions.getOperator(ApplicationProvider.getApplicationContext<Context>())
            assertEquals(userService.token, operator.token)
            // the Volley requests log in again with the operator's password (RequestHelper)
            assertEquals(TestSupport.PASSWORD, operator.password)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aRefusedRefreshLeavesThe401() {
        val server = TestSupport.startServer(lifetime)
        try {
            TestSupport.login(server)
            TestSupport.app().user().tokenRefresh = "spent"
            Thread.sleep(lifetime * 1000 + 100)

            val error = runCatching { runBlocking { TestSupport.app().api().generateOneTimeToken() } }.exceptionOrNull()

            // The 401 reaches the caller as Retrofit's HttpException.
            assertEquals(401, (error as HttpException).code())
        } finally {
            server.stop()
        }
    }
}
