package app.location

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import text.StatusText

/** A place's name after its title ("Location: Hall A"), with no action beside it. */
@Composable
fun LocationText(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    color: Color,
    description: String,
) {
    StatusText(modifier = modifier, titleResId = title, titleColor = color, statusText = description)
}
