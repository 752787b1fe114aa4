/*
 * Takes Event from version 6 to 7 by adding slug, registrationType and registrationExternalUrl,
 * then rebuilding Event in a fresh table with the version 7 definition, then running the spec's
 * post-migration hook.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration6To7 extends Migration {
    private final AutoMigrationSpec postMigrationSpec = new Migration6To7Spec();

    public Migration6To7() {
        super(6, 7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("ALTER TABLE `Event` ADD COLUMN `slug` TEXT DEFAULT NULL");
        supportSQLiteDatabase.execSQL("ALTER TABLE `Event` ADD COLUMN `registrationType` TEXT DEFAULT NULL");
        supportSQLiteDatabase.execSQL("ALTER TABLE `Event` ADD COLUMN `registrationExternalUrl` TEXT DEFAULT NULL");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `_new_Event` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `timezone` TEXT, `slug` TEXT, `tabs` TEXT NOT NULL, `isAdmin` INTEGER NOT NULL, `isAttending` INTEGER NOT NULL, `toggledTimezoneDisplay` INTEGER NOT NULL, `registrationType` TEXT, `registrationExternalUrl` TEXT, PRIMARY KEY(`id`))");
        // The three columns added above hold only NULL at this point, so leaving them out of the
        // copy loses nothing; they are NULL in the new table too.
        supportSQLiteDatabase.execSQL("INSERT INTO `_new_Event` (`id`,`title`,`type`,`timezone`,`tabs`,`isAdmin`,`isAttending`,`toggledTimezoneDisplay`) SELECT `id`,`title`,`type`,`timezone`,`tabs`,`isAdmin`,`isAttending`,`toggledTimezoneDisplay` FROM `Event`");
        // The drop follows the copy, and the rename follows the drop, so the name Event is free
        // when _new_Event takes it.
        supportSQLiteDatabase.execSQL("DROP TABLE `Event`");
        supportSQLiteDatabase.execSQL("ALTER TABLE `_new_Event` RENAME TO `Event`");
        this.postMigrationSpec.onPostMigrate(supportSQLiteDatabase);
    }
}
