package pl.talrovo.talrovo

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.talrovo.talrovo.presentation.views.login.LoginEditText

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Test
    fun launcherActivityOpensOnTheLoginForm() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The launcher is resolved from the manifest, so the test follows whichever activity is
        // declared there.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.login_button)!!.visibility)
        // Without a stored selection, the server field shows the default server.
        assertEquals(Cfg.serverDefault, activity.findViewById<LoginEditText>(R.id.server_edit_text)!!.getText())
    }
}
