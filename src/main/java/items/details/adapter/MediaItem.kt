package items.details.adapter

import com.dravono.apps.feature.bravano.linked.LinkedBravanoList

/** The exhibitors that show the product where it is seen. */
data class MediaItem(val linkedBravano: LinkedBravanoList) : BaseItem()
