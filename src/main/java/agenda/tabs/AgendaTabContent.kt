/*
 * Draws the label inside one agenda tab, choosing the layout by item kind. A day shows a short
 * uppercase top line above its day number, and a text item shows one line that is cut short with
 * an ellipsis. The selected flag only changes colors, and for a day it also fills a circle behind
 * the number. The public composable only dispatches, and the two private composables hold the
 * layouts.
 */
package agenda.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import sessions.R
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun AgendaTabContent(tab: AgendaItem, selected: Boolean) {
    when (tab) {
        is AgendaItem.Day -> AgendaDayTabContent(tab, selected)
        is AgendaItem.Text -> AgendaTextTabContent(tab, selected)
    }
}

@Composable
private fun AgendaDayTabContent(day: AgendaItem.Day, selected: Boolean) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = day.topInfo.uppercase(),
            style = Typography.labelMedium,
            color = if (selected) ThemeProvider.colors.onSurface else ThemeProvider.colors.textPrimary
        )
        Spacer(modifier = Modifier.height(Spacing.s))

        // sizeIn sets only minimums, so a number wider than this dimension widens the box, and the
        // CircleShape background then draws as a pill rather than a circle.
        val circleSize = dimensionResource(R.dimen.agenda_day_number_size)
        Box(
            modifier = Modifier
                .sizeIn(minWidth = circleSize, minHeight = circleSize)
                .then(
                    if (selected) {
                        Modifier.background(
                            color = ThemeProvider.colors.onSurface,
                            shape = CircleShape
                        )
                    } else {
                        Modifier
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = day.dayOfMonth,
                style = Typography.bodyMedium,
                color = if (selected) ThemeProvider.colors.primary else ThemeProvider.colors.textPrimary,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
private fun AgendaTextTabContent(text: AgendaItem.Text, selected: Boolean) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The single line with Ellipsis truncates long names to the tab width instead of wrapping
        // and making the tab taller.
        Text(
            text = text.text,
            style = Typography.labelLarge,
            color = if (selected) ThemeProvider.colors.onSurface else ThemeProvider.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
