package net.pelvevik.android.core.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import common.BeaconConfig;

final class Migration9To10 extends Migration {
    private final AutoMigrationSpec delegate = new NoOpCallback9To10();

    public Migration9To10() {
        super(9, 10);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Execute the queries:
        database.P(BeaconConfig.decodeString(""));
        // Invoke the delegate
        delegate.onPostMigrate(database);
    }
}
