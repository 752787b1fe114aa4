package net.pelvevik.android.core.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import common.BeaconConfig;
import net.pelvevik.android.core.AuthTokenProvider;

final class Migration11To12 extends Migration {
    private final AutoMigrationSpec delegate = new NoOpCallback11To12();

    public Migration11To12() {
        super(11, 12);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Execute the queries:
        database.P(AuthTokenProvider.decodeString(""));
        database.P(BeaconConfig.decodeString(""));
        // Invoke the delegate
        delegate.onPostMigrate(database);
    }
}
