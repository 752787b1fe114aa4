/*
 * Draws a full-width outlined button with a small tinted icon, an 8dp gap, then a centered label.
 * The caller supplies the text, icon resource, content and border colors and the click action, and
 * the same contentColor tints both icon and label.
 */
package com.dravono.apps.maps.compose.steptwo

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.Typography

@Composable
fun PrivilegeButton(
    modifier: Modifier = Modifier,
    text: String,
    iconRes: Int,
    contentColor: Color,
    borderColor: Color,
    onClick: () -> Unit
) {

    // The caller's modifier comes first, so fillMaxWidth and the 48dp minimum height are applied
    // after anything it sets. RoundedCornerShape(45) rounds each corner by 45 percent of the
    // button's shorter side, which gives a near pill shape.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp),
        shape = RoundedCornerShape(45),
        border = BorderStroke(color = borderColor, width = 1.dp)
    ) {
        // The icon is fixed at 16 by 16 dp and centered vertically in the button's row, so a large
        // drawable is scaled down instead of stretching the button.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(16.dp, 16.dp),
            tint = contentColor
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = text,
            color = contentColor,
            style = Typography.titleSmall,
            textAlign = TextAlign.Center
        )
    }
}
