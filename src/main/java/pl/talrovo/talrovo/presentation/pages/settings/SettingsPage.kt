/*
 * Runs a settings screen where the user toggles call and SMS handling, sets a phone number and
 * logs out. Each resume rebinds both switches from stored settings, then sets visibility from
 * userService.allowPhoneChange. A switch saves its new value only when permissions allow;
 * otherwise it asks MainActivity for them and reverts. The page listens to GetPhoneDialog, whose
 * answer stores the phone id and passes the operator token to TokenFunctions. Every helper reaches
 * views through binding?, so calls made after onDestroyView do nothing.
 */
package pl.talrovo.talrovo.presentation.pages.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.databinding.SettingsPageBinding
import pl.talrovo.talrovo.domain.di.UserService
import pl.talrovo.talrovo.domain.workjournal.WorkJournalService
import pl.talrovo.talrovo.presentation.activity.MainActivity
import pl.talrovo.talrovo.presentation.activity.login.LoginActivity
import pl.talrovo.talrovo.presentation.dialogs.GetPhoneDialog
import pl.talrovo.talrovo.webview.firebase.TokenFunctions
import pl.talrovo.talrovo.webview.models.AppPermissions
import pl.talrovo.talrovo.webview.models.AppSettings
import pl.talrovo.talrovo.webview.utils.GlobalFunctions

@AndroidEntryPoint(Fragment::class)
class SettingsPage : Hilt_SettingsPage(), GetPhoneDialog.GetPhoneDialogListener {

    /**
     * Holds a value only between onCreateView and onDestroyView.
     */
    private var binding: SettingsPageBinding? = null

    @Inject
    lateinit var userService: UserService

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsPageBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        binding?.apply {
            bindCall()
            bindSms()
            bindRole()

            // This runs after the bind calls, so it replaces the visibility that bindSms and
            // bindRole gave phoneNumberLayout and leaves it shown or hidden by allowPhoneChange
            // alone.
            phoneNumberLayout.visibility = if (userService.allowPhoneChange) VISIBLE else GONE

            callSwitch.visibility = if (userService.allowPhoneChange) VISIBLE else GONE
            smsSwitch.visibility = if (userService.allowPhoneChange) VISIBLE else GONE
            phoneNumberLayout.setOnClickListener { showGetPhoneDialog() }
            logout.setOnClickListener { doLogout() }
        }
    }

    private fun bindCall() = binding?.apply {
        if (userService.allowPhoneChange) {
            // Detaching the listener first keeps the isChecked assignment below from running the
            // save and permission logic.
            callSwitch.setOnCheckedChangeListener(null)
            callSwitch.isChecked = GlobalFunctions.checkSettingsByName(activity, AppSettings.CALL_SETTINGS)
            callSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (AppPermissions.checkCallPermissions(activity)) {
                        GlobalFunctions.saveAppSettings(activity, AppSettings.CALL_SETTINGS, isChecked)
                    } else {
                        (activity as? MainActivity)?.checkOverlayPermission()
                        // Unchecking fires this listener again with false, which saves the call
                        // setting as off.
                        binding?.callSwitch?.isChecked = false
                    }
                } else {
                    GlobalFunctions.saveAppSettings(activity, AppSettings.CALL_SETTINGS, isChecked)
                }
            }
        }
    }

    /**
     * Re-runs itself from its own listener to refresh the phone row. Each run detaches the
     * listener before setting isChecked, so the re-run does not loop.
     */
    private fun bindSms(): Any? = binding?.apply {
        if (userService.allowPhoneChange) {
            smsSwitch.setOnCheckedChangeListener(null)
            smsSwitch.isChecked = GlobalFunctions.checkSettingsByName(activity, AppSettings.SMS_SETTINGS)
            // The phone row is shown only while SMS handling is on.
            phoneNumberLayout.visibility = if (smsSwitch.isChecked) VISIBLE else GONE
            phoneNumber.setText(GlobalFunctions.getPhoneId(activity))
            smsSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (AppPermissions.checkSmsPermissions(activity)) {
                        GlobalFunctions.saveAppSettings(activity, AppSettings.SMS_SETTINGS, isChecked)
                        bindSms()
                        bindRole()
                    } else {
                        (activity as? MainActivity)?.checkSmsPermission()
                        // Reverting fires the listener's off branch, which saves SMS as off and
                        // re-runs bindSms.
                        smsSwitch.isChecked = false
                    }
                } else {
                    GlobalFunctions.saveAppSettings(activity, AppSettings.SMS_SETTINGS, isChecked)
                    bindSms()
                }
            }
        }
    }

    /**
     * Runs on every resume and after SMS is enabled. With no stored phone id, it opens the phone
     * dialog; otherwise it shows the row and checks the token for the current operator.
     */
    private fun bindRole() = binding?.apply {
        val operator = GlobalFunctions.getOperator(activity)
        if (phoneNumberLayout.visibility == VISIBLE) {
            phoneNumber.setText(GlobalFunctions.getPhoneId(activity))
        }
        userSettings.visibility = if (userService.allowPhoneChange) VISIBLE else GONE
        val phoneId = GlobalFunctions.getPhoneId(activity)
        // A null, empty or whitespace-only id counts as missing.
        if (phoneId.isNullOrBlank()) {
            showGetPhoneDialog()
        } else {
            phoneNumberLayout.visibility = VISIBLE
            TokenFunctions.checkCurrentFirebaseToken(activity, operator.token)
        }
    }

    private fun showGetPhoneDialog() = binding?.apply {
        // With phone changes disallowed, nothing is shown, so bindRole's blank-id case does
        // nothing.
        if (userService.allowPhoneChange) {
            // The page itself listens, so the dialog finds it again when it is recreated.
            GetPhoneDialog.show(parentFragmentManager, this@SettingsPage)
        }
    }

    override fun onDialogPositiveClick(dialog: DialogFragment, phone: String?) {
        binding?.apply {
            // A blank answer turns SMS off, because SMS handling has no number to use.
            if (!phone.isNullOrBlank()) {
                GlobalFunctions.setPhoneId(context, phone)
                phoneNumber.setText(GlobalFunctions.getPhoneId(context))
                val operator = GlobalFunctions.getOperator(activity)
                TokenFunctions.checkCurrentFirebaseToken(context, operator.token)
            } else {
                showToast(resources.getString(R.string.empty))
                // Unchecking goes through smsSwitch's listener, which also saves the off state.
                smsSwitch.isChecked = false
            }
        }
    }

    override fun onDialogNegativeClick(dialog: DialogFragment) {
        binding?.apply {
            showToast(resources.getString(R.string.canceled))
            // Cancelling hides the number and turns SMS off through the switch listener.
            phoneNumberLayout.visibility = GONE
            smsSwitch.isChecked = false
        }
    }

    /**
     * Stops the work journal before logging out, then opens login. Does nothing and returns null
     * when the page has no activity.
     */
    private fun doLogout() = activity?.let {
        WorkJournalService.stop(it)
        userService.logout(it)
        LoginActivity.start(it)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showToast(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
