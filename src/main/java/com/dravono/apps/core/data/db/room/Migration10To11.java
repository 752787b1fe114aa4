/*
 * Moves the schema from version 10 to 11 by dropping the contact_tag and contact_tag_join tables,
 * then running the spec's post-migration hook.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration10To11 extends Migration {
    private final AutoMigrationSpec postMigrationSpec = new Migration10To11Spec();

    public Migration10To11() {
        super(10, 11);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // A plain DROP TABLE fails if either table is missing.
        supportSQLiteDatabase.execSQL("DROP TABLE `contact_tag`");
        supportSQLiteDatabase.execSQL("DROP TABLE `contact_tag_join`");
        this.postMigrationSpec.onPostMigrate(supportSQLiteDatabase);
    }
}
