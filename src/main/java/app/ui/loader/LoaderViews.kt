package app.ui.loader

import android.view.ViewGroup
import com.dravono.apps.core.ui.widget.DravonoLoader

/**
 * Views of the inflated loader layout; [detailedViews] is null in minimal mode.
 */
internal class LoaderViews(
    val root: ViewGroup,
    val loaderView: DravonoLoader,
    val detailedViews: DetailedViews?,
)
