/*
 * Checks that the day label of list rows, for a time just before the last midnight, starts with
 * the yesterday string.
 */
package ui.date.format

import app.presentation.StringIds
import com.dravono.apps.core.common.DateProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.ZonedDateTime

/** The day labels that list rows show, from the formatter as CommunityModule makes it. */
@RunWith(RobolectricTestRunner::class)
class DateLabelsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun formatter() = CachedDateFormatter(DateProvider(), context)

    @Test
    fun lateLastNightIsYesterdayEvenWithinADay() {
        val now = ZonedDateTime.now()
        // 23:59:59 on the previous date, in now's zone, is less than a day back, so the expected
        // label must come from the calendar date and not from elapsed hours.
        val lateLastNight = now.toLocalDate().minusDays(1).atTime(23, 59, 59).atZone(now.zone)
        val label = formatter().formatDate(lateLastNight)
        assertTrue(label, label.startsWith(context.getString(StringIds.yesterday)))
    }
}
