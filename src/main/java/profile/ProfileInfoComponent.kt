/*
 * Lays out a person's summary as one row, with an icon first and a block of text beside it,
 * centred vertically.
 */
package profile

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.people.ItemImage
import components.ExhibitorDetailsView
import components.ExhibitorIconView

/** The qualified person: photo, name, then job title and company. */
@Composable
fun ProfileInfoComponent(
    profileData: ItemImage,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        ExhibitorIconView(icon = profileData.imageUrl)
        // Weight 1f gives the details the width that remains after the icon.
        ExhibitorDetailsView(
            modifier = Modifier.weight(1f),
            name = profileData.displayName(),
            subtitle = profileData.jobTitle,
            description = profileData.companyName,
        )
    }
}
