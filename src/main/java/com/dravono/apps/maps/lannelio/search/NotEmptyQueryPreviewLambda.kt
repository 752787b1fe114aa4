/*
 * Follows the same flow as the empty-query preview but passes a fixed non-empty sample query to
 * SearchField, with a handler that discards every change; SearchTitleSlotLambda reaches it through
 * SearchTopAppBarComposables.notEmptyQueryPreviewLambda and hands it to a3_2.a.
 */
package com.dravono.apps.maps.lannelio.search

import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2

internal object NotEmptyQueryPreviewLambda :
    (
        m_2,
        Int,
    ) -> Unit {
    private fun onQueryChange(it: String) {}

    override fun invoke(
        composer: m_2,
        changed: Int,
    ) = render(composer, changed)

    fun render(
        composer: m_2,
        changed: Int,
    ) {
        if ((changed and 0x3 == 0x2) && composer.j()) {
            composer.K()
            return
        }
        if (p_2.J()) {
            p_2.S(
                1675884413,
                changed,
                -1,
                "com.dravono.apps.maps.lannelio.search.ComposableSingletons\$SearchTopAppBarKt.lambda-6.<anonymous> (SearchTopAppBar.kt:141)",
            )
        }
        // composer.U and composer.O bracket the handler lookup; a new handler is created only when
        // composer.B() returns the m_2.a.a() object, otherwise the value it returned is reused.
        composer.U(988072217)
        var queryChangeHandler = composer.B()
        if (queryChangeHandler === m_2.a.a()) {
            queryChangeHandler = { value: String -> onQueryChange(value) }
            composer.s(queryChangeHandler)
        }
        composer.O()
        SearchField(
            "Example not empty query",
            queryChangeHandler as (String) -> Unit,
            composer,
            0x36,
        )
        if (p_2.J()) {
            p_2.R()
        }
    }
}
