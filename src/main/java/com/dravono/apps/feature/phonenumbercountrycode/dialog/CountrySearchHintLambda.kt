/*
 * Draws the search placeholder: it resolves the placeholder string id through j_2.a, then hands
 * that text, the theme's placeholder colour and the body heading style to n3_2.b, leaving the
 * other arguments at null or zero.
 */
package com.dravono.apps.feature.phonenumbercountrycode.dialog

import androidx.compose.material3.n3_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.presentation.StringIds
import q1.j_2
import theme.Typography
import theme.ThemeProvider

/** Placeholder text shown in the country search field. */
internal object CountrySearchHintLambda : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips when the low two bits of changed are 2 and the composer allows skipping; for
        // example changed 6 gives 6 and 3 = 2, so the earlier output is kept and nothing below
        // runs.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-1871270601, changed, -1, "com.dravono.apps.feature.phonenumbercountrycode.dialog.ComposableSingletons${'$'}CountrySearchTextFieldKt.lambda-1.<anonymous> (CountrySearchTextField.kt:33)")
        }
        val text = j_2.a(StringIds.countrySearchPlaceholder, composer, 0)
        val style = Typography.HeadingStyles.body
        n3_2.b(
            text,
            null,
            ThemeProvider.getColors(composer, ThemeProvider.stableFlag).placeholderColor(),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            style,
            composer,
            0,
            0,
            65530,
        )
        // Closes the trace section only when tracing is active, matching the start check above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
