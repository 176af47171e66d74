package pl.talrovo.talrovo.registerwork

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.domain.workjournal.WorkJournalService
import pl.talrovo.talrovo.presentation.pages.projects.ProjectSelectFragment
import pl.talrovo.talrovo.presentation.pages.registerwork.RegisterWorkPage
import pl.talrovo.talrovo.registerwork.WorkScreens.app
import pl.talrovo.talrovo.registerwork.WorkScreens.backdate
import pl.talrovo.talrovo.registerwork.WorkScreens.click
import pl.talrovo.talrovo.registerwork.WorkScreens.clickRow
import pl.talrovo.talrovo.registerwork.WorkScreens.page
import pl.talrovo.talrovo.registerwork.WorkScreens.shown

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // the whole work list on screen
class RegisterWorkTest {
    private val server = TestSupport.startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun startPauseResumeEndThroughThePageSendsTheWorkLogs() {
        TestSupport.login(server, "piotr.zielinski@budmax.example", "budowa99")
        val activity = WorkScreens.openRegisterWork()
        click(activity, activity.getString(R.string.register_work))
        TestSupport.waitUntil { page(activity) is ProjectSelectFragment }
        clickRow(activity, "Budowa domu jednorodzinnego")
        click(activity, activity.getString(R.string.continue_button))
        clickRow(activity, "Fundamenty")
        click(activity, activity.getString(R.string.continue_button))

        shown(activity, activity.getString(R.string.register_work_in_progress))
        assertTrue(page(activity) is RegisterWorkPage)
        val service = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component!!.className == WorkJournalService::class.java.name }
        // The project id is built from the position, contractor and request ids: 201, 301 and 401,
        // the same ids the log carries below.
        assertEquals("generated_201_301_401", service.getStringExtra(WorkJournalService.PROJECT_ID_EXTRA))

        // Moving the entries back five minutes puts start and stop on different whole minutes.
        // Start rounds up and stop rounds down, so a shorter span would leave start at or after
        // stop.
        backdate(5)
        click(activity, activity.getString(R.string.break_time))
        shown(activity, activity.getString(R.string.break_on))
        // The pause sends the first log, covering start to pause.
        TestSupport.waitUntil { server.workLogs().size == 1 }
        val log = server.workLogs().single()
        assertEquals(listOf(201, 301, 401, 51), listOf("positions_id", "contractors_id", "requests_id", "subcategory_id").map { log[it].asInt })
        assertEquals("Fundamenty", log["subcategory_name"].asString)
        // Times are sent as whole minutes.
        assertTrue(log["start"].asString.endsWith(":00") && log["stop"].asString.endsWith(":00"))
        assertTrue(log["start"].asString < log["stop"].asString)

        click(activity, activity.getString(R.string.back_to_work))
        shown(activity, activity.getString(R.string.register_work_in_progress))
        backdate(5)
        click(activity, activity.getString(R.string.end_work))
        shown(activity, activity.getString(R.string.work_ended))
        // Ending sends the second log, covering resume to end, and stops the journal service.
        TestSupport.waitUntil { server.workLogs().size == 2 }
        assertEquals(WorkJournalService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
