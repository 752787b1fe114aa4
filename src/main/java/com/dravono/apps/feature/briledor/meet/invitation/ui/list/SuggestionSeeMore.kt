/*
 * Shows an underlined button whose label depends on whether loading failed. When pressed, it
 * passes the item's SuggestionType to the caller.
 */
package com.dravono.apps.feature.briledor.meet.invitation.ui.list

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dravono.apps.feature.briledor.meet.invitation.SuggestionType
import com.dravono.apps.feature.briledor.meet.invitation.SeeMoreItem
import components.underlinedButton
import theme.Spacing
import theme.Typography
import app.presentation.StringIds

@Composable
fun SuggestionSeeMore(
    modifier: Modifier = Modifier,
    seeMore: SeeMoreItem,
    onClick: (SuggestionType) -> Unit
) {
    // isLoadingError chooses only the label resource. The click action is the same in both the
    // normal and the failed state.
    val titleString = stringResource(seeMoreLabelRes(seeMore.isLoadingError))
    val style = Typography.TitleStyles.title
    underlinedButton(
        modifier = modifier.padding(vertical = Spacing.s, horizontal = Spacing.m),
        text = titleString,
        style = style,
        onClick = { onClick(seeMore.type) }
    )
}

private fun seeMoreLabelRes(error: Boolean) = when (error) {
    true -> StringIds.seeMoreErrorLabel
    false -> StringIds.seeMoreLabel
}
