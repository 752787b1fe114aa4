/*
 * Builds a DateRangeTextFormatter. The factory creates a date formatter from the cached formatter,
 * the format resolver and the string provider, and the result of passing that formatter to c_2.c
 * is returned.
 */
package app.presentation;

import com.dravono.apps.core.common.StringResourceProvider;
import datetime.DateFormatResolver;
import datetime.DateRangeTextFormatter;
import ui.date.format.CachedDateFormatter;
import zx.c_2;
import zx.d_2;

public final class PaymentResultMapper implements d_2 {

    public static DateRangeTextFormatter resolve(DateFormatterFactory dateFormatterFactory,
                                                 CachedDateFormatter formatter,
                                                 DateFormatResolver dateFormatResolver,
                                                 StringResourceProvider stringResourceProvider) {
        // The three arguments go to the factory unchanged and in this order; the class keeps no
        // state between calls.
        return c_2.c(dateFormatterFactory.createDateFormatter(formatter, dateFormatResolver, stringResourceProvider));
    }
}
