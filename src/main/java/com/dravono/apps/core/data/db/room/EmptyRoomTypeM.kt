package com.dravono.apps.core.data.db.room

import androidx.room.migration.AutoMigrationSpec as a_2

/**
 * Declares nothing beyond implementing a_2, like its sibling types.
 */
class EmptyRoomTypeM : a_2
