/*
 * Shows a centred error view with a fixed title and message when the scan no longer exists, plus a
 * close button that calls onCloseActionClick. Because it is a BoxScope extension, it can only be
 * called inside a Box, which is what lets it align itself to the centre.
 */
package com.dravono.apps.feature.scan.offline.details

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.presentation.DrawableIds
import app.presentation.StringIds
import components.ErrorView

@Composable
internal fun BoxScope.PrisaRioNotExistComponent(
    modifier: Modifier = Modifier,
    onCloseActionClick: () -> Unit
) {
    ErrorView(
        title = "This offline scan does not exist any more. It was synchronized.",
        message = "Please go to Contacts list to see it",
        actionButtonTextTitle = stringResource(StringIds.closeLabel),
        icon = DrawableIds.errorIcon,
        onActionButtonClick = onCloseActionClick,
        modifier = modifier.align(Alignment.Center)
    )
}
