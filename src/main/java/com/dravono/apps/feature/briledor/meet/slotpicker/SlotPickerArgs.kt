package com.dravono.apps.feature.briledor.meet.slotpicker

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams

/**
 * The slot picker's arguments, as Safe Args writes them: the meeting to request (its proposed
 * slot and who it is with), where to go once it is sent, whether it is new or a reschedule, and
 * the slot to show first.
 */
data class SlotPickerArgs(
    val params: MeetingRequestParams,
    val successNavigation: MeetingRequestSuccessNavigation,
    val requestType: MeetingRequestType,
    val selectedSlotId: String?,
) {
    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("params", params)
        putSerializable("successNavigation", successNavigation)
        putParcelable("requestType", requestType)
        putString("selectedSlotId", selectedSlotId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SlotPickerArgs = SlotPickerArgs(
            requireNotNull(BundleCompat.getParcelable(bundle, "params", MeetingRequestParams::class.java)),
            requireNotNull(BundleCompat.getSerializable(bundle, "successNavigation", MeetingRequestSuccessNavigation::class.java)),
            requireNotNull(BundleCompat.getParcelable(bundle, "requestType", MeetingRequestType::class.java)),
            bundle.getString("selectedSlotId"),
        )
    }
}
