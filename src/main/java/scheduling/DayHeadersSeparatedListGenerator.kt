package scheduling

import com.dravono.apps.feature.briledor.schedule.ScheduleItem
import com.dravono.apps.feature.briledor.schedule.SectionHeader
import com.dravono.apps.feature.briledor.schedule.TimedScheduleItem
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The schedule's rows by start, each day's under a header that names the day (in the rows' zone). */
internal class DayHeadersSeparatedListGenerator(
    private val dayFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL),
) {
    fun generate(items: List<TimedScheduleItem>): List<ScheduleItem> = buildList {
        items.sortedBy { it.start.toInstant() }
            .groupBy { it.start.toLocalDate() }
            .forEach { (day, dayItems) ->
                add(SectionHeader(dayFormatter.format(day)))
                addAll(dayItems)
            }
    }
}
