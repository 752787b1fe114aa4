/*
 * Maps row roles to drawable resource ids, so callers pick a placeholder, ripple or icon by role
 * rather than by resource name.
 */
package app.navigation2

import com.dravono.apps.android.R

/**
 * The drawables that image rows show while their picture loads.
 */
object ImagePlaceholder {
    /**
     * DEFAULT, eventBanner, WIDE and EVENT_MEDIA share one drawable, so replacing it changes all
     * four.
     */
    val DEFAULT = R.drawable.image_placeholder
    val eventBanner = R.drawable.image_placeholder
    val WIDE = R.drawable.image_placeholder
    val RIPPLE_IMAGE_CARD = R.drawable.item_selectable_background
    val navigationIcon = R.drawable.ic_back
    val CLOCK_ICON = R.drawable.ic_session_time
    val LINK_ICON = R.drawable.ic_globe
    val OPEN_LINK_ICON = R.drawable.ic_chevron_right
    val EVENT_MEDIA = R.drawable.image_placeholder
    val RIPPLE_ICON_CARD = R.drawable.item_selectable_background
}
