/*
 * Draws the caption above a suggestion group as a full-width, padded label in the secondary text
 * colour. The string resource is chosen from the group's SuggestionType.
 */
package com.dravono.apps.feature.briledor.meet.invitation.ui.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dravono.apps.feature.briledor.BrileDorStyleIds
import com.dravono.apps.feature.briledor.meet.invitation.HeaderItem
import com.dravono.apps.feature.briledor.meet.invitation.SuggestionType

import theme.Spacing
import theme.ThemeProvider
import theme.Typography

import androidx.compose.ui.res.stringResource

@Composable
fun SuggestionHeader(
    modifier: Modifier = Modifier,
    header: HeaderItem,
) {
    // The caller's modifier comes first, so modifiers it passes, such as animateItem, wrap the
    // padded, full-width text.
    val headerModifier = modifier
        .fillMaxWidth()
        .padding(Spacing.m)
    Text(
        modifier = headerModifier,
        text = stringResource(getTypeLabelRes(header.type)),
        color = ThemeProvider.colors.textSecondary,
        style = Typography.labelMedium,
    )
}

/**
 * This when is exhaustive, so a new SuggestionType value will not compile here until it has a
 * label; for example, Rest maps to restHeader.
 */
private fun getTypeLabelRes(type: SuggestionType): Int = when (type) {
    SuggestionType.Contacts -> BrileDorStyleIds.contactsHeader
    SuggestionType.Rest -> BrileDorStyleIds.restHeader
}
