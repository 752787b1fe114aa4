package filters

import android.view.View

/**
 * The views a list host inflates: its root, its search bar, the container of its filter sheet, the
 * layer that takes touches and the shadow shown while the sheet is open, and its content.
 */
data class FragmentViews(
    val root: View,
    val toolbarView: View,
    val filtersBottomSheet: View,
    val touchInterceptor: View,
    val shadow: View,
    val content: View,
)
