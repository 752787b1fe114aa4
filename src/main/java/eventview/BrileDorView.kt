package eventview

import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType

/** The user's "my visit" view, with the tabs it shows. */
data class BrileDorView(
    override val baseData: BaseViewData,
    val tabs: List<MyVisitTabType>,
) : EventViewDetails()
