package pl.talrovo.talrovo.registerwork

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import pl.talrovo.talrovo.registerwork.WorkScreens.io
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.talrovo.talrovo.domain.Location
import pl.talrovo.talrovo.domain.workjournal.WorkJournalService
import pl.talrovo.talrovo.model.db.ActionSource
import pl.talrovo.talrovo.model.db.Project
import pl.talrovo.talrovo.model.db.UserAction
import pl.talrovo.talrovo.model.db.UserAction.END
import pl.talrovo.talrovo.model.db.UserAction.PAUSE
import pl.talrovo.talrovo.model.db.UserAction.START
import pl.talrovo.talrovo.model.db.WorkJournalEntry
import pl.talrovo.talrovo.model.db.toWorkTimeNow
import pl.talrovo.talrovo.webview.utils.DateTimeUtil

/** The rules register work rests on: work time, pairing entries into logs, radius, unsent-work queries. */
@RunWith(RobolectricTestRunner::class)
class WorkRulesTest {
    /**
     * One service for each test supplies the database and the journal manager.
     */
    private val singletons = Robolectric.buildService(WorkJournalService::class.java).create().get()
    private val db = singletons.db
    private val manager = singletons.workJournalManager
    private val minute = 60_000L

    /**
     * Request 302, position 102 and contractor 202, as the log check below reads them; the area is
     * centred at 52.2297, 21.0122.
     */
    private fun project(id: String, checkArea: Boolean = false, radius: Int = 0) = Project(
        id, 202, "Hydro-Tech", "HT", 302, "Przegląd", "ZL/2", 102, null, "2021-06-01", "2099-12-31",
        "ul. Długa 5", checkArea, 52.2297, 21.0122, radius
    )

    private fun entry(workId: String, event: UserAction, time: Long, sent: Boolean = false, project: String = "p1", user: String = "1") =
        WorkJournalEntry(projectId = project, categoryId = null, workId = workId, userId = user, event = event,
            workTimeInSec = 0, timestamp = time, latitude = 52.0, longitude = 21.0, isSend = sent)

    /**
     * Moves every entry back, the same as that much time passing.
     */
    private fun shift(ms: Long) = db.openHelper.writableDatabase.execSQL("UPDATE Work_Journal SET time = time - $ms")

    @Test
    fun workTimeAcrossPauseAndResumeAndItsLogs() = io {
        db.projectDao.insertProject(project("p1"))
        val workId = manager.startWork("p1", null, "1")
        shift(10 * minute)
        manager.pauseWork(workId, ActionSource.USER)
        val pause = manager.getLastWorkEntryInSession(workId)!!
        // Ten minutes of work is 600 s.
        assertEquals(600L, pause.workTimeInSec)
        assertEquals(600L, pause.toWorkTimeNow()) // a pause does not count on

        manager.resumeWork(workId, ActionSource.GEOFENCING) // only the source that paused resumes
        assertEquals(PAUSE, manager.getLastWorkEntryInSession(workId)!!.event)
        manager.resumeWork(workId, ActionSource.USER)
        shift(5 * minute)
        manager.endWork(workId)
        // 600 s before the pause plus 5 minutes after the resume gives 900 s.
        assertEquals(900L, manager.getLastWorkEntryInSession(workId)!!.workTimeInSec)

        val entries = db.workJournalDao.getEntries(workId)
        val logs = manager.createWorkLogs(workId)!!
        // Entries pair into logs: start with pause, resume with end.
        assertEquals(listOf(entries[0] to entries[1], entries[2] to entries[3]), logs.map { it.from to it.to })
        val first = logs[0].dto
        assertEquals(listOf(302, 102, 202), listOf(first.requestId, first.positionId, first.contractorId))
        assertEquals((entries[0].timestamp / minute + 1) * minute, apiMs(first.start)) // rounded up
        assertEquals(entries[1].timestamp / minute * minute, apiMs(first.stop)) // rounded down
        assertEquals(4, first.coordinates.size)

        db.workJournalDao.markAsSend(workId, listOf(entries[0].id, entries[1].id))
        // Once the first pair is marked sent, only the resume–end log is built.
        assertEquals(listOf(entries[2].id), manager.createWorkLogs(workId)!!.map { it.from.id })
    }

    @Test
    fun endingDuringAPauseCountsNoBreakAndEndedWorkIsNeitherPausedNorUnfinished() = io {
        db.projectDao.insertProject(project("p1"))
        val workId = manager.startWork("p1", null, "1")
        shift(10 * minute)
        manager.pauseWork(workId, ActionSource.USER)
        shift(5 * minute)
        manager.endWork(workId)
        // Ending during a pause adds the 5 paused minutes to nothing: the time stays at 600 s.
        assertEquals(600L, manager.getLastWorkEntryInSession(workId)!!.workTimeInSec)

        shift(minute)
        manager.pauseWork(workId, ActionSource.LOCATION) // location switched off after the end
        assertEquals(END, manager.getLastWorkEntryInSession(workId)!!.event)
        // Ended work is not unfinished work for the user.
        assertNull(db.workJournalDao.getUnfinishedEntry("1"))
    }

    private fun apiMs(text: String) = DateTimeUtil.apiFormat().parse(text)!!.time

    @Test
    fun unsentWorkIsEndedOrPausedWorkOfTheUserNotYetSent() = io {
        db.projectDao.insertProjects(listOf(project("p1"), project("p2"), project("p3")))
        val t = System.currentTimeMillis() - 60 * minute
        listOf(
            entry("ended", START, t), entry("ended", END, t + minute),
            entry("sent", START, t, sent = true, project = "p2"), entry("sent", PAUSE, t + minute, sent = true, project = "p2"),
            entry("running", START, t, project = "p3"), entry("running", PAUSE, t + minute, project = "p3"),
            entry("running", UserAction.RESUME, t + 2 * minute, project = "p3"),
            entry("other", START, t, user = "2", project = "p3"), entry("other", END, t + minute, user = "2", project = "p3"),
        ).forEach { db.workJournalDao.addWorkJournalEntry(it) }
        val dao = db.workJournalDao

        // Only "ended" counts. "sent" is already sent, "running" last resumed, and "other" belongs
        // to user 2.
        assertEquals(listOf("ended"), dao.getUnsentWorkIds(listOf("p1", "p2", "p3"), "1"))
        // Only work on the listed projects counts.
        assertEquals(listOf<String>(), dao.getUnsentWorkIds(listOf("p2", "p3"), "1"))
        assertTrue(dao.hasUnsentWork("1"))
        assertFalse(dao.hasUnsentWork("3"))
        assertEquals(listOf("p1"), db.projectDao.getProjectsWithUnsentWork("1").map { it.id })
        // User 2's ended work is on p3.
        assertEquals(listOf("p3"), db.projectDao.getProjectsWithUnsentWork("2").map { it.id })
    }

    @Test
    fun projectAreaIsCheckedOnlyWhenTheProjectAsksForIt() {
        val checked = project("p1", checkArea = true, radius = 300)
        // 0.0008° of latitude is about 90 m, inside the 300 m radius.
        assertTrue(checked.isWithinRadius(Location(52.2305, 21.0122))) // ~90 m
        assertFalse(checked.isWithinRadius(Location(52.2400, 21.0122))) // ~1.1 km
        assertFalse(checked.isWithinRadius(null))
        // With no location, the check passes only when access outside the radius is allowed.
        assertTrue(checked.isWithinRadius(null, accessOutsideOfRadius = true))
        // Without checkArea, any location passes, even with a radius of 0.
        assertTrue(project("p2").isWithinRadius(Location(50.0, 19.0)))
    }
}
