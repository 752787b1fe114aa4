/*
 * Shows the search placeholder text: render looks up StringIds.searchPlaceholder through j_2.a and
 * passes it to n3_2.b together with the placeholderText color from AppTheme.getColors and the
 * Typography.bodyLarge style. SearchTopAppBarComposables exposes it as placeholderLambda under key
 * 293016251.
 */
package com.dravono.apps.maps.lannelio.search

import androidx.compose.material3.n3_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import q1.j_2
import app.presentation.StringIds
import theme.AppTheme
import theme.Typography

internal object SearchPlaceholderLambda :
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
                293016251,
                changed,
                -1,
                "com.dravono.apps.maps.lannelio.search.ComposableSingletons\$SearchTopAppBarKt.lambda-4.<anonymous> (SearchTopAppBar.kt:106)",
            )
        }
        // Besides the text, only the color, read from AppTheme.getColors with AppTheme.STABLE, and
        // Typography.bodyLarge are supplied; the other positional arguments are null, 0, 0L or
        // false.
        n3_2.b(
            j_2.a(StringIds.searchPlaceholder, composer, 0),
            null,
            AppTheme.getColors(
                composer,
                AppTheme.STABLE,
            ).placeholderText,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            Typography.bodyLarge,
            composer,
            0,
            0,
            65530,
        )
        if (p_2.J()) {
            p_2.R()
        }
    }
}
