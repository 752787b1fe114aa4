/*
 * Keeps the app's current coloring in a DistinctLiveData, starting from colors resolved from theme
 * attributes and then taking colorings streamed from the profile repository. Construction resolves
 * the default, adjusts it to the theme mode, publishes it, and only then subscribes to profile
 * updates. Each profile coloring fills its missing colors from the current default and becomes the
 * new default. The published value follows a new default only while it still equals the old one,
 * so a coloring set through setColoring stays until resetToDefault is called.
 */
package app.theme

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import app.presentation.ColorIds
import com.dravono.apps.core.data.repository.ProfileRepository
import com.dravono.apps.core.data.repository.ThemeModeProvider
import com.dravono.apps.core.ui.utils.DistinctLiveData
import com.dravono.apps.core.ui.utils.ViewUtils
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

/**
 * Holds the app coloring.
 *
 * The default coloring is read from the theme attributes and then replaced by the coloring
 * of the app config. The current coloring is published as LiveData.
 * Every color handed out is adjusted to the current theme mode.
 */
class AppColoringManager(
    private val context: Context,
    private val configRepository: ProfileRepository,
    private val themeModeProvider: ThemeModeProvider
) : AppColoringSource {

    private val coloringState = DistinctLiveData<AppColoring>(true)
    /**
     * Always stored already adjusted to the theme, and replaced on each new profile coloring.
     */
    private var defaultColoring: AppColoring

    init {
        val primaryColor = ViewUtils.resolveThemeColor(context, ColorIds.PRIMARY)
        val secondaryColor = ViewUtils.resolveThemeColor(context, ColorIds.SECONDARY)
        val textColor = ViewUtils.resolveThemeColor(context, ColorIds.TEXT)

        // Uses the theme mode at construction time; the default is adjusted again only when a new
        // profile coloring arrives.
        defaultColoring = withThemeAdjustments(AppColoring(primaryColor, secondaryColor, textColor))
        // Publishing before subscribing means the state is initialized before any profile value
        // can reach onNewDefaultColoring, which compares against it.
        resetToDefault()
        observeConfig()
    }

    override fun getColoring(): AppColoring {
        // The stored coloring is already theme adjusted: adjusting it again would lighten a dark
        // color once more on each read.
        return if (coloringState.isInitialized) {
            coloringState.value!!
        } else {
            getDefaultColoring()
        }
    }

    fun withThemeAdjustments(coloring: AppColoring) = coloring.copy(
        primaryColor = withThemeAdjustments(coloring.primaryColor),
        secondaryColor = withThemeAdjustments(coloring.secondaryColor),
        textColor = withThemeAdjustments(coloring.textColor)
    )

    /**
     * On a dark background, a color with too little contrast is lightened;
     * black becomes white.
     */
    fun withThemeAdjustments(color: Int): Int {
        // Mode 1 forces light and 2 forces dark; any other value leaves night mode undefined, so
        // the background is resolved from the undefined configuration.
        val theme = when (themeModeProvider.themeMode) {
            1 -> {
                // light
                Configuration.UI_MODE_NIGHT_NO
            }
            2 -> {
                // dark
                Configuration.UI_MODE_NIGHT_YES
            }
            else -> {
                Configuration.UI_MODE_NIGHT_UNDEFINED
            }
        }
        val configuration = Configuration(context.resources.configuration)
        // Clears only the night bits of uiMode and sets the chosen ones, keeping the other uiMode
        // flags.
        configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or theme
        val newContext = context.createConfigurationContext(configuration)
        val background = ViewUtils.resolveThemeColor(newContext, ColorIds.BACKGROUND)
        @ColorInt var newColor = color
        // A color changes only on a dark background (luminance at most 0.5) and only when its
        // contrast against that background is below 1.7.
        if (ColorUtils.calculateLuminance(background) <= 0.5) {
            if (ColorUtils.calculateContrast(color, background) < 1.7) {
                if (ViewUtils.toHexString(color) == ViewUtils.toHexString(Color.BLACK)) {
                    newColor = Color.WHITE
                } else {
                    val hslColor = FloatArray(3)
                    ColorUtils.colorToHSL(color, hslColor)
                    // For example, HSL (200, 0.8, 0.2) becomes (200, 0.4, 0.6): saturation is
                    // halved and lightness tripled.
                    hslColor[1] /= 2.0f
                    hslColor[2] *= 3.0f
                    newColor = ColorUtils.HSLToColor(hslColor)
                }
            }
        }
        return newColor
    }

    /**
     * Published as given, with no theme adjustment.
     */
    fun setColoring(coloring: AppColoring) {
            // Publish a fresh copy rather than the caller's instance
            val newColoring = coloring.copy()
            coloringState.value = newColoring
    }

    override fun getColoringState(): DistinctLiveData<AppColoring> {
        return coloringState
    }

    fun getDefaultColoring(): AppColoring {
        // defaultColoring is stored theme adjusted.
        return defaultColoring
    }

    fun resetToDefault() {
        Timber.d("Coloring reset to default: ${getDefaultColoring()}")
        coloringState.value = getDefaultColoring()
    }

    private fun onNewDefaultColoring(coloring: AppColoring) {
        Timber.d("Received new default coloring: $coloring")
        // Computed before defaultColoring is overwritten, because the comparison needs the old
        // default; the new default replaces the published coloring only when this is true.
        val coloringChanged = getColoring() == getDefaultColoring()
        defaultColoring = withThemeAdjustments(coloring)
        if (coloringChanged) {
            resetToDefault()
        }
    }

    private fun observeConfig() {
        // Null profile colors fall back to the current default's values; identical consecutive
        // colorings are dropped through AppColoring data-class equality.
        val fn = configRepository.observeProfile()
            .map {
                AppColoring(
                    it.coloring.primary ?: getDefaultColoring().primaryColor,
                    it.coloring.secondary ?: getDefaultColoring().secondaryColor,
                    it.coloring.text ?: getDefaultColoring().textColor
                )
            }.distinctUntilChanged()

        // Errors are only logged; after an error the stream ends and no further profile colorings
        // arrive.
        fn.subscribeBy(
            onNext = ::onNewDefaultColoring,
            onError = { Timber.e(it, "Profile coloring stream failed") }
        )
    }
}
