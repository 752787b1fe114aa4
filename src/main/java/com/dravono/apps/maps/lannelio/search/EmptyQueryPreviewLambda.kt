/*
 * Renders SearchField with an empty query and a handler that ignores input; invoke only forwards
 * to render, and SearchTopAppBarComposables wraps this object under the same key that render
 * passes to p_2.S.
 */
package com.dravono.apps.maps.lannelio.search

import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2

internal object EmptyQueryPreviewLambda :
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
                -2041939064,
                changed,
                -1,
                "com.dravono.apps.maps.lannelio.search.ComposableSingletons\$SearchTopAppBarKt.lambda-8.<anonymous> (SearchTopAppBar.kt:152)",
            )
        }
        composer.U(-291784101)
        // The value from composer.B() is kept unless it is the same object as m_2.a.a(); only then
        // is a new lambda built and given to composer.s, and the cast below throws if the kept
        // value is not a (String) -> Unit.
        var queryChangeHandler = composer.B()
        if (queryChangeHandler === m_2.a.a()) {
            queryChangeHandler = { value: String -> onQueryChange(value) }
            composer.s(queryChangeHandler)
        }
        composer.O()
        SearchField(
            "",
            queryChangeHandler as (String) -> Unit,
            composer,
            0x36,
        )
        if (p_2.J()) {
            p_2.R()
        }
    }
}
