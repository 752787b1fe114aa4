package net.pelvevik.android.core.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

// do-nothing migration helper
final class NoOpCallback10To11 implements AutoMigrationSpec {

    @Override
    public void onPostMigrate(SupportSQLiteDatabase database) {
        // Invoked once auto migration is done
    }
}
