/*
 * Draws the header row of a person card in three slots: connection status on the left, profile
 * photo and name in the centre, and edit and share actions on the right. The two side slots both
 * take weight 1f, so they split the width left after the centre box is measured, which keeps the
 * photo centred even when only one side has content. Taps are only reported through the lambdas
 * passed in. The private EditAndShareButtonViewPlaceholder stacks the two actions in a column, and
 * each action is shown only when its own flag is set.
 */
package app.people.recycler

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dravono.apps.feature.people.R
import com.dravono.apps.feature.people.person.GeneralSection

import profile.ProfileHeader

import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun ProfileImageAndConnectionStatusSectionView(
    generalSection: GeneralSection,
    onEditClicked: () -> Unit,
    onShareClicked: () -> Unit,
    onImageClicked: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // SpaceBetween only matters if the weighted slots do not fill the row; with both weighted they
    // take all remaining width.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(
                    top = Spacing.l,
                    start = Spacing.l
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            generalSection.run {
                // Status needs both an icon and a text resource; if either is null nothing is
                // drawn, but the slot still keeps its weighted width.
                if (statusIcon != null && statusText != null) {
                    Icon(
                        painter = painterResource(requireNotNull(statusIcon)),
                        contentDescription = "",
                        modifier = Modifier
                            .size(16.dp),
                        tint = ThemeProvider.colors.secondary
                    )
                    Text(
                        modifier = Modifier
                            .padding(start = Spacing.m),
                        text = stringResource(requireNotNull(statusText)),
                        color = ThemeProvider.colors.secondary,
                        style = Typography.labelMedium
                    )
                }
            }
        }

        // Unweighted, so it is measured first at its natural size, and the two weighted slots
        // share what is left.
        Box(
            modifier = Modifier
                .padding(top = Spacing.l),
            contentAlignment = Alignment.Center
        ) {
            generalSection.run {
                // The tap is ignored when image is null, yet the ripple still plays because the
                // clickable modifier is always attached.
                ProfileHeader(
                    name = fullName,
                    photoUrl = image,
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = true),
                            onClick = { image?.let { onImageClicked(it) } }
                        )
                )
            }
        }

        // TopEnd pins the actions to the right edge, top-aligned, while the status slot is padded
        // down by Spacing.l instead.
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.TopEnd
        ) {
            generalSection.run {
                EditAndShareButtonViewPlaceholder(
                    showEdit = isEditMode,
                    showShare = isShareButtonVisible,
                    onShareClicked = onShareClicked,
                    onEditClicked = onEditClicked
                )
            }
        }
    }
}

@Composable
private fun EditAndShareButtonViewPlaceholder(
    showEdit: Boolean,
    showShare: Boolean,
    onEditClicked: () -> Unit,
    onShareClicked: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.End,
    ) {
        if (showEdit) {
            // The label comes from a string resource and is uppercased when composed; it gets
            // Spacing.l padding on all sides, which also enlarges its tap area.
            Text(
                modifier = Modifier
                    .padding(
                        horizontal = Spacing.l,
                        vertical = Spacing.l
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true),
                        onClick = onEditClicked
                    ),
                text = stringResource(R.string.people_edit).uppercase(),
                color = ThemeProvider.colors.secondary,
                style = Typography.labelLarge
            )
        }

        // With showShare true and showEdit false the icon sits alone at the top right; when both
        // are true it appears below the edit label. A null contentDescription leaves it unlabelled
        // for screen readers.
        if (showShare) {
            Icon(
                modifier = Modifier
                    .padding(end = Spacing.l)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true),
                        onClick = onShareClicked
                    ),
                painter = painterResource(R.drawable.ic_share),
                tint = ThemeProvider.colors.onSurface,
                contentDescription = null
            )
        }
    }
}
