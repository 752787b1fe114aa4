package com.dravono.apps.core.data.db.room

import androidx.room.migration.AutoMigrationSpec

/**
 * Empty implementation of AutoMigrationSpec with no state or overrides.
 */
internal class Migration10To11Spec : AutoMigrationSpec
