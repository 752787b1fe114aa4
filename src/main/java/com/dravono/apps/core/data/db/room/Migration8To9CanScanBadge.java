/*
 * Adds the canScanBadge column to Event for version 8 to 9.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration8To9CanScanBadge extends Migration {
    public Migration8To9CanScanBadge() {
        super(8, 9);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // SQLite needs a default to add a NOT NULL column, so every existing row gets 0.
        supportSQLiteDatabase.execSQL("ALTER TABLE `Event` ADD COLUMN `canScanBadge` INTEGER NOT NULL DEFAULT 0");
    }
}
