package com.dravono.apps.core.data.db.room

import androidx.room.migration.AutoMigrationSpec as a_2

/**
 * Empty implementation of a_2 with no state or overrides.
 */
class EmptyRoomTypeE : a_2
