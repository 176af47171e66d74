/*
 * Rewrites each request URL, replacing Cfg.serverTemplate with the chosen server, so the target
 * host is decided per request.
 */
package pl.talrovo.talrovo.domain.rest.interceptor

import android.webkit.URLUtil
import okhttp3.Interceptor
import okhttp3.Response
import pl.talrovo.talrovo.Cfg

class ServerInterceptor : Interceptor {

    /**
     * Uses Cfg.serverDefault when the selected server is null, blank or rejected by
     * URLUtil.isValidUrl.
     */
    fun getServer(): String {
        return Cfg.serverSelected
            ?.takeIf { it.isNotBlank() && URLUtil.isValidUrl(it) }
            ?: Cfg.serverDefault
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()
            .url(request.url.toString().replace(Cfg.serverTemplate, getServer()))
            .build()
        return chain.proceed(newRequest)
    }
}
