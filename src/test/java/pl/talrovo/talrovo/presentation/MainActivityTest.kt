package pl.talrovo.talrovo.presentation

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Switch
import androidx.navigation.findNavController
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import pl.talrovo.talrovo.Cfg
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.presentation.activity.MainActivity
import pl.talrovo.talrovo.webview.models.AppPermissions
import pl.talrovo.talrovo.webview.sms.SmsService

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = TestSupport.startServer()

    @After
    fun stop() = server.stop()

    /**
     * Logs in and starts MainActivity with the intent the login screen started, so it gets what a
     * real login passes. A given intent replaces that intent.
     */
    private fun openMain(intent: Intent? = null): MainActivity {
        val login = TestSupport.login(server)
        val started = shadowOf(login).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, intent ?: started).setup().get()
    }

    @Test
    fun footerMovesBetweenPagesAndTheWorkIntentOpensRegisterWork() {
        val main = openMain()
        val nav = main.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.webViewFragment, nav.currentDestination?.id)
        // Each footer tab must land on its own page. The loop ends on the user tab, which returns
        // to the web view page it started on.
        for ((tab, page) in listOf(
            R.id.footer_img_calendar_container to R.id.registerWorkPage,
            R.id.footer_img_settings_container to R.id.settingsPage,
            R.id.footer_img_user_container to R.id.webViewFragment,
        )) {
            main.findViewById<View>(tab)!!.performClick()
            TestSupport.waitUntil { nav.currentDestination?.id == page }
        }

        // A separate activity started with this action must open on register work rather than on
        // the web view page.
        val work = Intent(main, MainActivity::class.java).setAction(MainActivity.ACTION_SHOW_REGISTER_WORK_PAGE)
        val opened = Robolectric.buildActivity(MainActivity::class.java, work).setup().get()
        assertEquals(R.id.registerWorkPage, opened.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun collectLocationDialogUntilOkThenOverlayCallAndSmsPermissionRequests() {
        val main = openMain()
        // Opening the main screen starts SmsService.
        assertEquals(SmsService::class.java.name, shadowOf(main.application).nextStartedService.component?.className)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // OK clears Cfg.showCollectLocationDialog, so the dialog must not come back in a later
        // activity.
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        assertFalse(Cfg.showCollectLocationDialog)
        assertFalse(dialog.isShowing)
        // The latest dialog is reset, so a null on the next line means the new activity showed
        // none.
        ShadowDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())

        main.findViewById<View>(R.id.footer_img_settings_container)!!.performClick()
        TestSupport.waitUntil { main.findViewById<Switch>(R.id.call_switch) != null }
        main.findViewById<Switch>(R.id.call_switch)!!.performClick()
        val refused = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, refused.intent.action)
        shadowOf(main).receiveResult(refused.intent, Activity.RESULT_CANCELED, null) // not opened again
        // Drains every activity started for a result; none may be the overlay settings screen
        // again after the refusal.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivityForResult }.none { it.intent.action == refused.intent.action })
        main.findViewById<Switch>(R.id.call_switch)!!.performClick()
        val overlay = shadowOf(main).nextStartedActivityForResult
        // Overlays are allowed before the result arrives, so the page goes on to request the call
        // permissions.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(main).receiveResult(overlay.intent, Activity.RESULT_OK, null)
        assertArrayEquals(AppPermissions.callPermissions(), shadowOf(main).lastRequestedPermission.requestedPermissions)

        main.findViewById<Switch>(R.id.sms_switch)!!.performClick()
        assertArrayEquals(AppPermissions.smsPermissions(), shadowOf(main).lastRequestedPermission.requestedPermissions)
    }
}
