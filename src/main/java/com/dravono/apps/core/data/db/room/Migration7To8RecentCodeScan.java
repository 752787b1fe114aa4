/*
 * Moves from version 7 to 8 by dropping ScannedConnection and creating RecentCodeScan, then
 * running the spec's post-migration hook.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration7To8RecentCodeScan extends Migration {
    private final AutoMigrationSpec postMigrationSpec = new Migration7To8RecentCodeScanSpec();

    public Migration7To8RecentCodeScan() {
        super(7, 8);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // No ScannedConnection rows are moved over, so RecentCodeScan starts empty. The drop fails
        // if the table is absent.
        supportSQLiteDatabase.execSQL("DROP TABLE `ScannedConnection`");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `RecentCodeScan` (`id` TEXT NOT NULL, `eventId` TEXT, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `position` TEXT, `company` TEXT, `image` TEXT, `status` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        this.postMigrationSpec.onPostMigrate(supportSQLiteDatabase);
    }
}
