package com.dravono.apps.feature.briledor.schedule

import android.os.Looper
import androidx.core.view.isVisible
import backend.Backend
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.briledor.schedule.event.MyEventScheduleActivity
import com.dravono.apps.feature.briledor.schedule.event.ScheduleTabAdapter
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tabs.ScheduleTab

/** Ben opens his schedule of the summit, an event with meeting rules: it has his schedule and his meetings as tabs. */
@RunWith(RobolectricTestRunner::class)
class MyEventScheduleTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun theSummitsScheduleHasTheScheduleAndMeetingsTabs() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
            .accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()

        val intent = MyEventScheduleActivity.createIntent(RuntimeEnvironment.getApplication(), "event-summit")
        // Started but not shown: the pages themselves are the schedule fragments' own screens.
        val activity = Robolectric.buildActivity(MyEventScheduleActivity::class.java, intent).create().start().get()
        val pager = activity.binding.content.viewPager
        val deadline = System.currentTimeMillis() + 10_000
        while (pager.adapter!!.itemCount == 0 && !activity.binding.content.errorView.isVisible && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf(ScheduleTab.MyScheduleTab, ScheduleTab.MyMeetingTab), (pager.adapter as ScheduleTabAdapter).items)
        assertTrue(pager.isVisible)
        assertFalse(activity.binding.content.loaderComposeView.isVisible)
        assertFalse(activity.binding.content.errorView.isVisible)
    }
}
