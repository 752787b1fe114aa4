package app.exhibitor

import com.dravono.apps.core.data.model.Bookmark

/** What every exhibitor shows, whichever event it is seen in. */
data class ExhibitorBasic(
    val id: String,
    val name: String,
    val description: String?,
    val group: String?,
    val image: String?,
    val groupBy: String?,
    val bookmark: Bookmark,
    val shareCode: String?,
)
