package pl.talrovo.talrovo.presentation

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.presentation.activity.MainActivity
import pl.talrovo.talrovo.webview.fragments.SlidingPanelFragment
import pl.talrovo.talrovo.webview.models.AppPermissions
import pl.talrovo.talrovo.webview.utils.GlobalFunctions

@RunWith(RobolectricTestRunner::class)
class SettingsPageTest {
    private val server = TestSupport.startServer()

    @After
    fun stop() = server.stop()

    /** Logs in through the form and taps the footer's settings tab. */
    private fun openSettings(email: String = TestSupport.EMAIL, password: String = TestSupport.PASSWORD): MainActivity =
        openSettingsScreen(email, password).get()

    /**
     * Returns the controller rather than the activity, so a test can recreate the screen.
     */
    private fun openSettingsScreen(email: String = TestSupport.EMAIL, password: String = TestSupport.PASSWORD): ActivityController<MainActivity> {
        val login = TestSupport.login(server, email, password)
        val screen = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        screen.get().findViewById<View>(R.id.footer_img_settings_container)!!.performClick()
        // The click only navigates. The settings views exist once the page is attached, which the
        // call switch stands for.
        TestSupport.waitUntil { screen.get().findViewById<View>(R.id.call_switch) != null }
        return screen
    }

    /** The phone number dialog: the settings page's (in the nav host) or the sliding panel's (in the activity). */
    private fun phoneDialog(main: MainActivity) = ((main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.findFragmentByTag("GetPhoneDialog") ?: main.supportFragmentManager.findFragmentByTag("GetPhoneDialog")) as DialogFragment?

    /** Types the number into the phone number dialog and taps save. */
    private fun savePhone(main: MainActivity, number: String) {
        // The dialog fragment shows asynchronously, so it is waited for before its views are
        // touched.
        TestSupport.waitUntil { phoneDialog(main)?.dialog?.isShowing == true }
        val dialog = phoneDialog(main)!!.dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.write)!!.setText(number)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waiting for the fragment to go keeps the next assertions from running before the save
        // finishes.
        TestSupport.waitUntil { phoneDialog(main) == null }
    }

    @Test
    fun adminSavesPhoneNumberRegistersTokenAndSwitchesSmsAfterPermissions() {
        val main = openSettings()
        // The default login sees the call switch; the worker in workerSeesNoPhoneSettings does
        // not.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.call_switch)!!.visibility)
        savePhone(main, "+48600700800")
        assertEquals("+48600700800", main.findViewById<TextView>(R.id.phoneNumber)!!.text.toString())
        // Saving the number registers a Firebase token on the server with that number as deviceId.
        TestSupport.waitUntil { server.firebaseTokens().any { it["deviceId"].asString == "+48600700800" } }
        val token = server.firebaseTokens().first { it["deviceId"].asString == "+48600700800" }
        assertEquals(TestSupport.EMAIL, token["user"].asString)
        assertTrue(token["deviceName"].asString.isNotBlank() && token["token"].asString.isNotBlank())

        val sms = main.findViewById<Switch>(R.id.sms_switch)!!
        // Without the SMS permissions the first tap leaves the switch off and only requests them.
        sms.performClick()
        assertFalse(sms.isChecked)
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contentEquals(AppPermissions.smsPermissions()))
        shadowOf(main.application).grantPermissions(*AppPermissions.smsPermissions())
        // Once the permissions are granted, the same tap turns the sendingSms setting on.
        sms.performClick()
        assertTrue(GlobalFunctions.checkSettingsByName(main, "sendingSms"))
    }

    @Test
    fun phoneDialogStillSavesAfterTheScreenIsRecreated() {
        // A number is already stored, so the check at the end shows it was replaced.
        GlobalFunctions.setPhoneId(ApplicationProvider.getApplicationContext(), "+48600700800")
        val screen = openSettingsScreen()
        screen.get().findViewById<View>(R.id.phoneNumberLayout)!!.performClick()
        TestSupport.waitUntil { phoneDialog(screen.get())?.dialog?.isShowing == true }
        // Recreation rebuilds the activity and restores the open dialog. The new activity must be
        // read through screen.get() from here on.
        screen.recreate()
        savePhone(screen.get(), "+48600900900")
        assertEquals("+48600900900", GlobalFunctions.getPhoneId(screen.get()))
    }

    @Test
    fun slidingPanelSwitchesSmsOnOnceGrantedAndDoesNotReopenARefusedOverlayScreen() {
        val login = TestSupport.login(server)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        // The panel is added straight to the activity's content, outside the nav host. phoneDialog
        // also looks in the activity's fragment manager for this reason.
        val panel = SlidingPanelFragment.newInstance(GlobalFunctions.getOperator(main))
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        shadowOf(main.application).grantPermissions(*AppPermissions.smsPermissions())
        // The result is handed in as the system would deliver it. There is one grant result per
        // requested permission, so the size 3 must match AppPermissions.smsPermissions().
        panel.onRequestPermissionsResult(102, AppPermissions.smsPermissions(), IntArray(3) { PackageManager.PERMISSION_GRANTED })
        assertTrue(panel.requireView().findViewById<Switch>(R.id.sms_switch)!!.isChecked)
        assertEquals(View.VISIBLE, panel.requireView().findViewById<View>(R.id.phoneNumberLayout)!!.visibility)
        assertTrue(GlobalFunctions.checkSettingsByName(main, "sendingSms"))
        // Switching SMS on makes the panel ask for the phone number; the saved number then
        // registers a token.
        savePhone(main, "+48600700800")
        TestSupport.waitUntil { server.firebaseTokens().any { it["deviceId"].asString == "+48600700800" } }

        panel.onActivityResult(103, Activity.RESULT_CANCELED, null) // the overlay permission refused
        assertTrue(generateSequence { shadowOf(main).nextStartedActivityForResult }.none { it.intent.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION })
    }

    @Test
    fun emptyPhoneNumberIsRefused() {
        val main = openSettings()
        // An empty number shows the R.string.empty toast and leaves the stored phone id empty.
        savePhone(main, "")
        assertEquals(main.getString(R.string.empty), ShadowToast.getTextOfLatestToast())
        assertEquals("", GlobalFunctions.getPhoneId(main))
    }

    @Test
    fun workerSeesNoPhoneSettings() {
        // A worker account: all phone settings are hidden and no phone dialog opens.
        val main = openSettings("jan.kowalski@talrovo.example", "praca2024")
        for (id in listOf(R.id.call_switch, R.id.sms_switch, R.id.phoneNumberLayout)) {
            assertEquals(View.GONE, main.findViewById<View>(id)!!.visibility)
        }
        assertNull(phoneDialog(main))
    }
}
