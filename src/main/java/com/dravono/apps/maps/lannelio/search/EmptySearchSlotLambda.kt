/*
 * Draws nothing: render only makes the early-exit check and, when p_2.J() is true, the paired
 * p_2.S and p_2.R calls, so the slot that SearchTopAppBarComposables fills with it stays empty.
 */
package com.dravono.apps.maps.lannelio.search

import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2

internal object EmptySearchSlotLambda :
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
        // Skips when the low two bits of changed are 0b10, e.g. 2 or 6, and composer.j() is true.
        if ((changed and 0x3 == 0x2) && composer.j()) {
            composer.K()
            return
        }
        if (p_2.J()) {
            p_2.S(
                -907861871,
                changed,
                -1,
                "com.dravono.apps.maps.lannelio.search.ComposableSingletons\$SearchTopAppBarKt.lambda-5.<anonymous> (SearchTopAppBar.kt:127)",
            )
        }
        if (p_2.J()) {
            p_2.R()
        }
    }
}
