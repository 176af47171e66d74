package pl.talrovo.talrovo.presentation.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import androidx.navigation.fragment.NavHostFragment
import com.afollestad.materialdialogs.MaterialDialog
import dagger.hilt.android.AndroidEntryPoint
import pl.talrovo.talrovo.Cfg
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.databinding.ActivityMainBinding
import pl.talrovo.talrovo.presentation.base.BaseActivity
import pl.talrovo.talrovo.webview.fragments.WebViewFragment
import pl.talrovo.talrovo.webview.firebase.TokenFunctions
import pl.talrovo.talrovo.webview.models.AppPermissions
import pl.talrovo.talrovo.webview.sms.SmsService
import pl.talrovo.talrovo.webview.utils.GlobalFunctions

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

    private lateinit var binding: ActivityMainBinding

    companion object {
        const val REQUEST_CODE_CALL = 101
        const val REQUEST_CODE_SMS = 102
        const val ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 103

        const val ACTION_SHOW_REGISTER_WORK_PAGE = "show_register_work_page"

        fun start(activity: Activity, showRegisterWorkPage: Boolean = false) {
            val intent = Intent(activity, MainActivity::class.java)

            if (showRegisterWorkPage) {
                intent.action = ACTION_SHOW_REGISTER_WORK_PAGE
            }

            activity.startActivity(intent)
            // The caller is closed so it does not stay on the back stack.
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Intents delivered to an already running instance arrive through onNewIntent instead.
        showRegisterWorkPageIfNecessary(intent)
        startService(Intent(this, SmsService::class.java))
        TokenFunctions.checkCurrentFirebaseToken(
            applicationContext,
            GlobalFunctions.getOperator(this).token
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        showRegisterWorkPageIfNecessary(intent)
    }

    private fun showRegisterWorkPageIfNecessary(intent: Intent?) {
        if (intent?.action == ACTION_SHOW_REGISTER_WORK_PAGE) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val navController = navHostFragment.navController

            navController.navigate(R.id.toRegisterWorkPage)
        }
    }

    override fun onResume() {
        super.onResume()

        // Shown on every resume until OK is pressed, since the dialog cannot be cancelled and only
        // OK clears the flag.
        if (Cfg.showCollectLocationDialog) {
            MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .content(R.string.show_collect_dialog_content)
                .positiveText(R.string.ok)
                .cancelable(false)
                .onPositive { _, _ -> Cfg.showCollectLocationDialog = false }
                .show()
        }
    }

    // Back goes back in the web panel's page first
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The nav host's primary navigation fragment is the current destination; only a
        // WebViewFragment gets the key first.
        val page = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
        // A key the web page consumes skips the default handling, so Back leaves the activity only
        // when the page cannot go back.
        return (page as? WebViewFragment)?.onKeyDown(keyCode, event) == true || super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun checkOverlayPermission() {
        // Below API 23 there are no runtime or overlay permissions, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // The package URI opens this app's own overlay settings page.
                val myIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${packageName}"))
                startActivityForResult(myIntent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE)
            } else {
                // Call permissions are requested only once the overlay is allowed; otherwise
                // onActivityResult continues after the settings screen.
                requestPermissions(AppPermissions.callPermissions(), REQUEST_CODE_CALL)
            }
        }
    }

    fun checkSmsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(AppPermissions.smsPermissions(), REQUEST_CODE_SMS)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            // Without the overlay permission the call switch stays off; the settings screen is not opened again.
            if (Settings.canDrawOverlays(this)) {
                requestPermissions(AppPermissions.callPermissions(), REQUEST_CODE_CALL)
            }
        }
    }
}
