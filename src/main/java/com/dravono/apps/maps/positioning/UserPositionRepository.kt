package com.dravono.apps.maps.positioning

import com.quadarix.core.MPPoint
import kotlinx.coroutines.flow.Flow

/** The user's last position on the venue map, from whichever positioning provider runs. */
class UserPositionRepository : LatestValueHolder<MPPoint>() {
    fun observePosition(): Flow<MPPoint?> = values
}
