/*
 * Draws one contacts-list row with Compose ConstraintLayout. ContactItemView builds a full-width,
 * fixed-height, clickable row that holds a leading margin spacer, the details block and an
 * optional bottom separator. It hands the item's personProfile and both button callbacks to
 * ContactDetailsView. ContactDetailsView places the avatar, the name, job title and company, a
 * status badge and a trailing margin spacer. A row click reports the item id, and badge actions
 * report the contact's userId.
 */
package com.dravono.apps.feature.contacts.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import avatar.Avatar
import com.dravono.apps.core.ui.adapter.person.compose.PersonStatusBadge
import com.dravono.apps.feature.contacts.ContactsResourceIds
import components.ProfileInfoSection
import contacts.ConnectionContact
import contacts.ContactBase
import contacts.ContactItem
import contacts.EventPersonContact
import theme.ThemeProvider
import theme.Spacing

/**
 * Fills the full height it is given, so the avatar, name and badge are each centred vertically by
 * linking both top and bottom to the parent.
 */
@Composable
private fun ContactDetailsView(
    modifier: Modifier,
    contact: ContactBase,
    onConnectButtonClick: (String) -> Unit,
    onMessageButtonClick: (String) -> Unit,
) {
    val data = contact.data
    ConstraintLayout(
        modifier = modifier.fillMaxHeight(),
    ) {
        val (avatarRef, nameRef, statusRef, spacerRef) = createRefs()
        // The name ends where the status badge or the trailing spacer begins
        val statusBarrier = createStartBarrier(statusRef, spacerRef)

        Avatar(
            modifier = Modifier.constrainAs(avatarRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
            },
            name = data.displayName(),
            imageUrl = data.imageUrl,
            size = ContactsResourceIds.avatarSmallSize,
        )

        ProfileInfoSection(
            modifier = Modifier.constrainAs(nameRef) {
                top.linkTo(parent.top)
                start.linkTo(avatarRef.end)
                // When the status row is gone it collapses at the spacer's start, so the name
                // section then stretches right up to the trailing spacer.
                end.linkTo(statusBarrier)
                bottom.linkTo(parent.bottom)
                // fillToConstraints bounds a long name between the avatar and the barrier instead
                // of letting it run under the badge.
                width = Dimension.fillToConstraints
                height = Dimension.matchParent
            },
            name = data.displayName(),
            headline = data.jobTitle,
            company = data.companyName,
        )

        val status = contact.status
        Row(
            modifier = Modifier.constrainAs(statusRef) {
                top.linkTo(parent.top)
                end.linkTo(spacerRef.start)
                bottom.linkTo(parent.bottom)
                // Gone takes the row out of the layout, so no empty badge slot pushes the name
                // inward.
                visibility = if (status != null) Visibility.Visible else Visibility.Gone
            }
        ) {
            if (status != null) {
                // Only an EventPersonContact with a non-null status draws a badge; a
                // ConnectionContact leaves the row empty even when it has a status.
                when (contact) {
                    is ConnectionContact -> Unit
                    is EventPersonContact -> PersonStatusBadge(
                        status = status,
                        onStatusClick = {},
                        onConnectClick = { onConnectButtonClick.invoke(contact.userId) },
                        onMessageClick = { onMessageButtonClick.invoke(contact.userId) },
                    )
                }
            }
        }

        // Mirrors the leading spacer in ContactItemView, so both sides get
        // Spacing.horizontalMargin.
        Spacer(
            modifier = Modifier
                .constrainAs(spacerRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .width(Spacing.horizontalMargin)
        )
    }
}

@Composable
fun ContactItemView(
    contactItem: ContactItem,
    showSeparator: Boolean,
    onConnectButtonClick: (contactId: String) -> Unit,
    onMessageButtonClick: (userId: String) -> Unit,
    onItemClick: (contactId: String) -> Unit,
) {
    // remember keeps one interaction source across recompositions, so the ripple's press state is
    // not lost when the row recomposes.
    val interactionSource = remember { MutableInteractionSource() }
    // The row height comes from a dimension resource, so the details and separator share that
    // fixed height.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(ContactsResourceIds.itemHeight))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = Color.Black),
                onClick = { onItemClick.invoke(contactItem.id) },
            ),
    ) {
        val (startSpacerRef, detailsRef, separatorRef) = createRefs()

        Spacer(
            modifier = Modifier
                .constrainAs(startSpacerRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
                .width(Spacing.horizontalMargin)
        )

        ContactDetailsView(
            modifier = Modifier.constrainAs(detailsRef) {
                top.linkTo(parent.top)
                start.linkTo(startSpacerRef.end)
                // Linking to the separator's top makes the details shrink by the separator height
                // when it is visible; when it is Gone, the details reach the row's bottom.
                bottom.linkTo(separatorRef.top)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            contact = contactItem.personProfile,
            onConnectButtonClick = onConnectButtonClick,
            onMessageButtonClick = onMessageButtonClick,
        )

        // Separator
        Box(
            modifier = Modifier
                .constrainAs(separatorRef) {
                    // The separator starts where the details start, after the leading spacer, and
                    // the start padding insets it further. Padding comes before background, so
                    // only the area after the padding is filled with the divider colour.
                    start.linkTo(detailsRef.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    visibility = if (showSeparator) Visibility.Visible else Visibility.Gone
                }
                .height(dimensionResource(ContactsResourceIds.separatorHeight))
                .padding(start = dimensionResource(ContactsResourceIds.separatorStartPadding))
                .background(ThemeProvider.colors.divider)
        )
    }
}
