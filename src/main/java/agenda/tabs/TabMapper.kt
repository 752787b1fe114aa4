/*
 * Converts aggregations into agenda tab items. A day aggregation becomes a Day item, and a text
 * aggregation becomes a Text item carrying its name. The empty aggregation becomes a Text item
 * with empty text.
 */
package agenda.tabs

import app.mapper.Aggregation
import app.mapper.DayAggregation
import app.mapper.EmptyAggregation
import app.mapper.TextAggregation
import java.time.format.TextStyle
import java.util.Locale

class TabMapper {
    private fun toDayTab(aggregation: DayAggregation, topInfoAboutDayOfWeek: Boolean): AgendaItem.Day {
        // Names use the default locale in short form; for a Tuesday in March under an English
        // locale, true gives Tue and false gives Mar.
        val topInfo = if (topInfoAboutDayOfWeek) {
            aggregation.date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
        } else {
            aggregation.date.month.getDisplayName(TextStyle.SHORT, Locale.getDefault())
        }
        // toString adds no zero padding, so the fifth of a month shows as 5, not 05.
        val dayOfMonth = aggregation.date.dayOfMonth.toString()

        return AgendaItem.Day(topInfo = topInfo, dayOfMonth = dayOfMonth)
    }

    fun toTab(aggregation: Aggregation, topInfoAboutDayOfWeek: Boolean): AgendaItem {
        return when (aggregation) {
            EmptyAggregation -> AgendaItem.Text(text = "")
            is DayAggregation -> toDayTab(aggregation, topInfoAboutDayOfWeek)
            is TextAggregation -> AgendaItem.Text(text = aggregation.name)
        }
    }
}
