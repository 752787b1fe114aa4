package com.dravono.apps.core.data.db.room

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

/**
 * Version 8 replaced the scanned connections by the recent code scans.
 */
@DeleteTable(tableName = "ScannedConnection")
internal class Migration7To8RecentCodeScanSpec : AutoMigrationSpec
