/*
 * Draws the search icon by resolving a drawable id through e_2.c and a description string through
 * j_2.a, then passing both to c1_2.a; it follows the same skip and trace steps as the placeholder
 * lambda.
 */
package com.dravono.apps.feature.phonenumbercountrycode.dialog

import androidx.compose.material3.c1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.presentation.DrawableIds
import app.presentation.StringIds
import q1.e_2
import q1.j_2

/** Icon shown in the country search field. */
internal object CountrySearchIconLambda : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When the low bits of changed equal 2 and skipping is allowed, the icon group is reused
        // without resolving the drawable or string again.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1561392534, changed, -1, "com.dravono.apps.feature.phonenumbercountrycode.dialog.ComposableSingletons${'$'}CountrySearchTextFieldKt.lambda-2.<anonymous> (CountrySearchTextField.kt:40)")
        }
        c1_2.a(
            e_2.c(DrawableIds.searchIcon, composer, 0),
            j_2.a(StringIds.searchIconDescription, composer, 0),
            null,
            0L,
            composer,
            0,
            12,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
