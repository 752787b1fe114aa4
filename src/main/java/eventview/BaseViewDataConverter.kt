/*
 * Copies an EventView into BaseViewData, renaming color to hexColor and reducing group to its id,
 * which is null when the view has no group.
 */
package eventview

import com.dravono.apps.android.coreapi.fragment.EventView

class BaseViewDataConverter {
    fun toBaseViewData(eventView: EventView): BaseViewData {
        return BaseViewData(
            id = eventView.id,
            name = eventView.name,
            hexColor = eventView.color,
            iconUrl = eventView.iconUrl,
            backgroundImageUrl = eventView.backgroundImageUrl,
            groupId = eventView.group?.id
        )
    }
}
