/*
 * Provides stateless Compose building blocks for a settings screen. Each section stacks the shared
 * SettingsMenuTitle heading above one control: a switch row, a menu button, a button, or a group
 * of radio rows. No section stores a value. Current values come in as parameters and user actions
 * go out through callbacks, so a control only changes once the caller passes the new value back.
 * CreateSpacer draws a thin inset line for placing between sections.
 */
package settings.view

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.di.DimenIds
import app.di.DrawableIds
import app.di.StringIds
import app.ui.buttons.GhostButtonMedium
import com.dravono.apps.android.compose.components.MenuButton
import style.ButtonPaddingValues
import theme.AppRadioButtonDefaults
import theme.AppSwitchDefaults
import theme.Typography
import theme.Spacing
import theme.ThemeProvider

import java.util.Locale

// Style of the language menu button
private val sectionStyle = ButtonPaddingValues(
    0.sp,
    12.dp,
    12.dp,
    16.dp,
    4.dp,
    0.dp
)

/**
 * Shared heading for every section in this file, so they all get the same colour, type style and
 * left alignment.
 */
@Composable
internal fun SettingsMenuTitle(
    title: String,
) {
    // The 16dp start padding matches the start inset of most section content below, so headings
    // and controls line up on the left edge.
    Text(
        text = title,
        color = ThemeProvider.colors.textPrimary,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 12.dp,
                end = 8.dp,
                bottom = 4.dp
            ),
        textAlign = TextAlign.Start,
        style = Typography.headingLarge
    )
}

/**
 * The caller owns displayMyStatus; this section only reports the requested new value.
 */
@Composable
internal fun DisplayMyStatusSection(
    displayMyStatus: Boolean,
    checkChanged: (Boolean) -> Unit
) {
    // The whole Row is a single toggleable with Role.Switch, so tapping anywhere on it or using
    // accessibility toggles it. When displayMyStatus is false, a tap calls checkChanged(true). The
    // switch stays off until the caller recomposes with true.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The string comes from resources, so the title follows the app's current locale.
        SettingsMenuTitle(stringResource(StringIds.display_my_status_title))

        // Toggle container
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = displayMyStatus,
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    role = Role.Switch,
                    onValueChange = { isChecked -> checkChanged(isChecked) })
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 8.dp,
                    bottom = 8.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label all width left after the spacer and switch, which keeps
            // the switch pinned to the end; a long label is cut to one line with an ellipsis
            // instead of pushing the switch away.
            Text(
                text = stringResource(StringIds.display_my_status_label),
                color = ThemeProvider.colors.textPrimary,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Typography.captionLarge
            )
            // Fixed gap so an ellipsised label never touches the switch.
            Spacer(
                modifier = Modifier.width(8.dp)
            )
            // The row handles the toggling
            Switch(
                checked = displayMyStatus,
                onCheckedChange = null,
                colors = AppSwitchDefaults.switchColors()
            )
        }
    }
}

/**
 * Only shows the current language and forwards taps; any language picking happens in whatever
 * onClick opens.
 */
@Composable
internal fun LanguageSection(onClick: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        SettingsMenuTitle(stringResource(StringIds.language_title))

        // The label is the default locale's language name, in that locale's own display form, such
        // as "Deutsch" for a German default. It is read during composition and is not observed as
        // state, so it only changes when this section recomposes.
        MenuButton(
            onClick = onClick,
            text = Locale.getDefault().displayLanguage,
            iconRes = DrawableIds.ic_globe,
            trailingIconDescription = "Globe icon for language.",
            menuButtonStyleData = sectionStyle
        )
    }
}

/**
 * Like the other button sections, it just forwards the click; the screen it leads to is chosen by
 * the caller.
 */
@Composable
internal fun EmailNotificationSection(onClick: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        SettingsMenuTitle(stringResource(StringIds.email_notifications_title))

        // There is no bottom padding here, so any space below the button comes from whatever the
        // caller places after this section.
        GhostButtonMedium(
            modifier = Modifier
                .padding(
                    start = Spacing.m,
                    top = Spacing.s,
                    end = Spacing.m
                ),
            onClick = onClick,
            text = stringResource(StringIds.email_notifications_button),
            icon = DrawableIds.action_icon
        )
    }
}

/**
 * Renders one radio row per entry in modes and reports the chosen ThemeMode. It leaves the
 * selection itself to the caller.
 */
@Composable
internal fun AppearanceSection(themeMode: ThemeMode, onCheckChanged: (ThemeMode) -> Unit) {
    // List order sets the on-screen order: Automatic, Dark, Light. Labels are resolved on each
    // composition, so they follow locale changes.
    val modes = listOf(
        StringResourceProvider(ThemeMode.AUTOMATIC, stringResource(StringIds.theme_automatic)),
        StringResourceProvider(ThemeMode.DARK, stringResource(StringIds.theme_dark)),
        StringResourceProvider(ThemeMode.LIGHT, stringResource(StringIds.theme_light))
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsMenuTitle(stringResource(StringIds.appearance_title))

        Column(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Each row is selected only when its mode equals themeMode, so at most one radio is
            // on. With themeMode DARK, tapping the Light row calls onCheckChanged(LIGHT), and the
            // dot moves only after the caller passes LIGHT back. The remember inside the loop is
            // keyed by call position, which stays stable because the list always has the same
            // three entries in the same order.
            modes.forEach { mode ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = mode.themeMode == themeMode,
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = true),
                            onClick = { onCheckChanged(mode.themeMode) }
                        )
                        .padding(
                            start = Spacing.m,
                            top = Spacing.s,
                            end = Spacing.s,
                            bottom = Spacing.s
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The radio has its own onClick with the same callback, so tapping the small
                    // button or the surrounding row reports the same mode.
                    RadioButton(
                        selected = mode.themeMode == themeMode,
                        onClick = { onCheckChanged(mode.themeMode) },
                        colors = AppRadioButtonDefaults.radioColors(),
                        modifier = Modifier.size(16.dp)
                    )
                    // The 8dp start padding separates the label from the 16dp radio.
                    Text(
                        text = mode.label,
                        color = ThemeProvider.colors.textPrimary,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .align(Alignment.CenterVertically),
                        style = Typography.captionLarge
                    )
                }
            }

        }

    }
}

/**
 * Only forwards the click; this section shows no confirmation of its own.
 */
@Composable
internal fun DeleteAccountSection(onClick: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsMenuTitle(stringResource(StringIds.delete_account_title))

        Text(
            text = stringResource(StringIds.delete_account_description),
            color = ThemeProvider.colors.textPrimary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 8.dp,
                    bottom = 16.dp
                ),
            textAlign = TextAlign.Start,
            style = Typography.captionLarge
        )

        // The danger background marks the button as destructive, while the icon is the same one
        // used by the email notifications button.
        GhostButtonMedium(
            modifier = Modifier
                .padding(horizontal = Spacing.m),
            text = stringResource(StringIds.delete_account_button),
            onClick = onClick,
            bgColor = ThemeProvider.colors.danger,
            icon = DrawableIds.action_icon,
        )
    }
}

/**
 * Callers can add their own modifier, such as vertical padding. It is applied before the inset
 * padding, so it acts on the outer bounds.
 */
@Composable
internal fun CreateSpacer(modifier: Modifier = Modifier) {
    // Order matters: padding comes before background, so the colour fills only the inner area,
    // giving a line inset 16dp at the start and 8dp at the end. Its thickness comes from the
    // divider_height dimension resource.
    Spacer(
        modifier = modifier
            .padding(
                start = 16.dp,
                end = 8.dp
            )
            .fillMaxWidth()
            .height(dimensionResource(DimenIds.divider_height))
            .background(
                color = ThemeProvider.colors.divider
            )
    )
}
