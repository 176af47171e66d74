package pl.talrovo.talrovo

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.talrovo.hrserver.HrServer

/**
 * The start: `mvn -q clean test -Dtest=StartApp` starts the HR server stand-in, points the login form's
 * server field at it and launches the launcher activity from the manifest under Robolectric (the host),
 * then prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // The second argument is the token lifetime in seconds, as in TestSupport.startServer.
        val server = HrServer.start(0, 3600)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Set before the launch so the login form shows this server's URL.
        Cfg.serverSelected = server.url()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        println("Screen of ${launcher.simpleName}:")
        show(activity.window.decorView)
        server.stop()
    }

    private fun show(view: View) {
        // Hidden views and all their children are skipped.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            // Views without an id print "-", because getResourceEntryName cannot resolve NO_ID.
            val id = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else "-"
            println("  ${view.javaClass.simpleName} $id: '${view.text}'" + (view.hint?.let { " (hint '$it')" } ?: ""))
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
    }
}
