/*
 * Shows the sign-in form, or sends an already logged-in user straight to MainActivity. onCreate
 * first checks Cfg: if it asks for a clean login, the view model wipes the stored login, and
 * otherwise a logged-in user skips the form. The form passes email, password and server to
 * LoginViewModel.login, and observers turn loading state and LoginResult into a spinner, field
 * errors, toasts or navigation.
 */
package pl.talrovo.talrovo.presentation.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import pl.talrovo.talrovo.Cfg
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.databinding.LoginPageBinding
import pl.talrovo.talrovo.domain.base.LifecycleEx
import pl.talrovo.talrovo.presentation.activity.MainActivity

@AndroidEntryPoint(AppCompatActivity::class)
class LoginActivity : Hilt_LoginActivity(), LifecycleEx {

    companion object {
        /**
         * Finishing the calling activity removes it from the back stack, so pressing Back from the
         * login screen does not return to it.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    private lateinit var binding: LoginPageBinding

    private val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After the login is cleared, control falls through to show the form; isLogged is not
        // checked on this path.
        if (Cfg.shouldCleanLogin(this)) {
            Log.w("Login", "User was cleared due to integrity error")
            viewModel.cleanLogin(this)
        } else if (viewModel.isLogged()) {
            MainActivity.start(this, true)
            // Returning here leaves binding uninitialized, so nothing below, including
            // setupObservables, may run on this path.
            return
        }

        binding = LoginPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A null or blank selected server falls back to the default; for example, "  " becomes
        // Cfg.serverDefault.
        binding.serverEditText.setText(Cfg.serverSelected?.ifBlank { null }
            ?: Cfg.serverDefault)
        binding.loginButton.setOnClickListener {
            viewModel.login(binding.emailEditText.getText(), binding.passwordEditText.getText(), binding.serverEditText.getText())
        }
        // This must come after inflation, because both observers write to binding.
        setupObservables()
    }

    private fun setupObservables() {
        collectOnResumed(viewModel.isLoading) { isLoading ->
            binding.loader.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        viewModel.loginResult.observe(this) { result ->
            when (result) {
                LoginResult.EmptyEmail -> {
                    binding.emailEditText.setError(getString(R.string.empty_email))
                    binding.emailEditText.requestTextFocus()
                }
                LoginResult.EmptyPassword -> {
                    binding.passwordEditText.setError(getString(R.string.empty_password))
                    binding.passwordEditText.requestTextFocus()
                }
                // Unlike the already-logged-in path, this call passes no true flag.
                LoginResult.Success -> MainActivity.start(this)
                LoginResult.InvalidServerAddress -> showToast(getString(R.string.wrong_url_address))
                LoginResult.Failure -> showToast(getString(R.string.failed_to_login))
            }
        }
    }

    private fun showToast(message: String) {
        runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_LONG).show() }
    }
}
