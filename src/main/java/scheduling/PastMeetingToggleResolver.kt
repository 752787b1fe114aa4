package scheduling

import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.feature.briledor.schedule.TimedScheduleItem

/** The schedule offers its "show past items" switch once one of its rows has ended. */
internal class PastMeetingToggleResolver(private val dateProvider: DateProvider) {
    fun shouldShow(items: List<TimedScheduleItem>): Boolean {
        val now = dateProvider.now()
        return items.any { !it.end.isAfter(now) }
    }
}
