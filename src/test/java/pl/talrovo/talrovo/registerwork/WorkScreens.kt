package pl.talrovo.talrovo.registerwork

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.talrovo.talrovo.Cfg
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.presentation.activity.MainActivity
import pl.talrovo.talrovo.presentation.dialogs.AlertDialog

/** Steps shared by the register-work tests: the page opened as the app opens it, views found by their text. */
object WorkScreens {
    /**
     * JUnit runs each test in a fresh Robolectric application, so this is read anew on every
     * access.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** MainActivity started as the work notification starts it, location allowed, the collect-location dialog seen. */
    fun openRegisterWork(): MainActivity {
        // Set before the activity is built. As the doc comment above treats it, false means the
        // collect-location dialog was already seen, so it does not cover the page.
        Cfg.showCollectLocationDialog = false
        // Granted before the activity exists, so any permission check made while the page starts
        // already sees both granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val intent = Intent(app, MainActivity::class.java).setAction(MainActivity.ACTION_SHOW_REGISTER_WORK_PAGE)
        // setup() drives the activity through create, start and resume, so the page is laid out
        // when this returns.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * The nav host's last child fragment is the current destination. This throws if the host has
     * no fragments yet.
     */
    fun page(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.last()

    /** Runs [block] off the main thread while the main looper turns (Play services answer on it), as the app's IO calls run. */
    fun <T> io(block: suspend () -> T): T {
        // Runs on IO rather than in runBlocking here, because blocking the test thread would stop
        // the main looper that the block waits on.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        TestSupport.waitUntil { result.isCompleted }
        // Reached only after completion, so await returns at once and rethrows any exception from
        // block.
        return runBlocking { result.await() }
    }

    /** Lets [seconds] of the main looper's clock pass (delays, debounces, tickers). */
    fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

    fun find(root: View, text: String): TextView? = when {
        // Only a whole, exact text match counts. isShown also drops views hidden through any
        // ancestor.
        root is TextView && root.isShown && root.text.toString() == text -> root
        // Depth-first in child order: the first match wins when several views show the same text.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Waits (letting frames pass, so lists lay out) until a shown view has [text]. */
    fun shown(activity: MainActivity, text: String): TextView {
        // Each poll runs the tasks already due, then moves the clock 50 ms so frame callbacks, and
        // with them list layout, can run.
        TestSupport.waitUntil { pass(0); shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); find(activity.window.decorView, text) != null }
        // Looked up again rather than captured, since the wait only reports whether a match
        // exists.
        return find(activity.window.decorView, text)!!
    }

    /**
     * Clicks the text view itself; for a list row use clickRow.
     */
    fun click(activity: MainActivity, text: String) = shown(activity, text).performClick()

    /** Taps the list row that shows [text]. */
    fun clickRow(activity: MainActivity, text: String) {
        var row: View = shown(activity, text)
        // Climbs to the RecyclerView's direct child, the row that holds the click listener. Text
        // outside any list ends in a ClassCastException at the decor view, whose parent is not a
        // View.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        pass(1) // the page takes the new selection before the next tap
    }

    /** The descriptions of the alert dialogs [fragment] shows. */
    fun dialogs(fragment: Fragment): List<String> = fragment.childFragmentManager.fragments.filterIsInstance<AlertDialog>()
        .mapNotNull { it.view?.findViewById<TextView>(R.id.alert_desc_info_text)?.text?.toString() }

    /**
     * Gives -1 for a missing list or adapter, so it is never confused with an empty list (0).
     */
    fun items(activity: MainActivity, list: Int): Int = activity.findViewById<RecyclerView>(list)?.adapter?.itemCount ?: -1

    /** Shifts the journal entries of [action] (all when null) back by [minutes], as if that much time had passed. */
    fun backdate(minutes: Int, action: String? = null) = TestSupport.db().openHelper.writableDatabase.execSQL(
        "UPDATE Work_Journal SET time = time - ${minutes * 60_000L}" + (action?.let { " WHERE action = '$it'" } ?: "")
    )
}
