/*
 * Adds a nullable qualification_answers column to PrisaRio for version 8 to 9. Existing rows read
 * NULL there, and no post-migration hook runs.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration8To9PrisaRioAnswers extends Migration {
    public Migration8To9PrisaRioAnswers() {
        super(8, 9);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("ALTER TABLE `PrisaRio` ADD COLUMN `qualification_answers` TEXT DEFAULT NULL");
    }
}
