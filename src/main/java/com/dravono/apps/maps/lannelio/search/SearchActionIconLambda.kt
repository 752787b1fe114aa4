/*
 * Supplies the action icon for the search bar: render calls c1_2.b with an image from d_2.a and a
 * description looked up through j_2.a with StringIds.actionIconDescription.
 * SearchTopAppBarComposables exposes it as actionIconLambda under key 814599787, the same value
 * render passes to p_2.S.
 */
package com.dravono.apps.maps.lannelio.search

import androidx.compose.material3.c1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import q1.j_2
import app.presentation.StringIds
import u0.b_2
import w0.d_2

internal object SearchActionIconLambda :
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
                814599787,
                changed,
                -1,
                "com.dravono.apps.maps.lannelio.search.ComposableSingletons\$SearchTopAppBarKt.lambda-3.<anonymous> (SearchTopAppBar.kt:115)",
            )
        }
        // Both the description lookup and c1_2.b receive the same composer that render was given.
        c1_2.b(
            d_2.a(b_2.a_2.a),
            j_2.a(StringIds.actionIconDescription, composer, 0),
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
