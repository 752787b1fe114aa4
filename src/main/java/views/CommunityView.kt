package views

import app.community.CommunityTab
import eventview.BaseViewData
import eventview.RedirectViewType
import eventview.SessionDisplayMode

/**
 * A view of a community's page: what it is decides the screen it opens.
 */
sealed class CommunityView {
    abstract val view: BaseViewData

    /** The view's id, title and colour as the converters read them. */
    val info: Info
        get() = Info(view.id, view.name, view.hexColor)

    data class Info(val id: String, val title: String?, val color: String?)
}

data class ExhibitorsView(override val view: BaseViewData) : CommunityView()

data class MyCommunityView(override val view: BaseViewData, val tabs: List<CommunityTab>) : CommunityView()

data class ProductsView(override val view: BaseViewData, val categoryId: String?) : CommunityView()

data class PeopleView(override val view: BaseViewData) : CommunityView()

data class WebContentView(override val view: BaseViewData) : CommunityView()

data class ExternalLinkView(
    override val view: BaseViewData,
    val url: String,
    val displayType: RedirectViewType,
) : CommunityView()

data class SessionListView(override val view: BaseViewData, val displayMode: SessionDisplayMode) : CommunityView()
