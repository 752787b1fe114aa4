/*
 * A Compose column that stacks the biography above the exhibitor names, spaced by Spacing.xs. Each
 * part is left out when there is nothing to show, so an empty card draws an empty column.
 */
package com.dravono.apps.core.ui.adapter.person.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.people.PeopleViewFeaturedCard
import theme.Spacing
import theme.ThemeProvider

/** What a people view features under a person's row: their biography and the exhibitors they belong to. */
@Composable
fun FeaturedCard(
    card: PeopleViewFeaturedCard,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        // A null or blank biography draws nothing. Longer text is cut at three lines with an
        // ellipsis.
        card.biography?.takeIf { it.isNotBlank() }?.let {
            Text(text = it, maxLines = 3, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
        }
        if (card.memberOfExhibitor.isNotEmpty()) {
            // Names are joined with the default ", " separator, so exhibitors A and B show as "A,
            // B".
            Text(
                text = card.memberOfExhibitor.joinToString { it.name },
                style = MaterialTheme.typography.bodySmall,
                color = ThemeProvider.colors.textSecondary,
            )
        }
    }
}
