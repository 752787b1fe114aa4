package com.dravono.apps.core.data.db.room

import r6.a_2

/**
 * Declares nothing beyond implementing a_2, like its sibling types.
 */
class EmptyRoomTypeM : a_2
