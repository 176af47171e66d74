package pl.talrovo.talrovo.registerwork

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import pl.talrovo.talrovo.registerwork.WorkScreens.io
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.talrovo.talrovo.Cfg
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.TestSupport
import pl.talrovo.talrovo.domain.workjournal.WorkJournalService
import pl.talrovo.talrovo.presentation.pages.registerwork.RegisterWorkPage
import pl.talrovo.talrovo.presentation.pages.sendentriestoaccept.SendEntriesToAcceptPage
import pl.talrovo.talrovo.registerwork.WorkScreens.backdate
import pl.talrovo.talrovo.registerwork.WorkScreens.dialogs
import pl.talrovo.talrovo.registerwork.WorkScreens.items
import pl.talrovo.talrovo.registerwork.WorkScreens.page

@RunWith(RobolectricTestRunner::class)
class SendEntriesTest {
    private val server = TestSupport.startServer()
    private val singletons by lazy { Robolectric.buildService(WorkJournalService::class.java).create().get() }
    private val userId get() = TestSupport.app().user().userId!!

    @Before
    fun login() {
        TestSupport.login(server)
        // Zero means the unsent check is not postponed, so opening register work checks at once.
        Cfg.Flags.checkUnSent = 0
    }

    @After
    fun stop() = server.stop()

    /** Ended work on the Hydro-Tech project whose log was not sent, as a failed send leaves it. */
    private fun unsentWork(): String {
        val (repository, manager, user) = Triple(singletons.projectRepository, singletons.workJournalManager, userId)
        return io {
            // Projects are fetched first so the work's project is in the database.
            repository.syncProjects(null)
            manager.startWork("generated_102_202_302", null, user).also { manager.endWork(it) }
        }
    }

    @Test
    fun unsentLogsAreListedWhenThePageOpensAndSendAllSendsThem() {
        unsentWork()
        // Moving START back ten minutes makes the span long enough for the server to accept the
        // log.
        backdate(10, "START")
        val activity = WorkScreens.openRegisterWork()
        TestSupport.waitUntil { page(activity) is SendEntriesToAcceptPage && items(activity, R.id.entries_list) == 1 }

        activity.findViewById<android.view.View>(R.id.send_all_button)!!.performClick()
        TestSupport.waitUntil { page(activity) is RegisterWorkPage }
        assertEquals(202, server.workLogs().single()["contractors_id"].asInt)
        assertEquals(false, singletons.db.workJournalDao.let { dao -> userId.let { io { dao.hasUnsentWork(it) } } })
    }

    @Test
    fun aFailedSendShowsTheErrorAndOmitPostponesTheReminder() {
        unsentWork() // start and end within one minute: start rounds up past stop, the server refuses it
        // This is the whole minute ten minutes ago. Start at +10 s rounds up to +60 s, and stop at
        // +40 s rounds down to +0 s, so start falls after stop.
        val minute = System.currentTimeMillis() / 60_000 * 60_000 - 600_000
        singletons.db.openHelper.writableDatabase.execSQL("UPDATE Work_Journal SET time = $minute + 10000 WHERE action = 'START'")
        singletons.db.openHelper.writableDatabase.execSQL("UPDATE Work_Journal SET time = $minute + 40000 WHERE action = 'END'")
        val activity = WorkScreens.openRegisterWork()
        TestSupport.waitUntil { page(activity) is SendEntriesToAcceptPage && items(activity, R.id.entries_list) == 1 }

        activity.findViewById<android.view.View>(R.id.send_all_button)!!.performClick()
        TestSupport.waitUntil { dialogs(page(activity)) == listOf(activity.getString(R.string.problem_alert_description_unknown_error)) }
        // Nothing reached the server and the work is still unsent.
        assertTrue(server.workLogs().isEmpty() && singletons.db.workJournalDao.let { dao -> userId.let { io { dao.hasUnsentWork(it) } } })

        Cfg.Flags.checkUnSent = 0
        val before = System.currentTimeMillis()
        activity.findViewById<android.view.View>(R.id.omit_button)!!.performClick()
        TestSupport.waitUntil { page(activity) is RegisterWorkPage }
        // Omit sets checkUnSent to the tap time plus Cfg.checkUnSentDelay, so the value falls
        // between before and after, both plus the delay.
        assertTrue(Cfg.Flags.checkUnSent in before + Cfg.checkUnSentDelay..System.currentTimeMillis() + Cfg.checkUnSentDelay)
        // The postponed reminder must not reopen the send page in the next two passes.
        WorkScreens.pass(2)
        assertTrue(page(activity) is RegisterWorkPage)
    }
}
