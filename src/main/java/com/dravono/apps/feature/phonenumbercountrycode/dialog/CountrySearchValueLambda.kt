/*
 * Composes CountrySearchTextField with an empty string and a remembered no-op change handler, so
 * typed text is dropped and the field stays empty.
 */
package com.dravono.apps.feature.phonenumbercountrycode.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** An empty country search field whose input is ignored. */
internal object CountrySearchValueLambda : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1842845773, changed, -1, "com.dravono.apps.feature.phonenumbercountrycode.dialog.ComposableSingletons${'$'}CountrySearchTextFieldKt.lambda-3.<anonymous> (CountrySearchTextField.kt:54)")
        }
        // The replace group scopes the remembered slot; on first composition rememberedValue
        // returns Composer.Empty, so a no-op lambda is created and stored, and later passes reuse
        // that same instance.
        composer.startReplaceGroup(545952559)
        var ignoreInput = composer.rememberedValue()
        if (ignoreInput === Composer.Empty) {
            ignoreInput = { _: String -> }
            composer.updateRememberedValue(ignoreInput)
        }
        composer.endReplaceGroup()

        // Because the handler is the stored instance, its identity stays the same from one
        // recomposition to the next.
        CountrySearchTextField(
            "",
            ignoreInput as (String) -> Unit,
            composer,
            54,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
