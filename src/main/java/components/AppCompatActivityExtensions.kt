/*
 * Builds the app's Material 3 theme from a coloring source and installs it as Compose content,
 * either for a whole AppCompatActivity or in a ComposeView owned by a Fragment. Both installers go
 * through contentInAppThemeWithManager. It observes the source's LiveData and passes the current
 * AppColoring to contentInAppTheme, which turns it into light or dark colors for the theme
 * wrapper. Because the coloring is observed as state, a new value posted by the source recomposes
 * the themed content.
 */
package components

import android.content.Context
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.theme.AppColoring
import app.theme.AppColoringSource
import theme.darkColors
import theme.lightColors

@Composable
fun contentInAppTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    coloring: AppColoring,
    content: @Composable () -> Unit,
) {
    // Only the choice of light or dark builder depends on isDarkTheme; both builders get the same
    // three coloring values, each wrapped in Color.
    val colors = if (isDarkTheme) {
        darkColors(
            primaryColor = Color(coloring.primaryColor),
            secondaryColor = Color(coloring.secondaryColor),
            textColor = Color(coloring.textColor),
        )
    } else {
        lightColors(
            primaryColor = Color(coloring.primaryColor),
            secondaryColor = Color(coloring.secondaryColor),
            textColor = Color(coloring.textColor),
        )
    }

    DravonoThemeWithMaterial3(
        colors = colors,
        darkTheme = isDarkTheme,
        content = content,
    )
}

@Composable
fun contentInAppThemeWithManager(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    appColoringManager: AppColoringSource,
    content: @Composable () -> Unit,
) {
    // getColoring() seeds the first composition, so colors exist before the LiveData emits its
    // first value.
    val appColoring by appColoringManager.getColoringState().observeAsState(appColoringManager.getColoring())
    contentInAppTheme(
        isDarkTheme = isDarkTheme,
        coloring = appColoring,
        content = content,
    )
}

fun Fragment.requireAppCompatActivity(): AppCompatActivity {
    // Throws if the fragment is not attached, or if its host activity is not an AppCompatActivity.
    return requireActivity() as AppCompatActivity
}

fun Fragment.createThemedComposeView(
    context: Context,
    appColoringManager: AppColoringSource,
    content: @Composable () -> Unit,
): ComposeView {
    return ComposeView(context).apply {
        // The composition is tied to the fragment's view lifecycle rather than the fragment's own,
        // so it is disposed together with the view. viewLifecycleOwner is only available once the
        // view is being created, for example from onCreateView.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle),
        )
        setContent {
            contentInAppThemeWithManager(
                appColoringManager = appColoringManager,
                content = content,
            )
        }
    }
}

fun AppCompatActivity.setContentInAppTheme(
    appColoringManager: AppColoringSource,
    content: @Composable () -> Unit,
) {
    setContent {
        contentInAppThemeWithManager(
            appColoringManager = appColoringManager,
            content = content,
        )
    }
}
