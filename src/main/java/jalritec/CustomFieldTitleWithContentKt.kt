package jalritec

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.foundation.layout.v1_2
import androidx.compose.foundation.layout.x1_2
import androidx.compose.material3.n3_2
import androidx.compose.runtime.e4_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.c_2
import androidx.compose.ui.i_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.text.font.c0_2
import androidx.compose.ui.text.style.j_2
import androidx.compose.ui.text.style.t_2
import theme.AppDimensions
import theme.AppTheme
import theme.Typography

/**
 * Emits, in order, the title, a spacer of titleSpacing height, and then content.
 */
fun showTitleWithContent(title: String, content: (m_2, Int) -> Unit, composer: m_2, changed: Int) {
    val startedComposer = composer.i(-1882313528)
    val titleDirty = if ((changed and 6) == 0) {
        changed or (if (startedComposer.T(title)) 4 else 2)
    } else {
        changed
    }
    // Content is compared with D() only when the caller left its bits clear. showText sets 0x30,
    // so its lambda is never compared here.
    val dirty = if ((changed and 0x30) == 0) {
        titleDirty or (if (startedComposer.D(content)) 32 else 16)
    } else {
        titleDirty
    }
    // The body runs unless both arguments are equal (2 and 16), bit 0 is clear and j() is true.
    if ((dirty and 0x13) != 18 || !startedComposer.j()) {
        if (p_2.J()) {
            p_2.S(
                -1882313528,
                dirty,
                -1,
                "com.dravono.apps.core.ui.compose.components.jalritec.CustomFieldTitleWithContent (CustomFieldTitleWithContent.kt:19)",
            )
        }
        val modifier = i_2.a_5
        val measurePolicy = androidx.compose.foundation.layout.p_2.a(e_2.a.g(), c_2.a.k(), startedComposer, 0)
        val compositeKeyHash = androidx.compose.runtime.j_2.a(startedComposer, 0)
        val compositionLocals = startedComposer.q()
        val materializedModifier = androidx.compose.ui.h_2.e(startedComposer, modifier)
        val nodeCompanion = g_2.e0
        val constructor = nodeCompanion.a()
        if (startedComposer.k() == null) {
            androidx.compose.runtime.j_2.c()
        }
        startedComposer.G()
        // The node comes from constructor only when g() is true. Otherwise r() reuses the existing
        // one.
        if (startedComposer.g()) {
            startedComposer.d(constructor)
        } else {
            startedComposer.r()
        }
        val updater = e4_2.a(startedComposer)
        e4_2.c(updater, measurePolicy, nodeCompanion.c())
        e4_2.c(updater, compositionLocals, nodeCompanion.e())
        val setCompositeKeyHash = nodeCompanion.b()
        // The hash is written only on the g() pass or when the stored B() differs.
        if (updater.g() || updater.B() != compositeKeyHash) {
            updater.s(compositeKeyHash)
            updater.H(compositeKeyHash, setCompositeKeyHash)
        }
        e4_2.c(updater, materializedModifier, nodeCompanion.d())
        val columnScope = s_2.a
        val titleColor = AppTheme.colors(startedComposer, 0x6).titleTextColor()
        val style = Typography.bodyText()
        val fontWeight = c0_2.b.e()
        val overflow = t_2.a.b()
        val textAlign = j_2.h(j_2.b.f())
        n3_2.b(
            title,
            null,
            titleColor,
            0L,
            null,
            fontWeight,
            null,
            0L,
            null,
            textAlign,
            0L,
            overflow,
            false,
            1,
            0,
            null,
            style,
            startedComposer,
            (dirty and 0xE) or 0x30000,
            1575984,
            54746,
        )
        x1_2.a(
            v1_2.i(modifier, AppDimensions.titleSpacing()),
            startedComposer,
            0x6,
        )
        // Moves content's bits down into the low group. Example: dirty 0x32 shr 3 gives 0x6, and
        // masking with 0x0E leaves 0x6.
        content.invoke(startedComposer, (dirty shr 0x3) and 0x0E)
        // u() closes what G() opened. content is invoked before it, so its output lands in the
        // same node as the title.
        startedComposer.u()
        if (p_2.J()) {
            p_2.R()
        }
    } else {
        startedComposer.K()
    }
    val scope = startedComposer.l()
    if (scope != null) {
        scope.a { updatedComposer, updatedChanged ->
            rebuild(title, content, changed, updatedComposer, updatedChanged)
        }
    }
}

private fun rebuild(title: String, content: (m_2, Int) -> Unit, changed: Int, composer: m_2, force: Int) {
    // Setting bit 0 of changed makes the skip test fail, so a rerun always lays out again.
    showTitleWithContent(title, content, composer, l2_2.a(changed or 1))
}
