package com.dravono.apps.core.data.db.room

import androidx.room.migration.AutoMigrationSpec

/**
 * Version 10 rebuilt the PrisaRio table with its columns unchanged; nothing to do afterwards.
 */
internal class Migration9To10PrisaRioSpec : AutoMigrationSpec
