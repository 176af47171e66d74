/*
 * Download UI effects: the start, picking a file by name, and the finished Uri or the failure.
 */
package pl.talrovo.talrovo.webview.fragments

import android.net.Uri

import pl.talrovo.talrovo.domain.base.UiEffect

sealed interface Effect : UiEffect {
    object DownloadStart : Effect
    data class PickDownloadFile(val filename: String) : Effect
    data class DownloadSuccess(val uri: Uri) : Effect
    data class DownloadError(val throwable: Throwable) : Effect
}
