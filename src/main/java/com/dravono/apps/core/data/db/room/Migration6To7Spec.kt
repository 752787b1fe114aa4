package com.dravono.apps.core.data.db.room

import androidx.room.migration.AutoMigrationSpec

/**
 * Has no body, so AutoMigrationSpec can declare no abstract members.
 */
internal class Migration6To7Spec : AutoMigrationSpec
