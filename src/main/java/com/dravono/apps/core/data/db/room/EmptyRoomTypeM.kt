package com.dravono.apps.core.data.db.room

import androidx.room.migration.AutoMigrationSpec

/**
 * Declares nothing beyond implementing AutoMigrationSpec, like its sibling types.
 */
class EmptyRoomTypeM : AutoMigrationSpec
