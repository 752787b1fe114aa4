/*
 * Builds a date-range text formatter. The cached date formatter and string provider go into a
 * range formatter, which is then paired with the format resolver.
 */
package app.presentation

import com.dravono.apps.core.common.StringResourceProvider
import datetime.DateRangeFormatter
import datetime.DateRangeTextFormatter
import datetime.DateFormatResolver
import ui.date.format.CachedDateFormatter

class DateFormatterFactory {

    fun createDateFormatter(
            simpleDateFormatter: CachedDateFormatter,
        formatResolver: DateFormatResolver,
        stringResourceProvider: StringResourceProvider
    ): DateRangeTextFormatter {
        // A new pair of formatters is built on every call; nothing is kept between calls.
        val dateRangeFormatter = DateRangeFormatter(simpleDateFormatter, stringResourceProvider)
        return DateRangeTextFormatter(dateRangeFormatter, formatResolver)
    }
}
