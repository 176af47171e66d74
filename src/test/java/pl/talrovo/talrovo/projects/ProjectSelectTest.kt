package pl.talrovo.talrovo.projects

import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationResult
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.talrovo.hrserver.HrServer
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.domain.Location
import pl.talrovo.talrovo.domain.db.ProjectCategory
import pl.talrovo.talrovo.model.db.ProjectWithCategories
import pl.talrovo.talrovo.presentation.activity.MainActivity
import pl.talrovo.talrovo.presentation.pages.projects.ProjectPageAdapter
import pl.talrovo.talrovo.presentation.pages.projects.ProjectPageViewModel
import pl.talrovo.talrovo.presentation.pages.projects.ProjectSelectFragment
import pl.talrovo.talrovo.presentation.pages.registerwork.RegisterWorkPage
import pl.talrovo.talrovo.registerwork.WorkScreens
import pl.talrovo.talrovo.registerwork.WorkScreens.app
import pl.talrovo.talrovo.registerwork.WorkScreens.click
import pl.talrovo.talrovo.registerwork.WorkScreens.clickRow
import pl.talrovo.talrovo.registerwork.WorkScreens.dialogs
import pl.talrovo.talrovo.registerwork.WorkScreens.page
import pl.talrovo.talrovo.registerwork.WorkScreens.shown

@RunWith(RobolectricTestRunner::class)
class ProjectSelectTest {
    /**
     * Some tests start the server on edited data, so each test sets it itself.
     */
    private var server: HrServer? = null

    @After
    fun stop() = server!!.stop()

    private fun pickProject(activity: MainActivity): ProjectSelectFragment {
        click(activity, activity.getString(R.string.register_work))
        TestSupport.waitUntil { page(activity) is ProjectSelectFragment }
        return page(activity) as ProjectSelectFragment
    }

    /**
     * Rows are projects or categories. A project shows its requestsName and a category its name;
     * any other row type fails the cast.
     */
    private fun names(activity: MainActivity): List<String> = activity.findViewById<RecyclerView>(R.id.project_list)!!
        .let { it.adapter as ProjectPageAdapter }.items.map { (it as? ProjectWithCategories)?.project?.requestsName ?: (it as ProjectCategory).name }

    private fun search(activity: MainActivity, text: String) {
        activity.findViewById<EditText>(R.id.search_project_edit_text)!!.setText(text)
        // One pass lets the list filter run before the caller reads the names.
        WorkScreens.pass(1)
    }

    private fun setLocation(on: Boolean) {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(on)
        // The shadow change alone sends nothing, so the mode-change broadcast tells the page
        // location was switched.
        app.sendBroadcast(android.content.Intent(LocationManager.MODE_CHANGED_ACTION))
        WorkScreens.pass(1)
    }

    /**
     * The warnings are views inside the list. isShown is false when they or any parent are hidden.
     */
    private fun warning(activity: MainActivity, id: Int) = activity.findViewById<View>(R.id.project_list)!!.findViewById<View>(id)!!.isShown

    @Test
    fun projectsAreSortedSearchedCheckedForTheAreaAndHandedBackWithTheirCategory() {
        server = TestSupport.startServer()
        TestSupport.login(server!!)
        val activity = WorkScreens.openRegisterWork()
        val fragment = pickProject(activity)
        TestSupport.waitUntil { names(activity).size == 3 }
        // The projects are listed sorted by name.
        assertEquals(listOf("Instalacja elektryczna biurowca", "Oświetlenie parkingu", "Przegląd instalacji wodnej"), names(activity))
        search(activity, "hydro") // client name
        assertEquals(listOf("Przegląd instalacji wodnej"), names(activity))
        // Matching ignores case: "PARKING" finds "Oświetlenie parkingu".
        search(activity, "PARKING") // request name
        assertEquals(listOf("Oświetlenie parkingu"), names(activity))
        // An empty search brings the full list back.
        search(activity, "")

        setLocation(true)
        clickRow(activity, "Instalacja elektryczna biurowca") // check_area, 300 m around the office
        WorkScreens.pass(2) // no fix from the device
        assertTrue(warning(activity, R.id.localization_outside_project_text_view))
        click(activity, activity.getString(R.string.continue_button)) // greyed out: neither categories nor back
        // Continue did nothing: the same three projects are still listed.
        assertEquals(3, names(activity).size)
        setLocation(false)
        assertTrue(warning(activity, R.id.localization_off_desc_tv))
        setLocation(true)

        // the device's location updates, as Play services deliver them to the page (a pick re-reads the last fix, none here)
        val handLocation = {
            Thread.sleep(300) // after the page's own read of the last fix
            ViewModelProvider(fragment)[ProjectPageViewModel::class.java]
                .updateLocationResult(LocationResult.create(listOf(Location(52.2299, 21.0125))))
            WorkScreens.pass(1)
        }
        handLocation()
        assertFalse(warning(activity, R.id.localization_outside_project_text_view))
        click(activity, activity.getString(R.string.continue_button))
        shown(activity, activity.getString(R.string.select_project_category, "Instalacja elektryczna biurowca"))
        assertEquals(listOf("Okablowanie", "Rozdzielnice"), names(activity))
        clickRow(activity, "Rozdzielnice")
        // Picking a category reads the last fix again, so the location is handed in again before
        // continuing.
        handLocation()
        click(activity, activity.getString(R.string.continue_button))

        // back on register work, which checks the area itself: Play services give no location here
        TestSupport.waitUntil { page(activity) is RegisterWorkPage && dialogs(page(activity)).isNotEmpty() }
        // Register work finds no location and shows only the localization warning.
        assertEquals(listOf(activity.getString(R.string.localization_warning)), dialogs(page(activity)))
    }

    @Test
    fun projectsWhoseCategoriesComeAsNullAreListed() {
        val data = JsonParser.parseString(Files.readString(HrServer.DEFAULT_DATA)).asJsonObject
        // Every project's categories become JSON null; all three projects must still be listed.
        data.getAsJsonArray("projects").forEach { it.asJsonObject.add("projects_subcategories", JsonNull.INSTANCE) }
        val file = Files.createTempFile("hr-data", ".json").also { Files.writeString(it, data.toString()) }
        server = HrServer.start(0, 3600, file)
        TestSupport.login(server!!)
        val activity = WorkScreens.openRegisterWork()
        pickProject(activity)
        TestSupport.waitUntil { names(activity).size == 3 }
    }

    @Test
    fun noProjectsApiErrorAndNoConnectionAreShownInDialogs() {
        // With no projects, the page shows the no-project dialog.
        val data = JsonParser.parseString(Files.readString(HrServer.DEFAULT_DATA)).asJsonObject.apply { add("projects", JsonArray()) }
        val file = Files.createTempFile("hr-data", ".json").also { Files.writeString(it, data.toString()) }
        server = HrServer.start(0, 3600, file)
        TestSupport.login(server!!)
        val activity = WorkScreens.openRegisterWork()
        var fragment = pickProject(activity)
        TestSupport.waitUntil { dialogs(fragment) == listOf(activity.getString(R.string.problem_alert_description_no_project_available)) }

        // With the server stopped but a network still reported, the failure is an unknown error,
        // not a connection problem.
        server!!.stop()
        activity.onBackPressedDispatcher.onBackPressed()
        TestSupport.waitUntil { page(activity) is RegisterWorkPage }
        fragment = pickProject(activity)
        TestSupport.waitUntil { dialogs(fragment) == listOf(activity.getString(R.string.problem_alert_description_unknown_error)) }

        // With no active network, register work itself shows the connection problem. The loop
        // keeps passing time so the check gets to run.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.onBackPressedDispatcher.onBackPressed()
        TestSupport.waitUntil { page(activity) is RegisterWorkPage }
        val noConnection = activity.getString(R.string.problem_alert_description_connect_problem)
        TestSupport.waitUntil { WorkScreens.pass(1); dialogs(page(activity)) == listOf(noConnection) }
    }
}
