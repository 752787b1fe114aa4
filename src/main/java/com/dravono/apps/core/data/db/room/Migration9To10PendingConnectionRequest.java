/*
 * Creates pending_connection_request for version 9 to 10; no data is copied and no post-migration
 * hook runs.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration9To10PendingConnectionRequest extends Migration {
    public Migration9To10PendingConnectionRequest() {
        super(9, 10);
    }

    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The key pairs event_id with eventPersonId, so one person has at most one pending row per
        // event. IF NOT EXISTS makes a repeated run harmless.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `pending_connection_request` (`event_id` TEXT NOT NULL, `eventPersonId` TEXT NOT NULL, `userId` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `jobTitle` TEXT, `organization` TEXT, `photoUrl` TEXT, `sentRequest` INTEGER NOT NULL, `type` TEXT, `communityId` TEXT NOT NULL, `connection_request_date` TEXT NOT NULL, PRIMARY KEY(`event_id`, `eventPersonId`))");
    }
}
