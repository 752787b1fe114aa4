/*
 * Moves from version 7 to 8 by creating offline_qualification_forms with one row per event_id. IF
 * NOT EXISTS leaves an existing table untouched, and no post-migration hook runs.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration7To8OfflineQualificationForms extends Migration {
    public Migration7To8OfflineQualificationForms() {
        super(7, 8);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `offline_qualification_forms` (`event_id` TEXT NOT NULL, `exhibitor_members` TEXT NOT NULL, `added_datetime` TEXT NOT NULL, PRIMARY KEY(`event_id`))");
    }
}
