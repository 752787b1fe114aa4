package com.dravono.apps.persondetails

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import theme.ThemeProvider
import theme.Typography

/** A person's name on one line, and under it their company or title when they have one. */
@Composable
fun PersonDetails(
    modifier: Modifier = Modifier,
    name: String,
    subtitle: String?,
) {
    Column(modifier = modifier) {
        Text(text = name, style = Typography.titleMedium, color = ThemeProvider.colors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (!subtitle.isNullOrBlank()) {
            Text(text = subtitle, style = Typography.bodySmall, color = ThemeProvider.colors.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
