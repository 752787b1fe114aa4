package com.dravono.apps.core.data.db.room

import androidx.room.migration.AutoMigrationSpec

/**
 * Declares nothing beyond implementing AutoMigrationSpec, like its sibling types.
 */
internal class Migration11To12Spec : AutoMigrationSpec
