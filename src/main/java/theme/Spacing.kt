package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes run 2, 4, then steps of 8 from 8 up to 56. Each size is exposed through a read-only
 * getter.
 */
object Spacing {

    private val xxsSize = 2.dp
    private val xsSize = 4.dp
    private val sSize = 8.dp
    private val mSize = 16.dp
    private val lSize = 24.dp
    private val xlSize = 32.dp
    private val xxlSize = 40.dp
    private val xxxlSize = 48.dp
    private val hugeSize = 56.dp

    val xxs: Dp
        get() = xxsSize
    val xs: Dp
        get() = xsSize
    val s: Dp
        get() = sSize
    val m: Dp
        get() = mSize
    val l: Dp
        get() = lSize
    val xl: Dp
        get() = xlSize
    val xxl: Dp
        get() = xxlSize
    val xxxl: Dp
        get() = xxxlSize
    val huge: Dp
        get() = hugeSize
    val dialogPadding: Dp
        get() = lSize

    // The lead qualification form's progress indicator: its box, and the inset it is drawn in.
    // Between tags, across and down.
    val tagSpacing: Dp
        get() = xsSize

    val xxxs: Dp = 1.dp
    val progressSize: Dp = lSize

    // The map's directions header: between its sections, between its fields, and a field's corners.
    val sectionSpacing: Dp
        get() = mSize
    val fieldSpacing: Dp
        get() = sSize
    val cornerRadius: Dp
        get() = sSize
    val shadowElevation: Dp
        get() = sSize

    // The people list's rows: around a row's content, and below a row without a divider.
    val contentPadding: Dp
        get() = mSize
    val normal: Dp
        get() = sSize
    // A list row's side margins (the contacts' rows).
    val horizontalMargin: Dp
        get() = mSize
}
