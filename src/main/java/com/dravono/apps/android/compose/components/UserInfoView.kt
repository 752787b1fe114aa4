/*
 * Draws a full-width row with a person's avatar, their name, job title and company, an optional
 * coloured dot and a trailing chevron, arranged with ConstraintLayout. The avatar is pinned to the
 * start and the chevron to the end, with the dot just left of the chevron. The text block
 * stretches between the avatar and a barrier at the start of the dot and chevron. Missing person
 * data falls back to empty or placeholder text.
 */
package com.dravono.apps.android.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import androidx.compose.ui.unit.dp
import common.R
import info.PersonInfo
import app.people.ItemImage
import profile.ProfileHeader
import theme.Spacing

/**
 * With personData null, the avatar and name get an empty string and no image URL, while job title
 * and company show placeholder string resources.
 */
@Composable
fun UserInfoView(
    modifier: Modifier = Modifier,
    personData: ItemImage? = null,
    showMaskIndicator: Boolean = false,
) {
    // The row has no end padding, so its end gap comes from the chevron's own end padding.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = Spacing.l, top = Spacing.m, bottom = Spacing.m),
    ) {
        val (avatarRef, infoRef, maskRef, chevronRef) = createRefs()
        // The texts end where the mask indicator or the chevron begins
        val trailingBarrier = createStartBarrier(maskRef, chevronRef)

        ProfileHeader(
            Modifier.size(AVATAR_SIZE).constrainAs(avatarRef) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            personData?.displayName() ?: "",
            personData?.imageUrl,
        )

        PersonInfo(
            Modifier.constrainAs(infoRef) {
                top.linkTo(parent.top)
                start.linkTo(avatarRef.end)
                end.linkTo(trailingBarrier)
                bottom.linkTo(parent.bottom)
                // fillToConstraints bounds the text width by the avatar and the barrier, so long
                // names cannot run under the dot or chevron.
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            personData?.displayName() ?: "",
            personData?.jobTitle ?: stringResource(R.string.job_title_placeholder),
            personData?.companyName ?: stringResource(R.string.company_placeholder),
        )

        Box(
            modifier = Modifier
                .constrainAs(maskRef) {
                    top.linkTo(parent.top)
                    end.linkTo(chevronRef.start)
                    bottom.linkTo(parent.bottom)
                    // When the dot is Gone it takes no space, so the barrier and the text can
                    // reach the chevron.
                    visibility = if (showMaskIndicator) Visibility.Visible else Visibility.Gone
                }
                .padding(end = Spacing.s)
                .size(Spacing.l)
                .clip(CircleShape)
                .background(colorResource(R.color.mask_indicator)),
        )

        // The chevron is always shown, and its end padding keeps it Spacing.s from the row's edge.
        Image(
            modifier = Modifier
                .constrainAs(chevronRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .padding(end = Spacing.s),
            painter = painterResource(R.drawable.ic_chevron),
            contentDescription = stringResource(R.string.chevron_description),
        )
    }
}

// ProfileHeader takes its size from the caller.
private val AVATAR_SIZE = 48.dp
