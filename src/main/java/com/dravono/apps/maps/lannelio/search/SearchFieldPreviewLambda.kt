/*
 * Renders SearchTopAppBar with the fixed query "test query" and two callbacks that do nothing.
 * render obtains each callback inside its own composer.U/composer.O bracket, each opened with a
 * different key, keeping the value from composer.B() unless it is the m_2.a.a() object, and then
 * passes query, query handler and back handler to SearchTopAppBar in that order.
 */
package com.dravono.apps.maps.lannelio.search

import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2

internal object SearchFieldPreviewLambda :
    (
        m_2,
        Int,
    ) -> Unit {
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
                1131221081,
                changed,
                -1,
                "com.dravono.apps.maps.lannelio.search.ComposableSingletons\$SearchTopAppBarKt.lambda-2.<anonymous> (SearchTopAppBar.kt:74)",
            )
        }
        val query = "test query"
        composer.U(-747243723)
        var queryChangeHandler = composer.B()
        // m_2.a is read once and shared by both checks below.
        val composerCompanion = m_2.a
        if (queryChangeHandler === composerCompanion.a()) {
            queryChangeHandler = { value: String -> onQueryChange(value) }
            composer.s(queryChangeHandler)
        }
        composer.O()
        composer.U(-747242891)
        var backHandler = composer.B()
        if (backHandler === composerCompanion.a()) {
            backHandler = { onBack() }
            composer.s(backHandler)
        }
        composer.O()
        SearchTopAppBar(
            query,
            queryChangeHandler as (String) -> Unit,
            backHandler as () -> Unit,
            composer,
            438,
        )
        if (p_2.J()) {
            p_2.R()
        }
    }

    /**
     * Both callbacks end in these empty functions and ignore their input, so typing or pressing
     * back in this bar changes nothing.
     */
    private fun onQueryChange(it: String) {}

    private fun onBack() {}
}
