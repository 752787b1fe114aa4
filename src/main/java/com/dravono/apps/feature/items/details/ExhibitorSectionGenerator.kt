package com.dravono.apps.feature.items.details

import app.exhibitor.ExhibitorRef
import com.dravono.apps.feature.bravano.linked.LinkedBravanoList
import exhibitor.ExhibitorMapper
import items.details.adapter.MediaItem

/** The exhibitors that show a product in the event it is seen in; none when no exhibitor does. */
class ExhibitorSectionGenerator(private val exhibitorMapper: ExhibitorMapper) {
    fun generate(linkedExhibitor: List<ExhibitorRef.WithEvent>): MediaItem? =
        if (linkedExhibitor.isEmpty()) {
            null
        } else {
            MediaItem(LinkedBravanoList(linkedExhibitor.map { exhibitorMapper.toExhibitor(it) }, hasNext = false))
        }
}
