/*
 * Opens exhibitor screens in an activity whose navigation graph and start-destination arguments
 * come entirely from the launching intent's extras. The companion builders create one of two
 * bundles. One holds list arguments: view, label, colour, and an event or community context. The
 * other holds a pager factory of exhibitor items. Each bundle is tagged with a "nav_graph" int and
 * wrapped in an Intent for this class. On creation the activity applies the "color" extra as its
 * primary colour, then calls initNav, which reads navGraphId and the extras.
 */
package com.dravono.apps.feature.bravano

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorInt
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.core.ui.utils.colorOf
import com.dravono.apps.feature.bravano.details.ExhibitorItem
import com.dravono.apps.feature.bravano.details.model.InfoSection
import com.dravono.apps.feature.bravano.list.ExhibitorListContext
import com.dravono.apps.feature.bravano.list.BravanoFragmentArgs
import exhibitor.Exhibitor
import app.exhibitor.ExhibitorContext
import app.navigation2.ExhibitorActivityBundleArgs
import app.navigation2.ExhibitorActivityContext

class BravanoActivity : BravanoActivityBase<ErrorState, SimpleViewModel>() {

  /**
   * Lazy, so the intent is read only when first needed; it is 0 if no "nav_graph" extra was put.
   * The companion bundle builders always put one, while intentWithBundle carries it only if
   * startDestArgs already does.
   */
  override val navGraphId by lazy { intent.getIntExtra("nav_graph", 0) }
  /**
   * The whole extras bundle, including "nav_graph" and "color", is handed to the start destination
   * through startDestinationArgs.
   */
  override val extras: Bundle by lazy { intent.extras!! }

  private var autoBookmarkPending = false

  override val startDestinationArgs get() = extras

  override fun createViewModel() = ViewModelProvider(this).get(SimpleViewModel::class.java)
  override fun shouldSetNavigationBarColor() = autoBookmarkPending
  override fun onStateRendered(state: ErrorState) = Unit

  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)
    // Used only when the intent has no "color" int; among the shown builders only intentWithBundle
    // puts one.
    val defaultColor = colorOf(R.color.participant_blue)
    setThemeColor(intent.getIntExtra("color", defaultColor))
    initNav()
  }

  /** The view's colour becomes the screen's primary colour, which the toolbar and pages follow. */
  private fun setThemeColor(@ColorInt color: Int) =
    appColoringManager.setColoring(coloring.copy(primaryColor = appColoringManager.withThemeAdjustments(color)))

  companion object {

    // Each ExhibitorActivityContext case maps to the matching ExhibitorListContext with the same
    // id, and the result is paired with the bravano_preferences graph.
    fun bundleFromArgs(exhibitorActivityArgs: ExhibitorActivityBundleArgs): Bundle {
      return BravanoFragmentArgs(
        viewId = exhibitorActivityArgs.viewId,
        label = exhibitorActivityArgs.label,
        color = exhibitorActivityArgs.color,
        listContext = when (val context = exhibitorActivityArgs.context) {
          is ExhibitorActivityContext.Event -> ExhibitorListContext.Event(context.eventId)
          is ExhibitorActivityContext.Community -> ExhibitorListContext.Community(context.communityId)
        }
      )
        .toBundle()
        .also { it.putInt("nav_graph", R.xml.bravano_preferences) }
    }

    private fun newIntentWithArgs(context: Context, args: Bundle): Intent {
      return Intent(context, BravanoActivity::class.java).apply { putExtras(args) }
    }

    // The factory itself goes into the pager arguments, so its startIndex and items travel in the
    // bundle, paired with the bravano graph.
    fun bundleFromFactory(bravanoFactory: ExhibitorFragmentFactory): Bundle {
      return ExhibitorPagerFragmentArgs(bravanoFactory.startIndex, bravanoFactory)
        .toBundle()
        .also { it.putInt("nav_graph", R.xml.bravano) }
    }

    // Builds one ExhibitorItem per exhibitor, keeping list order, and index becomes startIndex.
    // For example, index 2 makes the third exhibitor the landing page. Auto-bookmark and
    // redirection source keep their defaults.
    fun intentForBravano(context: Context, bravano: List<Exhibitor>, index: Int): Intent =
      newIntentWithArgs(context, bundleFromFactory(ExhibitorFragmentFactory(
        bravano.map {
          ExhibitorItem(
            id = it.id,
            context = ExhibitorCarouselContextMapper.map(it.context),
            section = it.toInfoSection()
          )
        },
        index
      )))

    // "color" is put first, so a "color" key inside startDestArgs replaces it when putExtras
    // copies the bundle.
    fun intentWithBundle(context: Context, startDestArgs: Bundle, @ColorInt color: Int): Intent =
      Intent(context, BravanoActivity::class.java).apply {
        putExtra("color", color)
        putExtras(startDestArgs)
      }

    // A one-item factory with start index 0, so this exhibitor is both the only page and the
    // landing page.
    private fun intentForExhibitor(context: Context, exhibitor: Exhibitor, autoBookmarkAfterLoadingExhibitor: Boolean, redirectionSource: String?): Intent =
      newIntentWithArgs(context, bundleFromFactory(ExhibitorFragmentFactory(
        listOf(
          ExhibitorItem(
            id = exhibitor.id,
            context = ExhibitorCarouselContextMapper.map(exhibitor.context),
            section = exhibitor.toInfoSection(),
            autoBookmark = autoBookmarkAfterLoadingExhibitor,
            redirectionSource = redirectionSource
          )
        ),
        0
      )))

    // Only the id and context come from the caller; the other Exhibitor fields are fixed
    // constants, so the InfoSection built from it carries no other caller data.
    fun intentForExhibitor(
      context: Context,
      exhibitorId: String,
      exhibitorContext: ExhibitorContext,
      autoBookmarkAfterLoadingExhibitor: Boolean = false,
      redirectionSource: String? = null,
    ): Intent =
      intentForExhibitor(
        context,
        Exhibitor(exhibitorId, "", null, null, null, null, null, exhibitorContext),
        autoBookmarkAfterLoadingExhibitor,
        redirectionSource
      )
  }
}

/**
 * The image becomes the logo, and the bookmark is taken from the exhibitor's context rather than
 * from the exhibitor itself.
 */
private fun Exhibitor.toInfoSection() = InfoSection(
  id = id,
  name = name,
  logo = image,
  booth = booth,
  bookmark = context.bookmark
)
