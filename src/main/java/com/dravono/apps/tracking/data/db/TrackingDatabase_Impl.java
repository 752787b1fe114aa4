/*
 * Implements a Room database for a single Event table, whose id is an autoincrementing integer key
 * and whose eventBody text and time integer are NOT NULL. eventDao lazily builds one EventDao_Impl
 * bound to this database. h(config) wires an anonymous RoomOpenHelper callback whose bodies create
 * the tables, drop Event, store the opened db and compare the stored Event schema with the
 * expected one; it then turns that helper into the object returned from config.c. Several callback
 * bodies read the inherited list h and run each registered w_2.b_2 entry against the same db.
 */
package com.dravono.apps.tracking.data.db;

import androidx.room.q_2;
import androidx.room.w_2;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.EventDao;
import dao.EventDao_Impl;

import v6.g_2;
import v6.h_2;

public final class TrackingDatabase_Impl extends TrackingDatabase {
    /**
     * Volatile so the unlocked first read in eventDao sees a fully constructed DAO published by
     * another thread; it stays null until the first call.
     */
    private volatile EventDao eventDaoInstance;

    // Lazily creates the DAO using double-checked locking.
    @Override
    public EventDao eventDao() {
        EventDao dao;
        if (this.eventDaoInstance != null) {
            return this.eventDaoInstance;
        }
        // Checks again under the lock because another thread may have created the DAO between the
        // unlocked read and acquiring the monitor; without it two instances could be built.
        synchronized (this) {
            if (this.eventDaoInstance == null) {
                this.eventDaoInstance = new EventDao_Impl(this);
            }
            dao = this.eventDaoInstance;
        }
        return dao;
    }

    /**
     * Passes empty shadow-table and view maps along with "Event", the only table name this
     * database declares.
     */
    @Override
    protected q_2 g() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new q_2(this, shadowTablesMap, viewTables, "Event");
    }

    @Override
    protected h_2 h(androidx.room.h_2 config) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.b_2(2) {
            // Creates the Event table and room_master_table if absent, then writes the fixed
            // identity hash into the row with id 42, replacing any earlier row.
            @Override // androidx.room.RoomOpenHelper.b_2
            public void a(g_2 db) {
                db.P("CREATE TABLE IF NOT EXISTS `Event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventBody` TEXT NOT NULL, `time` INTEGER NOT NULL)");
                db.P("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.P("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fa84131a22cef9e7f476baf7da18a1b8')");
            }

            // Drops Event, then passes db to each registered callback's b; a null list is skipped.
            @Override // androidx.room.RoomOpenHelper.b_2
            public void b(g_2 db) {
                db.P("DROP TABLE IF EXISTS `Event`");
                List list = TrackingDatabase_Impl.this.h;
                if (list != null) {
                    for (w_2.b_2 callback : (List<w_2.b_2>) list) {
                        callback.b(db);
                    }
                }
            }

            // Does no table work itself and only forwards db to each registered callback's a.
            @Override // androidx.room.RoomOpenHelper.b_2
            public void c(g_2 db) {
                List list = TrackingDatabase_Impl.this.h;
                if (list != null) {
                    for (w_2.b_2 callback : (List<w_2.b_2>) list) {
                        callback.a(db);
                    }
                }
            }

            // Stores db in field a and calls x(db) before notifying callbacks through c, so those
            // callbacks run after both steps.
            @Override // androidx.room.RoomOpenHelper.b_2
            public void d(g_2 db) {
                TrackingDatabase_Impl.this.a = db;
                TrackingDatabase_Impl.this.x(db);
                List list = TrackingDatabase_Impl.this.h;
                if (list != null) {
                    for (w_2.b_2 callback : (List<w_2.b_2>) list) {
                        callback.c(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.b_2
            public void e(g_2 db) {
            }

            @Override // androidx.room.RoomOpenHelper.b_2
            public void f(g_2 db) {
                t6.b_2.b(db);
            }

            // Describes the expected Event table as three columns with no foreign keys or indices,
            // reads the actual table description from _db, and compares the two with equals.
            @Override // androidx.room.RoomOpenHelper.b_2
            public RoomOpenHelper.c_2 g(g_2 _db) {
                HashMap<String, t6.e_2.a_2> _columnsEvent = new HashMap<>(3);
                _columnsEvent.put("id", new t6.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsEvent.put("eventBody", new t6.e_2.a_2("eventBody", "TEXT", true, 0, null, 1));
                _columnsEvent.put("time", new t6.e_2.a_2("time", "INTEGER", true, 0, null, 1));
                HashSet<t6.e_2.c_2> _foreignKeysEvent = new HashSet<>(0);
                HashSet<t6.e_2.e_3> _indicesEvent = new HashSet<>(0);
                t6.e_2 _infoEvent = new t6.e_2("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
                t6.e_2 _existingEvent = t6.e_2.a(_db, "Event");
                // On any difference, returns a false result whose message embeds both the expected
                // and the found descriptions; otherwise it returns true with no message.
                if (!_infoEvent.equals(_existingEvent)) {
                    return new RoomOpenHelper.c_2(false, "Event(com.dravono.apps.tracking.data.db.Event).\n Expected:\n" + _infoEvent + "\n Found:\n" + _existingEvent);
                }
                return new RoomOpenHelper.c_2(true, null);
            }
        }, "fa84131a22cef9e7f476baf7da18a1b8", "3f3ab3338e6968832a44c81d51b11724");
        // Builds the helper configuration from config's a and b fields plus the open helper above,
        // then hands it to config.c to produce the returned object.
        h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
        return config.c.a(_sqliteConfig);
    }

    /**
     * Returns a fresh empty list, so no auto-migrations are supplied whatever specs are passed.
     */
    @Override
    public List<r6.b_2> j(Map<Class<? extends r6.a_2>, r6.a_2> autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * Returns a fresh empty set of auto-migration spec classes.
     */
    @Override
    public Set<Class<? extends r6.a_2>> p() {
        return new HashSet();
    }

    /**
     * Maps EventDao to the converter classes EventDao_Impl reports it needs; this is the only
     * entry.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> q() {
        HashMap converters = new HashMap();
        converters.put(EventDao.class, EventDao_Impl.getRequiredConverters());
        return converters;
    }
}
