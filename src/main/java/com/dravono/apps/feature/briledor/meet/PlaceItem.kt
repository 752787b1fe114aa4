package com.dravono.apps.feature.briledor.meet

/**
 * A place row in the place step's list.
 */
data class PlaceItem(val place: Place) : MeetingBase()
