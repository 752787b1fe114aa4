/*
 * Fills a slot by calling a3_2.a with SearchTopAppBarComposables.notEmptyQueryPreviewLambda as its
 * content, so its output holds the SearchField showing the sample non-empty query.
 * SearchTopAppBarComposables exposes it as titleSlotLambda under -163787784.
 */
package com.dravono.apps.maps.lannelio.search

import androidx.compose.material3.a3_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2

internal object SearchTitleSlotLambda :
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
                -163787784,
                changed,
                -1,
                "com.dravono.apps.maps.lannelio.search.ComposableSingletons\$SearchTopAppBarKt.lambda-7.<anonymous> (SearchTopAppBar.kt:140)",
            )
        }
        // Apart from the content lambda and the composer, every argument is null or zero.
        a3_2.a(
            null,
            null,
            0L,
            0L,
            0.0f,
            0.0f,
            null,
            SearchTopAppBarComposables.notEmptyQueryPreviewLambda,
            composer,
            0x00c0_0000,
            0x007f,
        )
        if (p_2.J()) {
            p_2.R()
        }
    }
}
