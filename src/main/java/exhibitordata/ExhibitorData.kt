package exhibitordata

import com.dravono.apps.feature.bravano.details.model.SectionItem

/** An exhibitor page's content: whose it is, its title and its cards in order. */
data class ExhibitorData(
    val exhibitorId: String,
    val eventId: String?,
    val name: String?,
    val sections: List<SectionItem>,
)
