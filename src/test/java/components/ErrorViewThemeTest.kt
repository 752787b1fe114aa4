package components

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import app.theme.AppColoring
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.Typography
import theme.brandFamily

/**
 * A themed screen part takes the app's colouring and type: ErrorView in contentInAppTheme.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorViewThemeTest {

    private fun View.composeRoots(): Sequence<ViewRootForTest> = sequence {
        if (this@composeRoots is ViewRootForTest) yield(this@composeRoots)
        if (this@composeRoots is ViewGroup) {
            for (i in 0 until childCount) yieldAll(getChildAt(i).composeRoots())
        }
    }

    private fun SemanticsNode.all(): Sequence<SemanticsNode> = sequenceOf(this) + children.asSequence().flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    private fun SemanticsNode.textStyle() = mutableListOf<TextLayoutResult>()
        .also { config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }
        .single().layoutInput.style

    @Test
    fun errorViewTakesTheAppColouringAndItsActionCallsBack() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var retries = 0
        activity.setContent {
            contentInAppTheme(isDarkTheme = false, coloring = AppColoring(0xFF112233.toInt(), 0xFF445566.toInt(), 0xFF778899.toInt())) {
                ErrorView(
                    title = "Nothing here",
                    message = "Try again later",
                    actionButtonTextTitle = "Retry",
                    icon = null,
                    onActionButtonClick = { retries++ },
                )
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val nodes = activity.window.decorView.composeRoots()
            .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }.toList()

        // The title is in the colouring's text colour and the heading style's brand type.
        val title = nodes.first { it.text() == "Nothing here" }.textStyle()
        assertEquals(Color(0xFF778899), title.color)
        assertEquals(Typography.headingLarge.fontSize, title.fontSize)
        assertEquals(brandFamily, title.fontFamily)
        // The message takes the light palette's secondary text colour.
        assertEquals(Color(0xFF647693), nodes.first { it.text() == "Try again later" }.textStyle().color)

        val button = nodes.first { node -> node.config.contains(SemanticsActions.OnClick) && node.all().any { it.text() == "Retry" } }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, retries)
    }
}
