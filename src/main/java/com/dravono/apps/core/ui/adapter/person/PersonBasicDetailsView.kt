/*
 * Draws one person's card in a single constraint layout: a profile header pinned to the top
 * centre, an action slot pinned to the bottom, and a name and job block stretched between them.
 * The header and the name block both show the same display name from the image data. The status
 * decides which content fills the bottom slot, and the three click callbacks reach only the status
 * actions.
 */
package com.dravono.apps.core.ui.adapter.person

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dravono.apps.core.ui.adapter.person.compose.PersonStatusActions
import components.PersonBasicDetails
import app.people.ItemImage
import app.people.PersonStatusDetails
import profile.ProfileHeader
import app.presentation.DimenIds

@Composable
fun PersonBasicDetailsView(
    simplePersonData: ItemImage,
    status: PersonStatusDetails?,
    isOnline: Boolean,
    modifier: Modifier = Modifier,
    onInvitationClicked: () -> Unit,
    onConnectClicked: () -> Unit,
    onMessageClicked: () -> Unit,
) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth(),
    ) {
        // One reference for each child, so the name block can anchor to the header's bottom and to
        // the action slot's top.
        val (header, name, extraButtons) = createRefs()

        ProfileHeader(
            modifier = Modifier
                .constrainAs(header) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
                .size(dimensionResource(id = DimenIds.profileHeaderSize)),
            name = simplePersonData.displayName(),
            photoUrl = simplePersonData.imageUrl,
            isOnline = isOnline
        )

        PersonBasicDetails(
            modifier = Modifier
                .constrainAs(name) {
                    start.linkTo(parent.start)
                    top.linkTo(header.bottom)
                    bottom.linkTo(extraButtons.top)
                    end.linkTo(parent.end)
                    // Fills the parent's width between the start and end links; the height still
                    // follows the text, so the block centres vertically between header and slot
                    // when there is spare room.
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
            name = simplePersonData.displayName(),
            jobTitle = simplePersonData.jobTitle,
            companyName = simplePersonData.companyName
        )

        // Kept in one value so the status actions and the empty spacer get identical constraints,
        // whichever of them takes the slot.
        val extraButtonsModifier = Modifier
            .constrainAs(extraButtons) {
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            }

        // Without a status the slot is still occupied so the name block keeps its bottom anchor
        status?.let {
            // Composed only when a status exists; each of the three callbacks is passed through
            // unchanged.
            PersonStatusActions(
                details = it,
                modifier = extraButtonsModifier,
                onInvitationClicked = onInvitationClicked,
                onConnectClicked = onConnectClicked,
                onMessageClicked = onMessageClicked,
            )
        } ?: Spacer(modifier = extraButtonsModifier)
    }
}
