/*
 * Lays out the loaded state of one scan as a single scrolling column: the code, an error line when
 * the code is invalid, the responses section, a context block and a delete button.
 * PrisaRioLoadedComponent reads every value from the LoadedState it is given and passes its click
 * callbacks straight down. Apart from the scroll position, it keeps no state of its own. Each
 * helper composable takes a modifier from the caller, so the parent decides its padding.
 */
package com.dravono.apps.feature.scan.offline.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.presentation.DimenIds
import app.presentation.DrawableIds
import app.presentation.StringIds
import app.scan.DimensionIds
import app.scan.ImageIds
import app.scan.TextIds
import app.ui.buttons.GhostButtonMedium
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * Shows an icon and the code text side by side, centred vertically; a code longer than two lines
 * is cut off with an ellipsis.
 */
@Composable
internal fun CodeSection(
    modifier: Modifier = Modifier,
    code: String
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        Icon(
            painter = painterResource(ImageIds.icon),
            contentDescription = stringResource(StringIds.contentDescription),
            modifier = Modifier.size(dimensionResource(DimenIds.iconSize)),
            tint = ThemeProvider.colors.onSurface
        )
        Spacer(Modifier.width(dimensionResource(DimenIds.spacerHeight)))
        Text(
            text = code,
            style = Typography.bodyLarge,
            color = ThemeProvider.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * Draws a divider, then a one-line title from resources, then the context text, separated by
 * medium spacing. Only the title is truncated; the context text wraps with no line limit.
 */
@Composable
internal fun ContextSection(
    modifier: Modifier = Modifier,
    contextText: String
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(
            thickness = dimensionResource(DimensionIds.dividerThickness),
            color = ThemeProvider.colors.outline,
        )

        Spacer(Modifier.height(Spacing.m))

        Text(
            text = stringResource(TextIds.contextTitle),
            style = Typography.headingLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(Modifier.height(Spacing.m))

        Text(
            text = contextText,
            style = Typography.captionLarge,
            color = ThemeProvider.colors.onSurface
        )
    }
}

/**
 * Renders text only for the Message case, using its string resource id in the error colour. The
 * modifier is applied to that text, so when the state is None its padding takes no space either.
 */
@Composable
internal fun InvalidCodeSection(
    modifier: Modifier = Modifier,
    invalidCodeState: InvalidCodeState,
) {
    when (invalidCodeState) {
        is InvalidCodeState.Message -> Text(
            text = stringResource(invalidCodeState.textRes),
            style = Typography.titleLarge,
            color = ThemeProvider.colors.error,
            modifier = modifier,
        )

        // A valid code shows nothing
        InvalidCodeState.None -> {
        }
    }
}

/**
 * Builds the whole loaded screen from one LoadedState. onQualifyClick and onChangeExhibitorClick
 * go to WellaLixSection, and onDeleteClick goes to the delete button at the bottom.
 */
@Composable
internal fun PrisaRioLoadedComponent(
    state: WellaLixState.LoadedState,
    onQualifyClick: () -> Unit,
    onChangeExhibitorClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // The background is applied before verticalScroll, so it fills the visible area rather than
    // scrolling with the content. The scroll state is remembered across recompositions.
    Column(
        modifier = Modifier
            .background(ThemeProvider.colors.surface)
            .verticalScroll(rememberScrollState())
            .wrapContentHeight()
    ) {
        CodeSection(modifier = Modifier.padding(Spacing.m), code = state.code)
        // Only start, end and bottom padding is applied here, because the code row above already
        // adds its own padding on every side.
        InvalidCodeSection(
            modifier = Modifier.padding(start = Spacing.m, end = Spacing.m, bottom = Spacing.m),
            invalidCodeState = state.invalidCodeState,
        )
        // WellaLixSection gets no modifier from this call, so any spacing around it comes from
        // that section itself.
        WellaLixSection(
            state = state.responsesState,
            exhibitorSection = state.exhibitorSection,
            onQualifyClick = onQualifyClick,
            onChangeExhibitorClick = onChangeExhibitorClick
        )
        ContextSection(
            contextText = state.contextText,
            modifier = Modifier.padding(horizontal = Spacing.m, vertical = Spacing.s)
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = Spacing.m, vertical = Spacing.s),
            thickness = dimensionResource(DimensionIds.dividerThickness),
            color = ThemeProvider.colors.outline
        )
        // The delete button uses the error colour and calls onDeleteClick directly when tapped.
        GhostButtonMedium(
            text = stringResource(StringIds.delete),
            onClick = onDeleteClick,
            modifier = Modifier.padding(horizontal = Spacing.m),
            icon = DrawableIds.delete,
            bgColor = ThemeProvider.colors.error
        )
        // The trailing spacer leaves room below the button when the column is scrolled to its end.
        Spacer(Modifier.height(Spacing.m))
    }
}
