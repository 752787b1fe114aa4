/*
 * Gives each meeting status a fixed icon, color and label resource, and makes the status
 * Parcelable so it can travel in bundles. Only the constant's name crosses the parcel. Reading it
 * back resolves the name with valueOf, so the resources come from the enum itself rather than from
 * the parcel.
 */
package com.dravono.apps.core.ui.model.meetings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.presentation.ColorIds
import app.presentation.DrawableIds
import app.presentation.StringIds

enum class MeetingStatusUi(
    @DrawableRes val iconRes: Int,
    @ColorRes val colorRes: Int,
    @StringRes val textRes: Int
) : Parcelable {

    CONFIRMED(
        iconRes = DrawableIds.iconConfirmed,
        colorRes = ColorIds.statusConfirmed,
        textRes = StringIds.meetingStatusConfirmed
    ),
    /**
     * Declined and no-show both use the negative status color and differ only in icon and text.
     */
    DECLINED(
        iconRes = DrawableIds.iconDeclined,
        colorRes = ColorIds.statusNegative,
        textRes = StringIds.meetingStatusDeclined
    ),
    PENDING(
        iconRes = DrawableIds.iconPending,
        colorRes = ColorIds.statusPending,
        textRes = StringIds.meetingStatusPending
    ),
    NO_SHOW(
        iconRes = DrawableIds.iconNoShow,
        colorRes = ColorIds.statusNegative,
        textRes = StringIds.meetingStatusNoShow
    );

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the name is written, so renaming a constant makes older parcels unreadable by
        // createFromParcel.
        dest.writeString(this.name)
    }

    /**
     * The companion is named CREATOR so it compiles to the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<MeetingStatusUi> {
        override fun createFromParcel(parcel: Parcel): MeetingStatusUi {
            // A null string throws through !!, and a name with no matching constant makes valueOf
            // throw IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MeetingStatusUi?> {
            return arrayOfNulls(size)
        }
    }
}
