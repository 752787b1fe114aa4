package net.pelvevik.android.core.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import common.Record;
import common.StringLookup;

final class Migration10To11 extends Migration {
    private final AutoMigrationSpec delegate = new NoOpCallback10To11();

    public Migration10To11() {
        super(10, 11);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Execute the queries:
        database.P(StringLookup.decodeString(""));
        database.P(Record.decodeString(""));
        database.P(StringLookup.decodeString(""));
        database.P(Record.decodeString(""));
        // Invoke the delegate
        delegate.onPostMigrate(database);
    }
}
