/*
 * A shared delete statement for SettingDaoImpl; the e override supplies its SQL text.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.model.Record;
import app.reading.DescriptorBuilder;

final class SettingsClearQuery extends SharedSQLiteStatement {
    final SettingDaoImpl dao;

    @Override
    public String e() {
        // The result of this first decode call is discarded, and only the second one is returned.
        Record.decode("");
        return DescriptorBuilder.decodeString("");
    }

    SettingsClearQuery(SettingDaoImpl settingDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = settingDaoImpl;
    }
}
