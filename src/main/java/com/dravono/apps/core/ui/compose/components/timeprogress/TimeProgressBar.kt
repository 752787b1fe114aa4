/*
 * Draws a row with a start-time label and a linear bar filled by how far the current time is
 * through a meeting's span.
 */
package com.dravono.apps.core.ui.compose.components.timeprogress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.time.Duration
import java.time.ZonedDateTime
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/** A running meeting's start time and how much of its span has passed. */
@Composable
fun TimeProgressBar(
    progressDate: TimeProgressDate,
    startTime: String,
    modifier: Modifier = Modifier,
) {
    // The clock is read only during composition, so the bar moves forward only when something
    // recomposes it.
    val total = Duration.between(progressDate.startDate, progressDate.endDate).toMillis()
    val passed = Duration.between(progressDate.startDate, ZonedDateTime.now()).toMillis()
    // The ratio is clamped to 0..1, and a zero or negative span shows as full. Example: a
    // 60-minute span with 15 minutes passed gives 0.25; before the start it shows 0, and after the
    // end it shows 1.
    val progress = if (total <= 0) 1f else (passed.toFloat() / total).coerceIn(0f, 1f)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Spacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = startTime, style = Typography.labelMedium, color = ThemeProvider.colors.textPrimary)
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier.weight(1f),
            color = ThemeProvider.colors.primary,
        )
    }
}
