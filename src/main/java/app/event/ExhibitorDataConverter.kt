package app.event

import app.exhibitor.ExhibitorData
import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo

/** An exhibitor as a meeting participant, shown by its name and logo. */
class ExhibitorDataConverter {
    fun toExhibitorData(info: BasicExhibitorInfo, eventId: String): ExhibitorData {
        return ExhibitorData(
            id = info.id,
            displayName = info.name,
            imageUrl = info.logoUrl,
        )
    }
}
