/*
 * Renders a titled, horizontally scrolling row of connection avatars. The title joins the given
 * count with a localized label. Each item becomes one avatar whose text and image depend on
 * whether it is a person or an overflow marker.
 */
package com.dravono.apps.core.ui.adapter.person.compose

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import avatars.ConnectionAvatar
import kotlinx.collections.immutable.ImmutableList
import models.CommonConnectionItem
import resources.R
import sections.showTitleWithContent
import components.DirectionalClipShape
import java.util.Locale

@Composable
fun CommonConnectionsView(count: Int, items: ImmutableList<CommonConnectionItem>) {
    // The count is shown as passed in and is not taken from items.size, so 12 with a shorter list
    // still reads "12 " followed by the label.
    showTitleWithContent("$count ${stringResource(R.string.common_connections)}") {
        LazyRow { buildLazyRow(items = items) }
    }
}

/**
 * Labels are uppercased with Locale.ROOT so the casing is the same whatever the device locale is.
 */
private fun LazyListScope.buildLazyRow(items: List<CommonConnectionItem>) {
    // One lazy slot per list entry; the index both picks the item and decides its clip shape.
    items(
        count = items.size,
        itemContent = { index ->
            val avatarLabel = when (val item = items[index]) {
                is CommonConnectionItem.Person -> {
                    AvatarLabel(label = item.text, imageUrl = item.thumbUrl)
                }

                is CommonConnectionItem.Overflow -> {
                    // The overflow slot shows the remaining count with a plus sign and no image,
                    // so a remainingSize of 5 gives "+5".
                    AvatarLabel(label = "+" + item.remainingSize, imageUrl = null)
                }
            }
            // The first avatar is a full circle, the following ones use the directional clip
            val dimen = Modifier
                .size(dimensionResource(R.dimen.avatar_size))
                .clip(if (index == 0) CircleShape else DirectionalClipShape())

            ConnectionAvatar(
                lineHeight = R.dimen.avatar_size,
                text = avatarLabel.label.uppercase(Locale.ROOT),
                thumbUrl = avatarLabel.imageUrl,
                modifier = dimen
            )
        }
    )
}
