/*
 * Makes the permission kinds Parcelable by writing each constant's name and restoring it with
 * valueOf.
 */
package com.dravono.apps.core.ui.permissionrequest

import android.os.Parcel
import android.os.Parcelable

enum class PermissionType : Parcelable {
    POST_NOTIFICATION;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<PermissionType> {
        override fun createFromParcel(parcel: Parcel): PermissionType {
            // This throws if the string is null or doesn't match a constant name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PermissionType?> {
            return arrayOfNulls(size)
        }
    }
}
