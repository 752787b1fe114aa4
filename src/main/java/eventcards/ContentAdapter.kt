/*
 * Adapts a list of ExportItemModel to card holders, building icon cards in LIST mode and image
 * cards in GRID mode, all sharing one CommunityActions callback for clicks.
 */
package eventcards

import android.view.ViewGroup
import app.events.list.CommunityActions
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder
import app.tweets.state.ExportItemModel
import com.dravono.apps.feature.community.event.details.ViewMode

class ContentAdapter(private val callback: CommunityActions) :
    BaseListAdapter<ExportItemModel, BaseViewHolder<ExportItemModel>>() {

    /**
     * Read only in onCreateViewHolder, so a new value shapes only holders created after it is set;
     * stays LIST until setLayoutType is called.
     */
    private var layoutType: ViewMode = ViewMode.LIST

    fun setLayoutType(value: ViewMode) {
        this.layoutType = value
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ExportItemModel>, position: Int) {
        holder.bind(items[position], coloring)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ExportItemModel> {
        return when (layoutType) {
            ViewMode.LIST -> IconCardViewHolder.create(parent, callback)
            ViewMode.GRID -> ImageCardViewHolder.create(parent, callback)
        }
    }
}
