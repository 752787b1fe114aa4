/*
 * Holds single shared composable lambdas that nest into one sample screen. dividerContent lays out
 * a Scaffold whose top bar is titleContent and whose body is boxContent. titleContent draws
 * AppTopAppBar with a fixed long title and actionsContent. actionsContent draws a "Next"
 * underlinedButton and an IconButton holding iconContent. Each lambda is built once by
 * composableLambdaInstance and forwards to a private render function. That function skips its work
 * when the change bits and composer.skipping allow it, and otherwise wraps the drawing in trace
 * calls. Click callbacks are cached in composer slots, so the same instance survives
 * recomposition.
 */
package app.ui.appbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.v1_2
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import components.underlinedButton
import icons.DirectionsState
import resources.StringResources
import strings.ExhibitorSection
import theme.Typography
import units.DensityUnits
import vectors.ChatAvailabilityGenerator

/**
 * Each field is one instance shared by every caller, so passing a field as a slot keeps the same
 * object identity across recompositions.
 */
object AppBarSingletons {

    // lambda-1
    val emptyContentFirst: (Composer, Int) -> Unit = composableLambdaInstance(
        -152756037,
        false,
        object : (Composer, Int) -> Unit {
            override fun invoke(composer: Composer, changed: Int) {
                renderEmptyContentFirst(composer, changed)
            }
        }
    ) as (Composer, Int) -> Unit

    /**
     * The body runs unless the low two bits of changed equal 2 and the composer is skipping. For
     * example, changed = 2 with skipping true goes to skipToGroupEnd, while changed = 0 always
     * runs. The body itself only opens and closes a trace section while tracing is in progress.
     */
    private fun renderEmptyContentFirst(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Trace events are sent only while isTraceInProgress reports true; the key and the
                // changed value identify this lambda's section.
                traceEventStart(
                    -152756037,
                    changed,
                    -1,
                    "com.example.apps.core.ui.compose.components.appbar.ComposableSingletons\$ExampleTopAppBarKt.lambda-1.<anonymous> (ExampleTopAppBar.kt:55)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves the previously composed content in place, and no trace events are
            // sent on this path.
            composer.skipToGroupEnd()
        }
    }

    // lambda-2
    val emptyContentSecond: (Composer, Int) -> Unit = composableLambdaInstance(
        -1174033632,
        false,
        object : (Composer, Int) -> Unit {
            override fun invoke(composer: Composer, changed: Int) {
                renderEmptyContentSecond(composer, changed)
            }
        }
    ) as (Composer, Int) -> Unit

    /**
     * Same two-bit skip rule and trace wrapping as renderEmptyContentFirst, keyed by -1174033632.
     */
    private fun renderEmptyContentSecond(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1174033632,
                    changed,
                    -1,
                    "com.example.apps.core.ui.compose.components.appbar.ComposableSingletons\$ExampleTopAppBarKt.lambda-2.<anonymous> (ExampleTopAppBar.kt:73)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    // lambda-3
    private val itemContent: (PaddingValues, Composer, Int) -> Unit = composableLambdaInstance(
        388371164,
        false,
        object : (PaddingValues, Composer, Int) -> Unit {
            override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
                renderItemContent(padding, composer, changed)
            }
        }
    ) as (PaddingValues, Composer, Int) -> Unit

    /**
     * Fills in the padding's change bits before deciding whether to skip. When mask 6 is clear,
     * composer.changed(it) adds 4 if the padding differs from the last pass, or 2 if it is the
     * same. Skipping then needs changed and 19 to equal 18. For example, changed = 16 with the
     * same padding becomes 18 and skips if the composer is skipping. changed = 16 with new padding
     * becomes 20, and 20 and 19 = 16, so it runs.
     */
    private fun renderItemContent(it: PaddingValues, composer: Composer, changed: Int) {
        var changedVar = changed
        if ((changedVar and 6) == 0) {
            changedVar = changedVar or (if (composer.changed(it)) 4 else 2)
        }
        if ((changedVar and 19) != 18 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    388371164,
                    changedVar,
                    -1,
                    "com.example.apps.core.ui.compose.components.appbar.ComposableSingletons\$ExampleTopAppBarKt.lambda-3.<anonymous> (ExampleTopAppBar.kt:155)"
                )
            }
            it.toString()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    // lambda-4
    val iconContent: (Composer, Int) -> Unit = composableLambdaInstance(
        -1286462997,
        false,
        object : (Composer, Int) -> Unit {
            override fun invoke(composer: Composer, changed: Int) {
                renderIconContent(composer, changed)
            }
        }
    ) as (Composer, Int) -> Unit

    /**
     * Draws one Icon. Its image comes from
     * ChatAvailabilityGenerator.iconFor(DirectionsState.icon), and its description is the string
     * looked up for ExhibitorSection.labelResId through the composer. It fills the content slot of
     * the IconButton in renderActionsContent.
     */
    private fun renderIconContent(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1286462997,
                    changed,
                    -1,
                    "com.example.apps.core.ui.compose.components.appbar.ComposableSingletons\$ExampleTopAppBarKt.lambda-4.<anonymous> (ExampleTopAppBar.kt:183)"
                )
            }
            Icon(
                ChatAvailabilityGenerator.iconFor(DirectionsState.icon),
                StringResources.get(ExhibitorSection.labelResId, composer, 0),
                null,
                0L,
                composer,
                0,
                12
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    // lambda-5
    val actionsContent: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        -2106017074,
        false,
        object : (RowScope, Composer, Int) -> Unit {
            override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
                renderActionsContent(scope, composer, changed)
            }
        }
    ) as (RowScope, Composer, Int) -> Unit

    /**
     * Skips only when changed and 17 equals 16 and the composer is skipping; the RowScope argument
     * is never read. Otherwise it draws, in this order, an underlinedButton labelled "Next" in
     * Typography.overline and then an IconButton whose content is iconContent.
     */
    private fun renderActionsContent(scope: RowScope, composer: Composer, changed: Int) {
        if ((changed and 17) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2106017074,
                    changed,
                    -1,
                    "com.example.apps.core.ui.compose.components.appbar.ComposableSingletons\$ExampleTopAppBarKt.lambda-5.<anonymous> (ExampleTopAppBar.kt:177)"
                )
            }
            val overlineStyle: TextStyle = Typography.overline
            // Remembered values are read by their position in the composition. So the composer.U
            // call, the remember step and composer.O must stay in this order and run on every
            // pass.
            composer.U(-1316576553)
            val onNextCallback = rememberNextClick(composer)
            composer.O()
            // The cached callback is passed in, so the button receives the same instance on every
            // pass instead of a new lambda.
            underlinedButton(
                null,
                "Next",
                overlineStyle,
                0L,
                null,
                null,
                onNextCallback,
                composer,
                1573296,
                57
            )
            // Same remember pattern as the Next callback, with a different number passed to
            // composer.U.
            composer.U(-1316574185)
            val onUpCallback = rememberUpClick(composer)
            composer.O()
            // iconContent is the shared field, so the IconButton gets the same content object on
            // every pass.
            IconButton(
                onUpCallback,
                null,
                false,
                null,
                null,
                iconContent,
                composer,
                196614,
                30
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Returns whatever the composer's current slot already holds. Only when the slot is
     * Composer.Empty, on the first pass, does it create a lambda that calls onNextClick and store
     * it, so later passes reuse that instance.
     */
    private fun rememberNextClick(composer: Composer): () -> Unit {
        var name = composer.rememberedValue()
        if (name !== Composer.Empty) return name as () -> Unit
        val callback: () -> Unit = { onNextClick() }
        composer.updateRememberedValue(callback)
        return callback
    }

    /**
     * Same caching as rememberNextClick, storing a lambda that calls onUpClick for the IconButton.
     */
    private fun rememberUpClick(composer: Composer): () -> Unit {
        var name = composer.rememberedValue()
        if (name !== Composer.Empty) return name as () -> Unit
        val click: () -> Unit = { onUpClick() }
        composer.updateRememberedValue(click)
        return click
    }

    private fun onUpClick() {}

    private fun onNextClick() {}

    // lambda-6
    val titleContent: (Composer, Int) -> Unit = composableLambdaInstance(
        -1671520958,
        false,
        object : (Composer, Int) -> Unit {
            override fun invoke(composer: Composer, changed: Int) {
                renderTitleContent(composer, changed)
            }
        }
    ) as (Composer, Int) -> Unit

    /**
     * Draws AppTopAppBar with a fixed long title, the cached click callback and actionsContent as
     * its actions. It uses the same two-bit skip rule as renderEmptyContentFirst.
     */
    private fun renderTitleContent(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1671520958,
                    changed,
                    -1,
                    "com.example.apps.core.ui.compose.components.appbar.ComposableSingletons\$ExampleTopAppBarKt.lambda-6.<anonymous> (ExampleTopAppBar.kt:172)"
                )
            }
            composer.U(190967000)
            // Inline form of the remember helpers: the lambda calling onTopBarClick is created
            // only when the slot is Composer.Empty and is reused after that.
            var hoistedFunctionReference = composer.rememberedValue()
            if (hoistedFunctionReference == Composer.Empty) {
                hoistedFunctionReference = { onTopBarClick() }
                composer.updateRememberedValue(hoistedFunctionReference)
            }
            val cb = hoistedFunctionReference as () -> Unit
            composer.O()
            AppTopAppBar(
                "Title very long title super long title hiper long title",
                0L,
                null,
                cb,
                false,
                actionsContent,
                composer,
                200070,
                18
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun onTopBarClick() {}

    // lambda-7
    val boxContent: (PaddingValues, Composer, Int) -> Unit = composableLambdaInstance(
        -2024092787,
        false,
        object : (PaddingValues, Composer, Int) -> Unit {
            override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
                renderBoxContent(padding, composer, changed)
            }
        }
    ) as (PaddingValues, Composer, Int) -> Unit

    /**
     * Same padding change check and mask-19 skip rule as renderItemContent, with its own trace
     * key. It fills the body slot of the Scaffold in renderDividerContent.
     */
    private fun renderBoxContent(it: PaddingValues, composer: Composer, changed: Int) {
        var changedVar = changed
        if ((changedVar and 6) == 0) {
            changedVar = changedVar or (if (composer.changed(it)) 4 else 2)
        }
        if ((changedVar and 19) != 18 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2024092787,
                    changedVar,
                    -1,
                    "com.example.apps.core.ui.compose.components.appbar.ComposableSingletons\$ExampleTopAppBarKt.lambda-7.<anonymous> (ExampleTopAppBar.kt:192)"
                )
            }
            it.toString()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    // lambda-8
    private val dividerContent: (Composer, Int) -> Unit = composableLambdaInstance(
        -57053570,
        false,
        object : (Composer, Int) -> Unit {
            override fun invoke(composer: Composer, changed: Int) {
                renderDividerContent(composer, changed)
            }
        }
    ) as (Composer, Int) -> Unit

    /**
     * Outermost lambda of the nesting. It places titleContent as the Scaffold's top bar and
     * boxContent as its body, under a Modifier built by v1_2.i from DensityUnits.dp(100). It
     * follows the same two-bit skip rule as the other no-argument lambdas.
     */
    private fun renderDividerContent(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -57053570,
                    changed,
                    -1,
                    "com.example.apps.core.ui.compose.components.appbar.ComposableSingletons\$ExampleTopAppBarKt.lambda-8.<anonymous> (ExampleTopAppBar.kt:169)"
                )
            }
            val sizeModifier = v1_2.i(Modifier, DensityUnits.dp(100))
            // Unused slots are passed as null/0 and marked as defaults in the mask
            Scaffold(
                sizeModifier,
                titleContent,
                null,
                null,
                null,
                0,
                0L,
                0L,
                null,
                boxContent,
                composer,
                805306422,
                508
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
