package jalritec

import androidx.compose.material3.n3_2
import androidx.compose.runtime.internal.c_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.text.style.j_2
import androidx.compose.ui.text.style.t_2
import theme.AppTheme
import theme.Typography

/**
 * Shows content under title by passing a content lambda to showTitleWithContent.
 */
fun showText(title: String, content: String, composer: m_2, changed: Int) {
    val startedComposer = composer.i(-1096109406)
    // In changed and dirty, bits 0x6 belong to title and bits 0x30 to content. 4 or 32 mark an
    // argument found changed, 2 or 16 one found equal.
    var dirty = if ((changed and 6) == 0) (if (startedComposer.T(title)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (startedComposer.T(content)) 32 else 16)
    }
    // The body is skipped only when both arguments are equal (2 and 16), bit 0 is clear and j() is
    // true.
    if (((dirty and 0x13) == 18) && startedComposer.j()) {
        startedComposer.K()
    } else {
        if (p_2.J()) {
            p_2.S(
                -1096109406, dirty, -1,
                "com.dravono.apps.core.ui.compose.components.jalritec.CustomFieldTextView (CustomFieldTextView.kt:13)"
            )
        }
        // Passes title's bits on and sets both content bits (0x30). The callee then skips
        // comparing the lambda. Example: dirty 0x16 gives 0x36.
        showTitleWithContent(title, c_2.e(841698602, true, { innerComposer: m_2, innerChanged: Int ->
            if (((innerChanged and 3) == 2) && innerComposer.j()) {
                innerComposer.K()
            } else {
                if (p_2.J()) {
                    p_2.S(
                        841698602, innerChanged, -1,
                        "com.dravono.apps.core.ui.compose.components.jalritec.CustomFieldTextView.<anonymous> (CustomFieldTextView.kt:17)"
                    )
                }
                val color = AppTheme.colors(
                    innerComposer,
                    0x6
                ).contentTextColor()
                val style = Typography.bodyText()
                val overflow = t_2.a.b()
                val textAlign = j_2.b.f()
                n3_2.b(
                    content,
                    null,
                    color,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    j_2.h(textAlign),
                    0L,
                    overflow,
                    false,
                    2,
                    0,
                    null,
                    style,
                    innerComposer,
                    0,
                    1575984,
                    54778
                )
                if (p_2.J()) {
                    p_2.R()
                }
            }
        }, startedComposer, 54) as (m_2, Int) -> Unit, startedComposer, dirty and 0xe or 0x30)
        if (p_2.J()) {
            p_2.R()
        }
    }
    // Registers a lambda that reruns this function with the original changed value.
    val scope = startedComposer.l()
    if (scope != null) {
        scope.a { updatedComposer, updatedChanged ->
            rebuild(
                title,
                content,
                changed,
                updatedComposer,
                updatedChanged
            )
        }
    }
}

private fun rebuild(title: String, content: String, changed: Int, composer: m_2, force: Int) {
    // Setting bit 0 makes the 0x13 == 18 skip test fail, so a rebuild always runs the body.
    showText(title, content, composer, l2_2.a(changed or 1))
}
