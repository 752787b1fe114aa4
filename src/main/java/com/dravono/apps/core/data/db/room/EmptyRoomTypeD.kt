package com.dravono.apps.core.data.db.room

import r6.a_2

/**
 * Has no body, so a_2 can declare no abstract members.
 */
class EmptyRoomTypeD : a_2
