/*
 * Rebuilds contact_info from version 11 to 12 by copying rows into a new table, dropping the old
 * table and renaming the new one into its place, then running the spec's post-migration hook.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration11To12 extends Migration {
    private final AutoMigrationSpec postMigrationSpec = new Migration11To12Spec();

    public Migration11To12() {
        super(11, 12);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `_new_contact_info` (`id` TEXT NOT NULL, `rating` REAL, `note` TEXT, PRIMARY KEY(`id`))");
        // Only id, rating and note carry over. The old table must have all three or the INSERT
        // fails, and any other column it had is lost.
        supportSQLiteDatabase.execSQL("INSERT INTO `_new_contact_info` (`id`,`rating`,`note`) SELECT `id`,`rating`,`note` FROM `contact_info`");
        supportSQLiteDatabase.execSQL("DROP TABLE `contact_info`");
        supportSQLiteDatabase.execSQL("ALTER TABLE `_new_contact_info` RENAME TO `contact_info`");
        this.postMigrationSpec.onPostMigrate(supportSQLiteDatabase);
    }
}
