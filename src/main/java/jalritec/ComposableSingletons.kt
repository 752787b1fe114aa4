/*
 * Holds four prebuilt content blocks, each a function of a composer and an Int. Each block is made
 * once, when the object is first used, by passing a fixed key and one of the nested singleton
 * objects to c_2.c. Three of them are exposed through getters. The blocks nest: RemoveButtonLambda
 * hands getBoxContent() to a3_2.a, and DownloadBoxLambda sets up a layout node and calls
 * DownloadAndRemoveButton inside it. Every block first tests its changed flags, and otherwise
 * wraps its work in a p_2.S and p_2.R pair guarded by p_2.J(), passing to p_2.S the same key it
 * was given in c_2.c.
 */
package jalritec

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.r1_2
import androidx.compose.foundation.layout.u1_2
import androidx.compose.foundation.layout.v1_2
import androidx.compose.material3.a3_2
import androidx.compose.material3.c1_2
import androidx.compose.runtime.e4_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.runtime.internal.c_2
import androidx.compose.ui.i_2
import androidx.compose.ui.node.g_2
import theme.AppTheme
import jo.Drawables
import jo.Strings
import y1.h_2

object ComposableSingletons {

    /**
     * Each key here is repeated in the p_2.S call of the matching lambda object, so the two
     * numbers must be kept in step.
     */
    private val downloadIconContent: (m_2, Int) -> Unit =
        c_2.c(1705538398, false, DownloadIconLambda) as (m_2, Int) -> Unit

    private val downloadLabelContent: (m_2, Int) -> Unit =
        c_2.c(2033792711, false, DownloadLabelLambda) as (m_2, Int) -> Unit

    private val boxContent: (m_2, Int) -> Unit =
        c_2.c(-1476814195, false, DownloadBoxLambda) as (m_2, Int) -> Unit

    private val removeButtonContent: (m_2, Int) -> Unit =
        c_2.c(-923846520, false, RemoveButtonLambda) as (m_2, Int) -> Unit

    fun getDownloadIconContent(): (m_2, Int) -> Unit {
        return downloadIconContent
    }

    fun getDownloadLabelContent(): (m_2, Int) -> Unit {
        return downloadLabelContent
    }

    fun getBoxContent(): (m_2, Int) -> Unit {
        return boxContent
    }

    /**
     * Draws Drawables.downloadIcon through c1_2.a, with Strings.downloadContentDescription and the
     * primaryIconColor from AppTheme.colors.
     */
    internal object DownloadIconLambda : (m_2, Int) -> Unit {
        override fun invoke(
            composer: m_2,
            changed: Int,
        ) {
            // The body is replaced by composer.K() only when the low two bits of changed equal 2
            // and composer.j() is true. For example, changed = 6 gives 6 and 3 = 2 and may skip,
            // while changed = 1 gives 1 and always runs the full body.
            if ((changed and 3) == 2 && composer.j()) {
                composer.K()
            } else {
                // Both the p_2.S call and the later p_2.R call test p_2.J(), so they occur
                // together or not at all around the body.
                if (p_2.J()) {
                    p_2.S(
                        1705538398,
                        changed,
                        -1,
                        "com.dravono.apps.core.ui.compose.components.jalritec.ComposableSingletons\$DownloadAndRemoveButtonKt.lambda-1.<anonymous> (DownloadAndRemoveButton.kt:28)",
                    )
                }
                // Chains h_2.i(20) onto the base i_2.a_5 through v1_2.r; DownloadLabelLambda
                // builds the same modifier.
                val modifier = v1_2.r(i_2.a_5, h_2.i(20))
                c1_2.a(
                    q1.e_2.c(Drawables.downloadIcon, composer, 0),
                    q1.j_2.a(Strings.downloadContentDescription, composer, 0),
                    modifier,
                    AppTheme.colors(composer, 6).primaryIconColor(),
                    composer,
                    384,
                    0,
                )
                if (p_2.J()) {
                    p_2.R()
                }
            }
        }
    }

    /**
     * Draws Drawables.removeIcon with Strings.removeContentDescription and secondaryIconColor.
     * Otherwise it follows DownloadIconLambda step for step, with its own key.
     */
    internal object DownloadLabelLambda : (m_2, Int) -> Unit {
        override fun invoke(
            composer: m_2,
            changed: Int,
        ) {
            if ((changed and 3) == 2 && composer.j()) {
                composer.K()
            } else {
                if (p_2.J()) {
                    p_2.S(
                        2033792711,
                        changed,
                        -1,
                        "com.dravono.apps.core.ui.compose.components.jalritec.ComposableSingletons\$DownloadAndRemoveButtonKt.lambda-2.<anonymous> (DownloadAndRemoveButton.kt:38)",
                    )
                }
                val modifier = v1_2.r(i_2.a_5, h_2.i(20))
                c1_2.a(
                    q1.e_2.c(Drawables.removeIcon, composer, 0),
                    q1.j_2.a(Strings.removeContentDescription, composer, 0),
                    modifier,
                    AppTheme.colors(composer, 6).secondaryIconColor(),
                    composer,
                    384,
                    0,
                )
                if (p_2.J()) {
                    p_2.R()
                }
            }
        }
    }

    /**
     * Builds one layout node step by step, then calls DownloadAndRemoveButton inside it with two
     * click handlers kept in the composer.
     */
    internal object DownloadBoxLambda : (m_2, Int) -> Unit {
        override fun invoke(
            composer: m_2,
            changed: Int,
        ) {
            if ((changed and 3) == 2 && composer.j()) {
                composer.K()
            } else {
                if (p_2.J()) {
                    p_2.S(
                        -1476814195,
                        changed,
                        -1,
                        "com.dravono.apps.core.ui.compose.components.jalritec.ComposableSingletons\$DownloadAndRemoveButtonKt.lambda-3.<anonymous> (DownloadAndRemoveButton.kt:54)",
                    )
                }
                val modifier = i_2.a_5
                // The measure policy from r1_2.b, the composition locals from composer.q() and the
                // modifier from h_2.e are each written into the node by the updater below.
                val measurePolicy = r1_2.b(e_2.a.f(), androidx.compose.ui.c_2.a.l(), composer, 0)
                val compositeKeyHash = androidx.compose.runtime.j_2.a(composer, 0)
                val compositionLocals = composer.q()
                val materializedModifier = androidx.compose.ui.h_2.e(composer, modifier)
                val nodeCompanion = g_2.e0
                val constructor = nodeCompanion.a()
                // If composer.k() returns null, j_2.c() is called before composer.G() starts the
                // node work.
                if (composer.k() == null) {
                    androidx.compose.runtime.j_2.c()
                }
                composer.G()
                // composer.g() decides the path: when it is true, the node is created from
                // constructor through composer.d; otherwise composer.r() is called.
                if (composer.g()) {
                    composer.d(constructor)
                } else {
                    composer.r()
                }
                val updater = e4_2.a(composer)
                e4_2.c(updater, measurePolicy, nodeCompanion.c())
                e4_2.c(updater, compositionLocals, nodeCompanion.e())
                val setCompositeKeyHash = nodeCompanion.b()
                // The key hash is written only when updater.g() is true or the value from
                // updater.B() differs from compositeKeyHash, so an unchanged hash is left as it
                // is.
                if (updater.g() || updater.B() != compositeKeyHash) {
                    updater.s(compositeKeyHash)
                    updater.H(compositeKeyHash, setCompositeKeyHash)
                }
                e4_2.c(updater, materializedModifier, nodeCompanion.d())
                val rowScope = u1_2.a
                // Each U and O pair brackets a lookup. composer.B() returns the stored value, and
                // only when it equals m_2.a.a() is a new lambda made and stored with composer.s.
                // Later passes therefore get the same instance back.
                composer.U(-2146050202)
                var downloadClick = composer.B()
                val composerCompanion = m_2.a
                if (downloadClick == composerCompanion.a()) {
                    // Click handlers do nothing here
                    downloadClick = {}
                    composer.s(downloadClick)
                }
                val onDownloadClick = downloadClick as () -> Unit
                composer.O()
                // Uses a separate key from the download handler, so the two lambdas are kept in
                // different slots.
                composer.U(-2146048922)
                var removeClick = composer.B()
                if (removeClick == composerCompanion.a()) {
                    removeClick = {}
                    composer.s(removeClick)
                }
                val onRemoveClick = removeClick as () -> Unit
                composer.O()
                // Passes both stored handlers, along with the Ints 54 and 0.
                DownloadAndRemoveButton(onDownloadClick, onRemoveClick, composer, 54, 0)
                // Runs only after DownloadAndRemoveButton has emitted its content inside the node.
                composer.u()
                if (p_2.J()) {
                    p_2.R()
                }
            }
        }
    }

    /**
     * Calls a3_2.a with null or zero for its leading arguments, getBoxContent() as its eighth
     * argument and the Ints 12582912 and 127, so the button layout appears inside whatever a3_2.a
     * draws.
     */
    internal object RemoveButtonLambda : (m_2, Int) -> Unit {
        override fun invoke(
            composer: m_2,
            changed: Int,
        ) {
            if ((changed and 3) == 2 && composer.j()) {
                composer.K()
            } else {
                if (p_2.J()) {
                    p_2.S(
                        -923846520,
                        changed,
                        -1,
                        "com.dravono.apps.core.ui.compose.components.jalritec.ComposableSingletons\$DownloadAndRemoveButtonKt.lambda-4.<anonymous> (DownloadAndRemoveButton.kt:53)",
                    )
                }
                a3_2.a(
                    null,
                    null,
                    0L,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    ComposableSingletons.getBoxContent(),
                    composer,
                    12582912,
                    127,
                )
                if (p_2.J()) {
                    p_2.R()
                }
            }
        }
    }
}
