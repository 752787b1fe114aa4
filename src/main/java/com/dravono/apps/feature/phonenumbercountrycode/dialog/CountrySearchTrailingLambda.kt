/*
 * Composes a3_2.a, passing searchValueLambda and leaving the other arguments at null or zero, so
 * the empty search field is drawn through that shared lambda instance rather than by calling
 * CountrySearchValueLambda directly.
 */
package com.dravono.apps.feature.phonenumbercountrycode.dialog

import androidx.compose.material3.a3_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** Wraps the empty country search field in a surface. */
internal object CountrySearchTrailingLambda : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(486302024, changed, -1, "com.dravono.apps.feature.phonenumbercountrycode.dialog.ComposableSingletons${'$'}CountrySearchTextFieldKt.lambda-4.<anonymous> (CountrySearchTextField.kt:53)")
        }
        // The lambda is taken from CountrySearchFieldComposables rather than built here, so every
        // recomposition hands a3_2.a the same object.
        a3_2.a(
            null,
            null,
            0L,
            0L,
            0f,
            0f,
            null,
            CountrySearchFieldComposables.searchValueLambda,
            composer,
            0xc00000,
            127,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
