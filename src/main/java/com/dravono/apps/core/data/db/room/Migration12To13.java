/*
 * Moves from version 12 to 13 by dropping Contact and creating regular_contact, keyed by id and
 * preferredEventId, community_contact, keyed by id and communityId, and event_contact, keyed by id
 * and eventId, before the spec's post-migration hook runs.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration12To13 extends Migration {
    private final AutoMigrationSpec postMigrationSpec = new Migration12To13Spec();

    public Migration12To13() {
        super(12, 13);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // No rows are copied out of Contact first, so all three new tables start empty.
        supportSQLiteDatabase.execSQL("DROP TABLE `Contact`");
        // With the composite key, the same contact id can appear once per preferredEventId. For
        // example, id c1 with events e1 and e2 gives two rows.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `regular_contact` (`preferredEventId` TEXT NOT NULL, `eventPersonCommunityId` TEXT, `eventPersonEventId` TEXT, `id` TEXT NOT NULL, `userId` TEXT, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `position` TEXT, `company` TEXT, `image` TEXT, `status` TEXT, `connected` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`, `preferredEventId`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `community_contact` (`communityId` TEXT NOT NULL, `id` TEXT NOT NULL, `userId` TEXT, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `position` TEXT, `company` TEXT, `image` TEXT, `status` TEXT, `connected` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`, `communityId`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `event_contact` (`eventId` TEXT NOT NULL, `id` TEXT NOT NULL, `userId` TEXT, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `position` TEXT, `company` TEXT, `image` TEXT, `status` TEXT, `connected` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`, `eventId`))");
        this.postMigrationSpec.onPostMigrate(supportSQLiteDatabase);
    }
}
