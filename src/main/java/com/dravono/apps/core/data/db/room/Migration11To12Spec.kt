package com.dravono.apps.core.data.db.room

import androidx.room.migration.AutoMigrationSpec as a_2

/**
 * Declares nothing beyond implementing a_2, like its sibling types.
 */
internal class Migration11To12Spec : a_2
