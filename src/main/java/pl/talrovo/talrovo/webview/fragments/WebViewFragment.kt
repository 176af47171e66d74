/*
 * Hosts a WebView that shows the server's web app and sends its dial and mail links to other apps
 * and its file uploads to the system picker. Download requests go to the view model, which replies
 * with effects. A PickDownloadFile effect opens a create-document picker, and the chosen uri and
 * its output stream go back to the view model to write the file. Logout takes two steps: loading a
 * /auth/logout url sets loggedOut, and the next /auth/login url is then stopped so the session can
 * end natively in LoginActivity.
 */
package pl.talrovo.talrovo.webview.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.databinding.FragmentWebViewBinding
import pl.talrovo.talrovo.domain.base.LifecycleEx
import pl.talrovo.talrovo.domain.di.UserService
import pl.talrovo.talrovo.domain.util.delayExec
import pl.talrovo.talrovo.domain.workjournal.WorkJournalService
import pl.talrovo.talrovo.presentation.activity.login.LoginActivity
import pl.talrovo.talrovo.webview.utils.GlobalFunctions
import pl.talrovo.talrovo.webview.utils.UrlChanger

@AndroidEntryPoint(Fragment::class)
class WebViewFragment : Hilt_WebViewFragment(), LifecycleEx {
    /**
     * Set in onCreateView and cleared in onDestroyView; logoutFromSlidingPanel and onKeyDown treat
     * null as having no view.
     */
    private var binding: FragmentWebViewBinding? = null

    private val viewModel: WebViewViewModel by viewModels()

    @Inject
    lateinit var userService: UserService

    /**
     * Holds the page's file-chooser callback from onShowFileChooser until onActivityResult hands
     * the picked uris back to it.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null

    /**
     * Once set, this flag is never reset here, so every later /auth/login navigation in this
     * fragment instance is intercepted.
     */
    private var loggedOut = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding ?: return
        GlobalFunctions.updateServerUrl(requireActivity())

        // Web View Settings
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                delayExec(2000) {
                    checkIfPasswordUpToDate()
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                checkIfPasswordUpToDate()
            }

            // Returning true tells the WebView the url was handled here and must not be loaded,
            // while false lets it load. For example, tel:123 returns true even when no dialer
            // exists, because the exception is swallowed.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                if (url.startsWith("tel:")) {
                    val phoneIntent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    try {
                        startActivity(phoneIntent)
                    } catch (e: ActivityNotFoundException) {
                        // Ignored: no app can handle the dial intent
                    }
                    return true
                } else if (url.startsWith("mailto:")) {
                    val mailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                    try {
                        startActivity(mailIntent)
                    } catch (e: ActivityNotFoundException) {
                        // Ignored: no app can handle the email intent
                    }
                    return true
                }

                // Check if URL contains "logout"
                if (url.contains("/auth/logout")) {
                    loggedOut = true
                }
                // Check if URL contains "login" after logout
                if (url.contains("/auth/login")) {
                    // Only a login url reached after logout is blocked. A first visit to
                    // /auth/login, while loggedOut is still false, loads normally. Passing false
                    // skips the wrong-credentials toast.
                    if (loggedOut) {
                        doLogout(false)
                        return true
                    }
                }

                // Proceed with normal loading
                return false
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            // Returning true commits to calling filePathCallback later, which onActivityResult
            // does for FILE_CHOOSER_RESULT_CODE.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams,
            ): Boolean {
                // Double check that we don't have any existing callbacks
                if (uploadMessage != null) {
                    uploadMessage = null
                }
                // Any earlier callback is dropped and replaced, so only the newest chooser
                // receives the result.
                uploadMessage = filePathCallback

                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE)
                return true
            }
        }

        ////////////////////////
        // Download file logic
        val webView = binding.webView
        // Every download request is forwarded unchanged. The view model replies through the effect
        // flow that setupEffectObserver collects.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            viewModel.onDownloadRequest(
                url,
                userAgent,
                contentDisposition,
                mimeType,
                contentLength,
            )
        }

        ////////////////////////
        // Generate Home Page
        val progress = binding.progress
        WebViewAutologin.generateHomePage(this, webView, progress)

        ////////////////////////
        // Effect
        setupEffectObserver()
    }

    private fun checkIfPasswordUpToDate() {
    }

    private fun setupEffectObserver() {
        // PickDownloadFile asks the user where to save the file, and the other three effects only
        // show a toast. Any effect that matches no branch is ignored.
        collectOnResumed(viewModel.effect) { effect ->
            when {
                effect is Effect.PickDownloadFile -> {
                    downloadFileContract.launch(effect.filename)
                }

                // DownloadStart is compared by equality, while the other effects are matched by
                // type.
                effect == Effect.DownloadStart -> {
                    Toast.makeText(
                        context,
                        R.string.downloading_file,
                        Toast.LENGTH_SHORT,
                    ).show()
                }

                effect is Effect.DownloadSuccess -> {
                    Toast.makeText(
                        context,
                        R.string.file_download_success,
                        Toast.LENGTH_SHORT,
                    ).show()
                }

                effect is Effect.DownloadError -> {
                    Toast.makeText(
                        context,
                        R.string.file_download_error,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
    }

    /**
     * Registered as a property initializer so it exists before the fragment starts, which
     * registerForActivityResult requires. The uri is null when the user cancels the picker, and
     * then nothing happens.
     */
    private val downloadFileContract = registerForActivityResult(
        ActivityResultContracts.CreateDocument(),
    ) { uri ->
        if (uri != null) {
            // Opening the stream can throw, and any such failure shows the error toast. A null
            // stream is skipped without a message.
            runCatching {
                val outputStream = context?.contentResolver?.openOutputStream(uri)

                if (outputStream != null) {
                    viewModel.startDownloadRequest(uri, outputStream)
                }
            }.onFailure {
                Toast.makeText(context, R.string.file_download_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Activity result listener when choose a file
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        // parseResult gives null for a cancelled result, which tells the page that no file was
        // chosen.
        when (requestCode) {
            FILE_CHOOSER_RESULT_CODE -> {
                uploadMessage?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        resultCode,
                        intent,
                    ),
                )
            }
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    fun logoutFromSlidingPanel() {
        loggedOut = true
        val url = UrlChanger.getShortURL()
        val finalUrl = "${url}auth/logout"
        binding?.webView?.loadUrl(finalUrl)
    }

    /**
     * Ends the session natively. It stops WorkJournalService, logs out through userService only
     * once it has been injected, and starts LoginActivity. It does nothing when there is no
     * activity.
     */
    private fun doLogout(showWrongCredentialsToast: Boolean) {
        val activity = activity ?: return
        if (showWrongCredentialsToast) {
            Toast.makeText(activity, activity.getString(R.string.wrong_credentials), Toast.LENGTH_SHORT).show()
        }
        WorkJournalService.stop(activity)
        if (::userService.isInitialized) {
            userService.logout(activity)
        }
        LoginActivity.start(activity)
    }

    /**
     * Consumes the back key only while the WebView has history, moving back one page. Otherwise it
     * returns false so the caller handles back.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            val binding = binding
            if (binding == null) return false
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                return true
            }
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Links the startActivityForResult call in onShowFileChooser to its branch in
         * onActivityResult.
         */
        private const val FILE_CHOOSER_RESULT_CODE = 100
    }
}
