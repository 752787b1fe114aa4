/*
 * Rebuilds PrisaRio from version 9 to 10 through a temporary _new_PrisaRio table, then runs the
 * spec's post-migration hook.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration9To10PrisaRio extends Migration {
    private final AutoMigrationSpec postMigrationSpec = new Migration9To10PrisaRioSpec();

    public Migration9To10PrisaRio() {
        super(9, 10);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Rebuilds PrisaRio so its definition matches createAllTables exactly. Every column is
        // copied, including id, so existing AUTOINCREMENT ids are kept. The copy must precede the
        // drop.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `_new_PrisaRio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `eventId` TEXT, `eventName` TEXT, `note` TEXT, `isValid` INTEGER NOT NULL, `isSynchronized` INTEGER NOT NULL, `userId` TEXT, `errorCode` TEXT, `rating` REAL, `qualification_answers` TEXT)");
        // The SELECT names qualification_answers, so the old table must already have that column,
        // as Migration8To9PrisaRioAnswers adds it. Otherwise this statement fails.
        supportSQLiteDatabase.execSQL("INSERT INTO `_new_PrisaRio` (`id`,`content`,`timestamp`,`eventId`,`eventName`,`note`,`isValid`,`isSynchronized`,`userId`,`errorCode`,`rating`,`qualification_answers`) SELECT `id`,`content`,`timestamp`,`eventId`,`eventName`,`note`,`isValid`,`isSynchronized`,`userId`,`errorCode`,`rating`,`qualification_answers` FROM `PrisaRio`");
        supportSQLiteDatabase.execSQL("DROP TABLE `PrisaRio`");
        // The rename comes last, after the old PrisaRio is gone, so the rebuilt table takes the
        // expected name.
        supportSQLiteDatabase.execSQL("ALTER TABLE `_new_PrisaRio` RENAME TO `PrisaRio`");
        // The hook runs only once the rebuilt table is in place.
        this.postMigrationSpec.onPostMigrate(supportSQLiteDatabase);
    }
}
