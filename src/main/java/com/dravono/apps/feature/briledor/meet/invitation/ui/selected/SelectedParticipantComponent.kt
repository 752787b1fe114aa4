/*
 * Renders one selected participant as a tile of fixed width: a profile header with a round badge
 * icon centered over it, and the first name below it on a single ellipsized line. A tap anywhere
 * on the tile calls onDelete. The badge is only drawn and has no click handler of its own.
 */
package com.dravono.apps.feature.briledor.meet.invitation.ui.selected

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.dravono.apps.feature.briledor.BrileDorDimenIds
import com.dravono.apps.feature.briledor.BrileDorDrawableIds
import com.dravono.apps.feature.briledor.BrileDorStyleIds
import com.dravono.apps.feature.briledor.meet.invitation.SelectedPerson
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import profile.ProfileHeader

/**
 * Builds a solid round badge from three layers in one color. An outer border ring of width N comes
 * first, then padding of N so the fill starts where the ring ends, then a filled circle around an
 * icon of size O. The badge is therefore O plus twice N across; for example, 12 plus 2 times 2
 * gives 16. As a BoxScope extension, it can center itself inside the enclosing Box.
 */
@Composable
private fun BoxScope.DeleteParticipantIcon() {
    val size = dimensionResource(BrileDorDimenIds.dimenIdN)
    Icon(
        painter = painterResource(id = BrileDorDrawableIds.drawableIdD),
        contentDescription = stringResource(BrileDorStyleIds.styleIdSmallG),
        modifier = Modifier
            .border(width = size, color = ThemeProvider.colors.badgeBackground, shape = CircleShape)
            .padding(size)
            .background(color = ThemeProvider.colors.badgeBackground, shape = CircleShape)
            .size(dimensionResource(BrileDorDimenIds.dimenIdO))
            .align(Alignment.Center),
        tint = ThemeProvider.colors.badgeIcon
    )
}

@Composable
fun SelectedParticipantComponent(
    modifier: Modifier = Modifier,
    person: SelectedPerson,
    onDelete: () -> Unit
) {
    // clickable comes before padding in the modifier chain, so the touch area and the bounded
    // ripple also cover the horizontal padding. The remembered interaction source stays the same
    // instance across recompositions.
    Column(
        modifier = modifier
            .width(dimensionResource(BrileDorDimenIds.dimenIdR))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = onDelete
            )
            .padding(horizontal = dimensionResource(BrileDorDimenIds.dimenIdP)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box takes the size of its larger child. The icon is declared after ProfileHeader, so
        // it is drawn on top and centered over the photo.
        Box {
            ProfileHeader(
                modifier = Modifier.size(dimensionResource(BrileDorDimenIds.dimenIdB)),
                name = person.firstName,
                photoUrl = person.imageUrl,
            )
            DeleteParticipantIcon()
        }

        Spacer(modifier = Modifier.height(Spacing.xs))

        // One line with Ellipsis stops long names from growing past the tile's fixed width. The
        // text shown is firstName, the same value passed to ProfileHeader as the name.
        Text(
            text = person.firstName,
            style = Typography.LabelStyles.labelSmall,
            color = ThemeProvider.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
