/*
 * Shows the body of a badge export dialog. A centred header with a close icon comes first,
 * followed by one body chosen from the BadgePreviewState: a spinner, an error message with an
 * optional retry link, or the badge image with an optional download button. Nothing is remembered
 * here, so each recomposition draws only what the current uiState holds, and the callbacks go
 * straight to the child views.
 */
package badge.template.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.badge.BadgePreviewState
import app.ui.buttons.GhostButtonMedium
import coil.compose.AsyncImage
import designsystem.R
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * onDownload and onRetry default to no-ops, so a caller whose states never turn on those buttons
 * can leave them out.
 */
@Composable
fun ExportTemplateBadgeDialogView(
    viewLabel: String,
    uiState: BadgePreviewState,
    onCloseDialog: () -> Unit,
    onDownload: () -> Unit = {},
    onRetry: () -> Unit = {},
) {
    // Limits the dialog to a third of the screen height; for example, an 800dp tall screen gives a
    // 264dp maximum. The column has no scroll modifier, so the header and body must fit inside
    // this bound.
    val maxPreviewHeight = LocalConfiguration.current.screenHeightDp.dp * 0.33f

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = maxPreviewHeight)
            .padding(Spacing.m),
    ) {
        HeaderView(
            viewLabel = viewLabel,
            onClose = onCloseDialog,
        )

        // Each state maps to exactly one body; a HidePreview state is drawn as the loading
        // spinner, not as empty space.
        when (uiState) {
            is BadgePreviewState.HidePreview -> LoaderView()
            is BadgePreviewState.BadgePreviewLoadError -> ErrorView(
                message = uiState.message,
                showRetryButton = uiState.showRetryButton,
                onRetry = onRetry,
            )
            is BadgePreviewState.ShowBadgePreview -> BadgeView(
                badgePreviewUrl = uiState.badgePreviewUrl,
                showBadgeDownloadButton = uiState.showBadgeDownloadButton,
                onDownload = onDownload,
            )
        }
    }
}

@Composable
private fun HeaderView(
    viewLabel: String,
    onClose: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Spacing.s),
    ) {
        // Same width as the close icon so the title stays centered
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.icon_size)))

        // weight(1f) gives the title all the width left between the spacer and the icon, so a long
        // label wraps inside that middle slot instead of pushing the close icon out of the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Spacing.xs),
            text = viewLabel,
            style = Typography.titleLarge,
            color = ThemeProvider.colors.textPrimary,
            textAlign = TextAlign.Center,
        )

        // Tapping this icon calls onClose each time; the header offers no other way to close.
        Icon(
            modifier = Modifier
                .size(dimensionResource(R.dimen.icon_size))
                .clickable { onClose() },
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            tint = ThemeProvider.colors.onSurface,
        )
    }
}


@Composable
private fun LoaderView() {
    // The Box fills the width so that Alignment.Center centres the spinner horizontally across the
    // dialog.
    Box(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(Spacing.m)
                .align(Alignment.Center),
            color = ThemeProvider.colors.primary,
        )
    }
}

@Composable
private fun BadgeView(
    badgePreviewUrl: String,
    showBadgeDownloadButton: Boolean,
    onDownload: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(vertical = Spacing.m),
        verticalArrangement = Arrangement.spacedBy(Spacing.s),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When the flag is set, the download button sits above the image, spaced from it by
        // Spacing.s through the column's arrangement.
        if (showBadgeDownloadButton) {
            GhostButtonMedium(
                onClick = onDownload,
                text = stringResource(R.string.download),
                icon = R.drawable.ic_download,
            )
        }

        // Coil loads the URL and shows the placeholder painter until the image arrives. FillWidth
        // scales the image to the full width and keeps its aspect ratio, so its height follows the
        // image; for example, a 2:1 image 300dp wide is drawn 150dp tall.
        AsyncImage(
            model = badgePreviewUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = dimensionResource(R.dimen.border_width),
                    color = ThemeProvider.colors.border,
                ),
            placeholder = painterResource(R.drawable.image_placeholder),
            contentScale = ContentScale.FillWidth,
        )
    }
}

@Composable
private fun ErrorView(
    message: String,
    showRetryButton: Boolean,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Spacing.m),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            style = Typography.captionLarge,
            color = ThemeProvider.colors.textSecondary,
            textAlign = TextAlign.Center,
        )

        // Retry is a clickable text in the primary colour rather than a button; it calls the
        // onRetry passed into the dialog, which does nothing unless the caller supplies one.
        if (showRetryButton) {
            Text(
                modifier = Modifier
                    .padding(Spacing.s)
                    .clickable { onRetry() },
                text = stringResource(R.string.retry),
                style = Typography.captionLarge,
                color = ThemeProvider.colors.primary,
            )
        }
    }
}
