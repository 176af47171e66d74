/*
 * Groups small extension and top-level helpers for fragments, WebView cookies, work journal
 * entries, clickable spans, navigation, Retrofit errors and view holders. The helpers share no
 * state, and each works only on its receiver and arguments. Some depend on lifecycle state or run
 * in coroutines, so where and when they are called matters: whenDestinationResumed suspends, and
 * delayExec schedules its work on the fragment's view lifecycle.
 */
package pl.talrovo.talrovo.domain.util

import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.model.db.UserAction
import pl.talrovo.talrovo.model.db.WorkJournalEntry
import pl.talrovo.talrovo.webview.utils.DateTimeUtil
import retrofit2.HttpException

//Fragment
fun Fragment.delayExec(delayMs: Long, exec: () -> Unit) {
    // The work is dropped unless the fragment is at least STARTED. It runs in the view lifecycle
    // scope, so destroying the view before the delay ends cancels exec.
    val life = lifecycle.currentState
    if (!life.isAtLeast(Lifecycle.State.STARTED))
        return
    viewLifecycleOwner.lifecycleScope.launch {
        kotlinx.coroutines.delay(delayMs)
        exec()
    }
}

fun <F : Fragment> FragmentManager.hasInstanceOfFragment(fragmentType: Class<F>): Boolean {
    // Only fragments held directly by this manager are checked, and isInstance also matches
    // subclasses of fragmentType.
    return fragments.any { fragmentType.isInstance(it) }
}

fun clearCookies(context: Context) {
    // On API 22 and later, cookies are removed through CookieManager and then flushed to storage.
    // The null callback means nothing reports when the removal finishes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    } else {
        // Older releases must route the removal through CookieSyncManager and force a sync at the
        // end.
        val cookieSyncManager = CookieSyncManager.createInstance(context)
        cookieSyncManager.startSync()
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        cookieManager.removeSessionCookie()
        cookieSyncManager.stopSync()
        cookieSyncManager.sync()
    }
}

/**
 * A null entry gives the "none" text. Otherwise the timestamp is formatted and a format resource
 * is chosen by event type.
 */
fun WorkJournalEntry?.asLastActivityText(context: Context): String {
    if (this == null) {
        return context.getString(R.string.last_activity_none)
    }
    val readableTimestamp = DateTimeUtil.formatTimestamp(timestamp, "yyyy-MM-dd HH:mm:ss")
    // There is no else branch, so adding a UserAction value breaks compilation until a branch is
    // added here.
    return when (event) {
        UserAction.START -> context.getString(R.string.last_activity_start_format, readableTimestamp)
        UserAction.PAUSE -> context.getString(R.string.last_activity_pause_format, readableTimestamp)
        UserAction.RESUME -> context.getString(R.string.last_activity_resume_format, readableTimestamp)
        UserAction.END -> context.getString(R.string.last_activity_end_format, readableTimestamp)
    }
}

/**
 * onClick is noinline because the anonymous span object captures it.
 */
inline fun SpannableStringBuilder.clickable(noinline onClick: (View) -> Unit, builderAction: (SpannableStringBuilder) -> Unit): SpannableStringBuilder {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(v: View) {
            onClick.invoke(v)
        }

        // Keeps the clickable text without the default link styling
        override fun updateDrawState(ds: TextPaint) {}
    }
    // The span covers exactly the text that builderAction appends. For example, with "Tap "
    // (length 4) followed by "here", the span is 4 to 8. Text inserted at the start joins the
    // span, while text added at the end does not.
    val start = length
    builderAction(this)
    setSpan(clickableSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

suspend fun NavController.whenDestinationResumed(idRes: Int, block: suspend () -> Unit) {
    // Suspends until the back stack emits an entry for idRes, then runs block once that entry is
    // at least RESUMED. The first call stops collecting after the match.
    currentBackStackEntryFlow.first { it.destination.id == idRes }.whenResumed { block() }
}


fun HttpException.stringErrorBody(): String? {
    // Reading through peek leaves the error body unconsumed so it can be read again. The result is
    // null when there is no response or error body.
    return response()?.errorBody()?.source()?.peek()?.use { peek ->
        peek.readString(Charsets.UTF_8)
    }
}

fun RecyclerView.ViewHolder.getString(stringRes: Int): String {
    return itemView.context.getString(stringRes)
}
