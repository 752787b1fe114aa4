/*
 * Draws the exhibitor's location row in Compose, showing either a plain label or a label with an
 * action button, depending on the LocationsState. ExhibitorLocationComponent picks a branch, the
 * Single and Multiple helpers build a ButtonState, and LocationContent draws the result. The same
 * onClicked is wired to the button in both cases.
 */
package app.bravano.cards

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import components.textWithActionButton
import location.LocationsState
import app.location.LocationText
import theme.ThemeProvider
import com.dravono.apps.feature.bravano.ExhibitorResources
import com.dravono.apps.feature.bravano.SectionType

@Composable
fun ExhibitorLocationComponent(locationsState: LocationsState, onClicked: () -> Unit) {
    // The when covers None, Single and Multiple, and None draws nothing at all.
    when (locationsState) {
        // Nothing is shown without a location
        LocationsState.None -> Unit
        is LocationsState.Single -> SingleLocationComponent(locationsState, onClicked)
        is LocationsState.Multiple -> MultipleLocationComponent(locationsState, onClicked)
    }
}

@Composable
private fun SingleLocationComponent(single: LocationsState.Single, onClicked: () -> Unit) {
    val name = single.locationName
    // A single location gets a button only when hasMap is true; otherwise only its name is shown,
    // with no click target.
    val buttonState = if (single.hasMap) {
        ButtonState.Show(
            text = stringResource(ExhibitorResources.viewLocation),
            onClicked = onClicked
        )
    } else {
        ButtonState.Hide
    }

    LocationContent(
        name = name,
        buttonState = buttonState
    )
}

@Composable
private fun MultipleLocationComponent(multiple: LocationsState.Multiple, onClicked: () -> Unit) {
    // Shows the first location's name and a button counting the rest. For example, others = 3
    // gives +3 followed by a space and the moreLocations string. The button is shown whatever the
    // count.
    val name = multiple.first
    val count = multiple.others

    LocationContent(
        name = name,
        buttonState = ButtonState.Show(
            text = "+$count ${stringResource(ExhibitorResources.moreLocations)}",
            onClicked = onClicked
        )
    )
}

@Composable
private fun LocationContent(
    name: String,
    buttonState: ButtonState
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Show draws the title, name and button through textWithActionButton. Hide draws a
        // full-width LocationText with the same location title, in the theme's onSurface color.
        when (buttonState) {
            is ButtonState.Show -> {
                textWithActionButton(
                    titleResId = SectionType.location,
                    text = name,
                    buttonText = buttonState.text,
                    onClicked = buttonState.onClicked
                )
            }

            ButtonState.Hide -> {
                LocationText(
                    modifier = Modifier.fillMaxWidth(),
                    title = SectionType.location,
                    color = ThemeProvider.colors.onSurface,
                    description = name
                )
            }
        }
    }
}
