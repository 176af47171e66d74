/*
 * Loads the web app into a WebView, signed in by a one-time token when one is issued. Each call
 * starts a coroutine tied to the fragment's view lifecycle that runs while resumed, shows the
 * progress view, fetches the token through HrApi from a Hilt entry point, loads the login or plain
 * base URL, then hides progress.
 */
package pl.talrovo.talrovo.webview.fragments

import android.view.View
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import pl.talrovo.talrovo.Cfg
import pl.talrovo.talrovo.domain.di.UserService
import pl.talrovo.talrovo.domain.rest.HrApi
import pl.talrovo.talrovo.webview.utils.UrlChanger

object WebViewAutologin {

    /**
     * Resolved lazily from the application component on first access, then reused.
     */
    val entryPoint: RestEntryPoint by lazy {
        EntryPointAccessors.fromApplication(
            Cfg.context,
            RestEntryPoint::class.java
        )
    }

    fun generateHomePage(fragment: Fragment, webView: WebView, progress: View) {
        fragment.viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            progress.visibility = View.VISIBLE

            // Any thrown exception becomes null, so a failed request falls back to the plain base
            // URL.
            val oneTimeToken = runCatching {
                entryPoint.api().generateOneTimeToken()
            }.getOrNull()

            // Only a successful response yields a usable login code
            val code = oneTimeToken
                ?.takeIf { it.success == true }
                ?.data
                ?.code

            // A null, empty or blank code also loads the base URL without a token.
            code.takeIf { !it.isNullOrBlank() }
                ?.also {
                    webView.loadUrl(
                        UrlChanger.getShortURL() + "auth/login?token=" + it
                    )
                } ?: run {
                webView.loadUrl(
                    UrlChanger.getShortURL()
                )
            }

            progress.visibility = View.GONE
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RestEntryPoint {
        fun api(): HrApi

        fun user(): UserService
    }
}
