package settings.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's theme: the device's setting, or always dark or light. */
enum class ThemeMode {
    AUTOMATIC,
    DARK,
    LIGHT,
}

/** The settings screen: what a signed-in user alone sees, the presence toggle and the theme. */
data class SettingsState(
    val isLoggedIn: Boolean = false,
    val isOnlineStatusVisible: Boolean = true,
    val themeMode: ThemeMode = ThemeMode.AUTOMATIC,
    val error: String? = null,
)

/** A theme choice with its label, as the appearance section lists it. */
data class StringResourceProvider(
    val themeMode: ThemeMode,
    val label: String,
)

/** The sections in order; presence and account deletion are for a signed-in user. */
@Composable
fun SettingsScreen(
    state: SettingsState,
    onLanguageButtonSelected: () -> Unit,
    onOnlineVisibilityChanged: (Boolean) -> Unit,
    onManagePreferencesSelected: () -> Unit,
    onThemeSelected: (ThemeMode) -> Unit,
    onDeleteAccountSelected: () -> Unit,
) {
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        LanguageSection(onClick = onLanguageButtonSelected)
        CreateSpacer()
        if (state.isLoggedIn) {
            DisplayMyStatusSection(displayMyStatus = state.isOnlineStatusVisible, checkChanged = onOnlineVisibilityChanged)
            CreateSpacer()
            EmailNotificationSection(onClick = onManagePreferencesSelected)
            CreateSpacer()
        }
        AppearanceSection(themeMode = state.themeMode, onCheckChanged = onThemeSelected)
        if (state.isLoggedIn) {
            CreateSpacer()
            DeleteAccountSection(onClick = onDeleteAccountSelected)
        }
    }
}
