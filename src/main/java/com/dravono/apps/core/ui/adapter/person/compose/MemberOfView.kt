/*
 * Renders a titled, horizontally scrolling row of memberships, each showing its logo beside its
 * name. MemberOfView supplies the title, the vertical centering and the end padding. buildLazyRow
 * emits one Row per membership in list order.
 */
package com.dravono.apps.core.ui.adapter.person.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import coil.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList
import models.Membership
import resources.R
import sections.showTitleWithContent
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun MemberOfView(list: ImmutableList<Membership>) {
    // Unlike the connections title, this one is just the string resource with no count.
    showTitleWithContent(title = stringResource(R.string.member_of)) {
        // The end padding adds Spacing.xs after the last item, on top of that item's own trailing
        // spacer.
        LazyRow(
            verticalAlignment = Alignment.CenterVertically,
            contentPadding = PaddingValues(
                end = Spacing.xs
            )
        ) {
            buildLazyRow(list = list)
        }
    }
}

private fun LazyListScope.buildLazyRow(list: List<Membership>) {
    items(
        count= list.size,
        itemContent = { index ->
            val currentItem = list[index]
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The same placeholder drawable is used while loading and on error, so a logo that
                // fails to load still fills a fixed logo_width by logo_height slot. Crop scales
                // the image to cover that box and cuts off whatever overflows.
                AsyncImage(
                    model = currentItem.logoUrl,
                    contentDescription = null,
                    modifier = Modifier.size(
                        width = dimensionResource(R.dimen.logo_width),
                        height = dimensionResource(R.dimen.logo_height)
                    ),
                    placeholder = painterResource(id = R.drawable.logo_placeholder),
                    error = painterResource(id = R.drawable.logo_placeholder),
                    contentScale = ContentScale.Crop
                )
                // Gap between the logo and the name.
                Spacer(modifier = Modifier.width(Spacing.xs))
                // The colour is read from ThemeProvider each time the item is composed.
                Text(
                    text = currentItem.name,
                    color = ThemeProvider.getColors().textColor,
                    textAlign = TextAlign.Center,
                    style = Typography.captionLarge
                )
                // The trailing spacer is the only gap between items, because the LazyRow sets no
                // spacing arrangement.
                Spacer(modifier = Modifier.width(Spacing.xs))
            }
        }
    )
}
