/*
 * Renders ErrorView inside contentInAppTheme in a real activity and checks its colours, type and
 * click action through the Compose semantics tree. A second test checks that a community colour on
 * a dark theme gets the coloring manager's theme adjustment. The helpers find the Compose roots in
 * the view hierarchy, flatten each root's unmerged semantics tree, and read a node's text and the
 * style its text was laid out with. The main looper must be idled after setContent so that
 * composition and layout have run before the tree is read.
 */
package components

import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.view.ContextThemeWrapper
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
import app.theme.AppColoringManager
import com.dravono.apps.core.data.repository.ProfileRepository
import com.dravono.apps.core.data.repository.ThemeModeProvider
import com.dravono.apps.feature.community.details.CommunityColoringAdjustment
import community.CommunityTheme
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import theme.Typography
import theme.brandFamily

/**
 * A themed screen part takes the app's colouring and type: ErrorView in contentInAppTheme; the
 * colouring is adjusted to a dark theme once.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorViewThemeTest {

    /**
     * Depth-first over the views, yielding each Compose root; a group's children are still
     * searched when the group is itself a root.
     */
    private fun View.composeRoots(): Sequence<ViewRootForTest> = sequence {
        if (this@composeRoots is ViewRootForTest) yield(this@composeRoots)
        if (this@composeRoots is ViewGroup) {
            for (i in 0 until childCount) yieldAll(getChildAt(i).composeRoots())
        }
    }

    /**
     * Pre-order: the node first, then each child's subtree.
     */
    private fun SemanticsNode.all(): Sequence<SemanticsNode> = sequenceOf(this) + children.asSequence().flatMap { it.all() }

    /**
     * Null for a node without text; several text pieces are joined with spaces.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    /**
     * Asks the node for its text layouts; single() fails unless exactly one layout was reported,
     * and the style is the one that layout used.
     */
    private fun SemanticsNode.textStyle() = mutableListOf<TextLayoutResult>()
        .also { config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }
        .single().layoutInput.style

    @Test
    fun errorViewTakesTheAppColouringAndItsActionCallsBack() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var retries = 0
        activity.setContent {
            // The three colours are raw ARGB ints; the title's colour is checked against the
            // third.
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
        // Runs the pending main-thread work, so composition and layout are done before the nodes
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Unmerged nodes keep each text on the node that holds it, so each text's style can be
        // read separately.
        val nodes = activity.window.decorView.composeRoots()
            .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }.toList()

        // The title is in the colouring's text colour and the heading style's brand type.
        val title = nodes.first { it.text() == "Nothing here" }.textStyle()
        assertEquals(Color(0xFF778899), title.color)
        assertEquals(Typography.headingLarge.fontSize, title.fontSize)
        assertEquals(brandFamily, title.fontFamily)
        // The message takes the light palette's secondary text colour.
        assertEquals(Color(0xFF647693), nodes.first { it.text() == "Try again later" }.textStyle().color)

        // The button is found by its own OnClick action together with the label text in its
        // subtree, since the label may sit on a child node.
        val button = nodes.first { node -> node.config.contains(SemanticsActions.OnClick) && node.all().any { it.text() == "Retry" } }
        // Invoking the semantic click calls onActionButtonClick once.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, retries)
    }

    @Test
    fun aCommunityColourIsAdjustedToTheDarkThemeOnce() {
        // A dark theme, kept for the night configuration: a dark colour on its background is lightened.
        val dark = object : ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat) {
            // Returning this means a context made for any override configuration still carries
            // this AppCompat theme.
            override fun createConfigurationContext(overrideConfiguration: Configuration): Context = this
        }
        // A dynamic proxy answers every ProfileRepository call with an Observable that never
        // emits.
        val profiles = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileRepository::class.java)) { _, _, _ -> Observable.never<Any>() } as ProfileRepository
        val manager = AppColoringManager(dark, profiles, object : ThemeModeProvider { override val themeMode = 2 })

        // Only a primary hex colour is given. The expected value is the same colour as a
        // full-alpha int passed once through withThemeAdjustments, so one adjustment is expected
        // and not two.
        CommunityColoringAdjustment(manager).applyTheme(CommunityTheme("#0D0D0D", null, null))
        assertEquals(manager.withThemeAdjustments(0xFF0D0D0D.toInt()), manager.getColoring().primaryColor)
    }
}
