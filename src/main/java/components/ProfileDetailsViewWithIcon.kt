/*
 * Shows one profile row, vertically centred across the full width. ProfileHeader gets the item's
 * title and image URL, and ProfileDetails beside it gets the title, subtitle and description.
 */
package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import app.people.ItemImage
import profile.ProfileHeader

@Composable
fun ProfileDetailsViewWithIcon(
    modifier: Modifier = Modifier,
    profileData: ItemImage
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title goes to both children, so it is passed twice.
        ProfileHeader(primary = profileData.title, secondary = profileData.imageUrl)
        ProfileDetails(primary = profileData.title, secondary = profileData.subtitle, third = profileData.description)
    }
}
