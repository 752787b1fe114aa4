/*
 * Holds one shared item-content lambda for lazy lists, created once and wrapped with the fixed key
 * -1850116004 and a false flag. Each call either takes the first branch for certain change flags,
 * or emits its content between a pair of p_2 calls that run only when p_2.J() is true.
 */
package app.ui.compose

import androidx.compose.foundation.layout.e2_2
import androidx.compose.foundation.layout.k2_2
import androidx.compose.foundation.layout.l2_2
import androidx.compose.foundation.layout.x1_2
import androidx.compose.foundation.lazy.c_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.i_2

import t00.MatchFunction

internal object ComposableSingletons {
    /**
     * Item content added by [addDefaultItem].
     */
    val itemContent: MatchFunction<c_2, m_2, Int, Unit> = androidx.compose.runtime.internal.c_2.c(
        -1850116004,
        false,
        ItemContentLambda
    )

    private object ItemContentLambda : MatchFunction<c_2, m_2, Int, Unit> {
        // Skips composition when nothing changed and the composer allows skipping
        override fun invoke(
            itemAsReceiver: c_2,
            composer: m_2,
            changed: Int
        ) {
            // The mask 0x11 keeps bits 0 and 4. The first branch needs bit 4 set and bit 0 clear,
            // so changed = 16 or 18 qualifies but 17 does not.
            if ((changed and 0x11) == 16 && composer.j()) {
                composer.K()
            } else {
                if (p_2.J()) {
                    // This uses the same key as the wrapper above, and the string points at
                    // LazyColumnUtils.kt:10.
                    p_2.S(
                        -1850116004,
                        changed,
                        -1,
                        "com.dravono.apps.core.ui.compose.utils.ComposableSingletons\$LazyColumnUtilsKt.lambda-1.<anonymous> (LazyColumnUtils.kt:10)"
                    )
                }
                x1_2.a(k2_2.a(i_2.a_5, l2_2.g(e2_2.a, composer, 6)), composer, 0)
                // This is guarded by the same check as the start call, so the two calls stay
                // paired.
                if (p_2.J()) {
                    p_2.R()
                }
            }
        }
    }
}
