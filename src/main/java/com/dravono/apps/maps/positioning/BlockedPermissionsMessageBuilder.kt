/*
 * Turns a blocked-permission value into user-facing text, reading each permission name from string
 * resources through the given context and wrapping it in double quotes.
 */
package com.dravono.apps.maps.positioning

import android.content.Context
import strings.MapStrings

class BlockedPermissionsMessageBuilder {

    fun buildMessage(context: Context, blockedPermissions: BlockedPermission) =
        when (blockedPermissions) {
            BlockedPermission.LOCATION -> getLocationLabel(context)
            BlockedPermission.BLUETOOTH -> getBluetoothLabel(context)
            // The combined case gives the quoted location label, a space, the localized
            // conjunction, a space, then the quoted Bluetooth label.
            BlockedPermission.LOCATION_AND_BLUETOOTH -> "${getLocationLabel(context)} " +
                    "${context.getString(MapStrings.permissionConjunction)} " +
                    getBluetoothLabel(context)
        }

    private fun getLocationLabel(context: Context) =
        formatQuoted(context, MapStrings.permissionLocation)

    private fun getBluetoothLabel(context: Context) =
        formatQuoted(context, MapStrings.permissionBluetooth)

    private fun formatQuoted(context: Context, stringRes: Int) =
        "\"${context.getString(stringRes)}\""
}
