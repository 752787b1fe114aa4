package app.navigation2

import com.dravono.apps.android.R

/**
 * The drawables that image rows show while their picture loads.
 */
object ImagePlaceholder {
    val DEFAULT = R.drawable.image_placeholder
    val eventBanner = R.drawable.image_placeholder
    val WIDE = R.drawable.image_placeholder
    val RIPPLE_IMAGE_CARD = R.drawable.item_selectable_background
    val navigationIcon = R.drawable.ic_back
}
