/*
 * Lays out an event as one vertically centred row: its image as an icon, then its title with the
 * dates as subtitle, then any trailing content the caller passes.
 */
package eventinfo

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import components.ExhibitorDetailsView
import components.ExhibitorIconView

/** An event's row: its image, title and dates, then the caller's trailing content. */
@Composable
fun EventDetailsViewWithIcon(
    modifier: Modifier = Modifier,
    eventItem: EventItem,
    content: @Composable (RowScope.() -> Unit) = {},
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        ExhibitorIconView(icon = eventItem.imageUrl)
        // weight(1f) gives the details all of the row's spare width, so the trailing content keeps
        // its own size at the right end.
        ExhibitorDetailsView(
            modifier = Modifier.weight(1f),
            name = eventItem.title,
            subtitle = eventItem.dates,
            description = null,
        )
        content()
    }
}
