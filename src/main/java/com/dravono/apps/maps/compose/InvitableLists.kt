package com.dravono.apps.maps.compose

import com.dravono.apps.maps.positioning.BlockedPermission

/**
 * The steps of the location and Bluetooth permission flow over the map.
 */
sealed class InvitableLists {
    data object Idle : InvitableLists()

    /** The permissions are to be requested now. */
    data object Starting : InvitableLists()

    /** The flow is over; positioningAvailable when permissions, location and Bluetooth all hold. */
    data class Ready(val positioningAvailable: Boolean = false) : InvitableLists()

    /** Permitted, but location or Bluetooth is off: the services sheet takes over. */
    data object Hidden : InvitableLists()

    data object Dismissed : InvitableLists()

    data class Blocked(val blockedPermission: BlockedPermission) : InvitableLists()
}
