/*
 * Shows a full-screen explanation before a permission request: a decorative illustration, then the
 * title and message from a PermissionRequestContent, above two full-width buttons. A
 * ConstraintLayout pins the button column to the bottom of the screen and ends the content column
 * at the top of the buttons, so the two never overlap. Both click callbacks go straight to the
 * buttons, and the composable keeps no state of its own.
 */
package com.dravono.apps.core.ui.permissionrequest

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout

import app.ui.buttons.FilledButtonMedium
import app.ui.buttons.GhostButtonMedium

import app.presentation.DrawableIds
import app.presentation.StringIds

import theme.Spacing
import theme.ThemeProvider
import theme.Typography

import permissioncontent.PermissionRequestContent

import java.util.Locale

@Composable
private fun Message(message: String) {
    Text(
        text = message,
        style = Typography.bodyLarge,
        color = ThemeProvider.colors.onSurface,
        textAlign = TextAlign.Center
    )
}

/**
 * Draws the title in the heading style and primary color, with a small gap below it that separates
 * it from the message.
 */
@Composable
private fun TitleHeader(message: String) {
    Text(
        modifier = Modifier
            .padding(
                bottom = Spacing.s
            ),
        text = message,
        style = Typography.headingMedium,
        color = ThemeProvider.colors.primary,
        textAlign = TextAlign.Center
    )
}

@Composable
fun PermissionInfoDialogView(
    permissionUiModel: PermissionRequestContent,
    onNextButtonClick: () -> Unit,
    onMaybeLaterButtonClick: () -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(Spacing.l)
    ) {
        val (centerColumn, buttonsColumn) = createRefs()

        Column(
            modifier = Modifier
                .constrainAs(centerColumn) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The content column is tied to both the parent top and the buttons' top, so
                    // ConstraintLayout centers it vertically in the space above the buttons.
                    bottom.linkTo(buttonsColumn.top)
                }
                .padding(bottom = Spacing.m),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = DrawableIds.permissionIllustration),
                contentDescription = null
            )

            Spacer(modifier = Modifier.height(Spacing.l))

            TitleHeader(message = permissionUiModel.title)
            Message(message = permissionUiModel.message)
        }
        Column(
            modifier = Modifier
                .constrainAs(buttonsColumn) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Only the bottom is constrained, so the column wraps its buttons and sits at
                    // the bottom of the padded parent.
                    bottom.linkTo(parent.bottom)
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FilledButtonMedium(
                modifier = Modifier
                    .padding(bottom = Spacing.s)
                    .fillMaxWidth(),
                onClick = onNextButtonClick,
                text = stringResource(id = StringIds.next)
            )

            // The label is lowercased in the default locale, and then its first character is
            // title-cased. For example, "MAYBE LATER" becomes "Maybe later", whatever casing the
            // resource uses.
            GhostButtonMedium(
                modifier = Modifier
                    .padding(Spacing.xs)
                    .fillMaxWidth(),
                onClick = onMaybeLaterButtonClick,
                text = stringResource(id = StringIds.maybe_later)
                    .lowercase(Locale.getDefault())
                    .replaceFirstChar { it.titlecaseChar() }
            )
        }
    }
}
