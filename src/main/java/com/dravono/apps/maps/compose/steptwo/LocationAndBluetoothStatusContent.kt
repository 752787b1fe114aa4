/*
 * Renders a scrolling screen that shows whether location and Bluetooth are on, with a button for
 * each service and a close button below. The caller supplies both flags and all three click
 * handlers, and nothing here keeps state, so the screen changes only when the caller recomposes it
 * with new flags. Each flag passes through three small helpers that pick the label format, the
 * content color and the border color, so both service buttons follow the same on/off styling. The
 * close button's label depends on whether both flags are true.
 */
package com.dravono.apps.maps.compose.steptwo

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.buttons.FilledButtonMedium as PrimaryButton
import resources.StatusIcons
import resources.StatusStrings
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * Both service buttons fill the available width but are capped at 420dp, so on wide screens they
 * stay centered and never grow beyond that.
 */
@Composable
fun LocationAndBluetoothStatusContent(
    isGpsEnabled: Boolean,
    isBluetoothEnabled: Boolean,
    onLocationButtonClicked: () -> Unit,
    onBluetoothButtonClicked: () -> Unit,
    onCloseButtonClicked: () -> Unit
) {
    // The outer column scrolls so the image, header and buttons stay reachable on short screens,
    // and the image sits outside the padded inner column so it can span the full width.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MapImage()

        Column(
            modifier = Modifier.padding(Spacing.l),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeaderTextAndDescription()
            Spacer(modifier = Modifier.size(Spacing.l))

            // The label is built from a format chosen by the flag, with the location name as its
            // argument: with isGpsEnabled true it uses enabledStatusFormat, and with false it uses
            // disabledStatusFormat.
            PrivilegeButton(
                modifier = Modifier
                    .widthIn(max = 420.dp)
                    .fillMaxWidth(),
                text = getTextBaseOnState(
                    isEnabled = isGpsEnabled,
                    formattedString = stringResource(id = StatusStrings.location)
                ),
                iconRes = StatusIcons.location,
                contentColor = getContentColorBaseOnState(isEnabled = isGpsEnabled),
                borderColor = getBorderColorBaseOnState(isEnabled = isGpsEnabled),
                onClick = onLocationButtonClicked
            )

            Spacer(
                modifier = Modifier
                    .size(Spacing.l)
            )

            PrivilegeButton(
                modifier = Modifier
                    .widthIn(max = 420.dp)
                    .fillMaxWidth(),
                text = getTextBaseOnState(
                    isEnabled = isBluetoothEnabled,
                    formattedString = stringResource(id = StatusStrings.bluetooth)
                ),
                iconRes = StatusIcons.bluetooth,
                contentColor = getContentColorBaseOnState(isEnabled = isBluetoothEnabled),
                borderColor = getBorderColorBaseOnState(isEnabled = isBluetoothEnabled),
                onClick = onBluetoothButtonClicked
            )

            Spacer(
                modifier = Modifier
                    .size(Spacing.xl)
            )

            // The label is closeButtonAllEnabled only when both flags are true; with GPS on and
            // Bluetooth off, for example, it is closeButtonNotAllEnabled.
            PrimaryButton(
                onClick = onCloseButtonClicked,
                text = stringResource(id = getStatusTextResId(gpsAndBluetoothEnabled = isGpsEnabled && isBluetoothEnabled))
            )
        }
    }
}

@Composable
private fun HeaderTextAndDescription() {
    // The header always uses the disabled format, filled with the location name, the conjunction
    // and the Bluetooth name joined by single spaces, so it reads the same whatever the flags are.
    Text(
        text = stringResource(
            id = StatusStrings.disabledStatusFormat,
            stringResource(
                id = StatusStrings.location
            ) + " " + stringResource(
                id = StatusStrings.conjunction
            ) + " " + stringResource(
                id = StatusStrings.bluetooth
            )
        ),
        color = ThemeProvider.colors.textPrimary,
        textAlign = TextAlign.Center,
        style = Typography.displaySmall
    )

    Spacer(
        modifier = Modifier
            .size(Spacing.s)
    )

    Text(
        text = stringResource(id = StatusStrings.headerDescription),
        color = ThemeProvider.colors.textSecondary,
        textAlign = TextAlign.Center,
        style = Typography.captionLarge
    )
}

/**
 * This is an extension on ColumnScope so that it can use align, which only exists inside a Column.
 */
@Composable
private fun ColumnScope.MapImage() {
    Image(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally),
        painter = painterResource(StatusIcons.map),
        contentDescription = stringResource(id = StatusStrings.mapImageDescription)
    )
}

/**
 * When enabled, the border takes the same success color as the content, so an active service reads
 * as on in both its outline and its contents.
 */
@Composable
private fun getBorderColorBaseOnState(isEnabled: Boolean): Color {
    return if (isEnabled) ThemeProvider.colors.success else ThemeProvider.colors.outline
}

/**
 * When disabled, the content uses disabledContent while the border uses outline, so the two parts
 * of the button get different colors in the off state.
 */
@Composable
private fun getContentColorBaseOnState(isEnabled: Boolean): Color {
    return if (isEnabled) ThemeProvider.colors.success else ThemeProvider.colors.disabledContent
}

/**
 * This has to be Composable because stringResource reads resources from the composition, and the
 * service name passed in becomes the format argument.
 */
@Composable
private fun getTextBaseOnState(isEnabled: Boolean, formattedString: String): String {
    return stringResource(
        id = getTextResIdBaseOnState(enabled = isEnabled), formattedString
    )
}

/**
 * This returns only a resource id, is not Composable, and leaves resolving the text to the
 * caller's stringResource.
 */
@StringRes
private fun getStatusTextResId(gpsAndBluetoothEnabled: Boolean): Int {
    return if (gpsAndBluetoothEnabled) {
        StatusStrings.closeButtonAllEnabled
    } else {
        StatusStrings.closeButtonNotAllEnabled
    }
}

/**
 * The disabled branch returns the same format that the header fills directly.
 */
@StringRes
private fun getTextResIdBaseOnState(enabled: Boolean): Int =
    if (enabled) StatusStrings.enabledStatusFormat else StatusStrings.disabledStatusFormat
