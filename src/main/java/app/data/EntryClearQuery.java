/*
 * A shared delete statement that EntryDaoImpl.clear borrows and then returns; the e override
 * supplies its SQL text.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.model.StringDecoder;
import app.model.StringLookup;

final class EntryClearQuery extends SharedSQLiteStatement {
    final EntryDaoImpl dao;

    @Override
    public String e() {
        // The result of this first decode call is discarded, and only the second one is returned.
        StringLookup.decode("");
        return StringDecoder.decode("");
    }

    EntryClearQuery(EntryDaoImpl entryDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = entryDaoImpl;
    }
}
