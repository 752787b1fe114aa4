/*
 * Supplies the navigation icon: render calls c1_2.b with an image from v0.a_2.a and a description
 * looked up through j_2.a with StringIds.navigationIconDescription, in the same shape as the
 * action icon. SearchTopAppBarComposables exposes it as navIconLambda under -274893054, the key
 * also given to p_2.S.
 */
package com.dravono.apps.maps.lannelio.search

import androidx.compose.material3.c1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import q1.j_2
import app.presentation.StringIds

internal object SearchNavIconLambda :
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
        // Returning here happens before any icon or description is requested.
        if ((changed and 0x3 == 0x2) && composer.j()) {
            composer.K()
            return
        }
        if (p_2.J()) {
            p_2.S(
                -274893054,
                changed,
                -1,
                "com.dravono.apps.maps.lannelio.search.ComposableSingletons\$SearchTopAppBarKt.lambda-1.<anonymous> (SearchTopAppBar.kt:62)",
            )
        }
        c1_2.b(
            v0.a_2.a(u0.a_2.a),
            j_2.a(StringIds.navigationIconDescription, composer, 0),
            null,
            0L,
            composer,
            0,
            12,
        )
        if (p_2.J()) {
            p_2.R()
        }
    }
}
