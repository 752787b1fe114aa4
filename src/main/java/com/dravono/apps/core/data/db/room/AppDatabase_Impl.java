/*
 * Sets up the app's SQLite database through Room's open helper: it declares seven tables, checks
 * that an existing file still matches them, and hands out one DAO object per interface, created on
 * first use. The helper's delegate creates the tables for a new file and drops them on a
 * destructive migration. It removes FTS triggers before migrations, and on open it records the
 * database and starts the invalidation tracker. The seven table names recur in table creation,
 * dropping, clearing, the tracker and schema validation, so a table change must be made in each
 * place. The identity hash written to room_master_table must equal the first hash handed to the
 * helper. Each DAO getter locks on the same instance monitor, and every DAO is built with this
 * database as its constructor argument.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dravono.apps.core.data.db.room.model.contacts.communitycontact.CommunityContactDaoImpl;
import com.dravono.apps.core.data.db.room.model.contacts.communitycontact.CommunityLevelContactDao;
import com.dravono.apps.core.data.db.room.model.contacts.eventcontact.EventContactDaoImpl;
import com.dravono.apps.core.data.db.room.model.contacts.eventcontact.EventLevelContactDao;
import com.dravono.apps.core.data.db.room.model.contacts.regularcontact.RegularContactDao;
import com.dravono.apps.core.data.db.room.model.contacts.regularcontact.RegularContactDaoImpl;
import com.dravono.apps.core.data.db.room.model.pendingconnections.PendingConnectionDaoImpl;
import com.dravono.apps.core.data.db.room.model.pendingconnections.PendingEventPersonConnectionRequestDao;

import kk.ContactInfoDao;
import kk.ContactInfoDaoImpl;
import ok.EventInfoDataSource;
import eventinfo.EventInfoDataSourceImpl;
import app.event.dao.EventDao;
import app.event.dao.EventDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete AppDatabase. Each instance owns its open helper, its invalidation tracker and its seven
 * cached DAO objects, and every DAO created here is bound to this instance.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Each DAO field starts null and is set at most once, by its getter, while holding the lock on
     * this. Volatile lets the unlocked first read in the getter see the object only after it is
     * fully built, so no caller receives a half-constructed DAO.
     */
    private volatile RegularContactDao _regularContactDao;

    private volatile CommunityLevelContactDao _communityContactDao;

    private volatile EventLevelContactDao _eventContactDao;

    private volatile ContactInfoDao _contactInfoDao;

    /**
     * Holds the EventDao that getSyncDao creates, an EventDaoImpl.
     */
    private volatile EventDao _qualificationFormDao;

    /**
     * Holds the EventInfoDataSource that getOfflineDao creates, an EventInfoDataSourceImpl.
     */
    private volatile EventInfoDataSource _eventDao;

    private volatile PendingEventPersonConnectionRequestDao _pendingConnectionDao;

    /**
     * Returns the same CommunityContactDaoImpl on every call for the life of this database object,
     * building it on the first call.
     */
    @Override
    public CommunityLevelContactDao getCommunityContactDao() {
        if (_communityContactDao != null) {
            return _communityContactDao;
        } else {
            // Double-checked locking: a thread that saw null takes the lock. The second null test
            // stops a second construction when two threads both pass the first test. Every getter
            // in this class locks the same monitor, so first creations of different DAOs briefly
            // wait on one another.
            synchronized(this) {
                if(_communityContactDao == null) {
                    _communityContactDao = new CommunityContactDaoImpl(this);
                }
                return _communityContactDao;
            }
        }
    }

    /**
     * Same once-only creation as the other getters. It yields a ContactInfoDaoImpl that shares
     * this database and its transactions.
     */
    @Override
    public ContactInfoDao getConnectionInfoDao() {
        if (_contactInfoDao != null) {
            return _contactInfoDao;
        } else {
            synchronized(this) {
                if(_contactInfoDao == null) {
                    _contactInfoDao = new ContactInfoDaoImpl(this);
                }
                return _contactInfoDao;
            }
        }
    }

    /**
     * Creates and caches an EventDaoImpl under the shared lock. Later calls return the cached
     * object from the unlocked fast path.
     */
    @Override
    public EventDao getSyncDao() {
        if (_qualificationFormDao != null) {
            return _qualificationFormDao;
        } else {
            synchronized(this) {
                if(_qualificationFormDao == null) {
                    _qualificationFormDao = new EventDaoImpl(this);
                }
                return _qualificationFormDao;
            }
        }
    }

    /**
     * Lazily builds one EventContactDaoImpl. Two racing first calls still produce a single
     * instance because of the re-check inside the lock.
     */
    @Override
    public EventLevelContactDao getEventContactDao() {
        if (_eventContactDao != null) {
            return _eventContactDao;
        } else {
            synchronized(this) {
                if(_eventContactDao == null) {
                    _eventContactDao = new EventContactDaoImpl(this);
                }
                return _eventContactDao;
            }
        }
    }

    /**
     * Lazily builds one EventInfoDataSourceImpl bound to this database and stores it in _eventDao.
     */
    @Override
    public EventInfoDataSource getOfflineDao() {
        if (_eventDao != null) {
            return _eventDao;
        } else {
            synchronized(this) {
                if(_eventDao == null) {
                    _eventDao = new EventInfoDataSourceImpl(this);
                }
                return _eventDao;
            }
        }
    }

    /**
     * Lazily builds one PendingConnectionDaoImpl. The result is the same object on every later
     * call.
     */
    @Override
    public PendingEventPersonConnectionRequestDao getPendingConnectionDao() {
        if (_pendingConnectionDao != null) {
            return _pendingConnectionDao;
        } else {
            synchronized(this) {
                if(_pendingConnectionDao == null) {
                    _pendingConnectionDao = new PendingConnectionDaoImpl(this);
                }
                return _pendingConnectionDao;
            }
        }
    }

    /**
     * Lazily builds one RegularContactDaoImpl under the shared lock, as the other getters do.
     */
    @Override
    public RegularContactDao getRegularContactDao() {
        if (_regularContactDao != null) {
            return _regularContactDao;
        } else {
            synchronized(this) {
                if(_regularContactDao == null) {
                    _regularContactDao = new RegularContactDaoImpl(this);
                }
                return _regularContactDao;
            }
        }
    }

    // Room's generated emptying of every table, which the hand copy lacked.
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // because the deletes, the checkpoint and VACUUM can all take noticeable time.
        super.assertNotMainThread();
        // Asking for the writable database opens the file if needed, which can run creation or
        // migration before any delete below.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Starting the transaction through super rather than on _db lets Room sync the
            // invalidation tracker first. Observers of these tables are then notified of the
            // deletes once the outermost transaction ends.
            super.beginTransaction();
            // All seven deletes share one transaction. If any statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every delete,
            // leaving all tables as they were. No table declares foreign keys, so the order of
            // these statements carries no constraint.
            _db.execSQL("DELETE FROM `regular_contact`");
            _db.execSQL("DELETE FROM `community_contact`");
            _db.execSQL("DELETE FROM `event_contact`");
            _db.execSQL("DELETE FROM `contact_info`");
            _db.execSQL("DELETE FROM `Event`");
            _db.execSQL("DELETE FROM `offline_qualification_forms`");
            _db.execSQL("DELETE FROM `pending_connection_request`");
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike. After a rollback, the checkpoint and VACUUM
            // below still run, over unchanged data.
            super.endTransaction();
            // A FULL checkpoint moves pages from the write-ahead log into the main file before
            // compaction. Only the side effect is wanted, so the returned cursor is closed at
            // once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. When clearAllTables runs within a
            // caller's outer transaction, endTransaction above only closes the nested level,
            // inTransaction stays true, and compaction is skipped.
            if (!_db.inTransaction()) {
                // Rebuilds the file so that space freed by the deletes is returned instead of
                // staying allocated inside it.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The tracker observes exactly the seven tables named here, and a table left off this list
     * gives its observers no change notifications. Both maps stay empty because the schema has no
     * FTS shadow tables and no views.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "regular_contact","community_contact","event_contact","contact_info","Event","offline_qualification_forms","pending_connection_request");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate reports schema version 13. A file with a lower version is stepped up with
        // the configured migrations. If no path exists and destructive fallback is enabled, Room
        // calls dropAllTables and then createAllTables instead.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS makes each statement a no-op when the table is already present.
                // The composite key lets one id appear once per preferredEventId: rows (p1, e1)
                // and (p1, e2) coexist, while a second (p1, e1) breaks the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `regular_contact` (`preferredEventId` TEXT NOT NULL, `eventPersonCommunityId` TEXT, `eventPersonEventId` TEXT, `id` TEXT NOT NULL, `userId` TEXT, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `position` TEXT, `company` TEXT, `image` TEXT, `status` TEXT, `connected` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`, `preferredEventId`))");
                // Keyed by (id, communityId), so the same contact id can be stored once for each
                // community.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `community_contact` (`communityId` TEXT NOT NULL, `id` TEXT NOT NULL, `userId` TEXT, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `position` TEXT, `company` TEXT, `image` TEXT, `status` TEXT, `connected` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`, `communityId`))");
                // Keyed by (id, eventId), so the same contact id can be stored once for each
                // event.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `event_contact` (`eventId` TEXT NOT NULL, `id` TEXT NOT NULL, `userId` TEXT, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `position` TEXT, `company` TEXT, `image` TEXT, `status` TEXT, `connected` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`, `eventId`))");
                // One row per id. rating is a nullable REAL and note is nullable text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_info` (`id` TEXT NOT NULL, `rating` REAL, `note` TEXT, PRIMARY KEY(`id`))");
                // canScanBadge has DEFAULT 0, so inserts that omit it store 0. The validation
                // entry for this column lists default "0", and the two must agree or the Event
                // table fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `timezone` TEXT, `slug` TEXT, `tabs` TEXT NOT NULL, `isAdmin` INTEGER NOT NULL, `isAttending` INTEGER NOT NULL, `toggledTimezoneDisplay` INTEGER NOT NULL, `registrationType` TEXT, `registrationExternalUrl` TEXT, `canScanBadge` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                // Keyed by event_id alone, so at most one row exists per event. Inserting the same
                // event_id again conflicts with the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_qualification_forms` (`event_id` TEXT NOT NULL, `exhibitor_members` TEXT NOT NULL, `added_datetime` TEXT NOT NULL, PRIMARY KEY(`event_id`))");
                // The key order here is (event_id, eventPersonId), and the primary-key positions
                // given in onValidateSchema follow that order.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_connection_request` (`event_id` TEXT NOT NULL, `eventPersonId` TEXT NOT NULL, `userId` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `jobTitle` TEXT, `organization` TEXT, `photoUrl` TEXT, `sentRequest` INTEGER NOT NULL, `type` TEXT, `communityId` TEXT NOT NULL, `connection_request_date` TEXT NOT NULL, PRIMARY KEY(`event_id`, `eventPersonId`))");
                // room_master_table keeps the identity hash that Room checks on each open. The
                // value written here must equal the first hash passed to RoomOpenHelper, or
                // opening fails because Room cannot verify the schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f146fff11a43f148b202aca77571994')");
            }

            // Used for destructive migration. It drops every app table, then notifies each
            // registered callback through onDestructiveMigration, and createAllTables rebuilds the
            // tables empty afterwards. The null test covers a database built without callbacks.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `regular_contact`");
                _db.execSQL("DROP TABLE IF EXISTS `community_contact`");
                _db.execSQL("DROP TABLE IF EXISTS `event_contact`");
                _db.execSQL("DROP TABLE IF EXISTS `contact_info`");
                _db.execSQL("DROP TABLE IF EXISTS `Event`");
                _db.execSQL("DROP TABLE IF EXISTS `offline_qualification_forms`");
                _db.execSQL("DROP TABLE IF EXISTS `pending_connection_request`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs only when the file is newly created, after createAllTables, and just forwards
            // the event to the builder's callbacks.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Recording _db in mDatabase and initializing the tracker happen before the callbacks
            // run. A callback that queries or observes tables therefore finds both already in
            // place.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any Room FTS content-sync triggers before migration statements run
                // against the tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares each table found in the database with the schema expected by the entities.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each block lists the columns the entity expects: name, SQL type, NOT NULL flag,
                // primary-key position (0 for non-key columns, then 1, 2 in key order) and
                // default. It then reads the live table and compares the two. The first table that
                // differs returns a failed result carrying both descriptions, RoomOpenHelper
                // raises that as an error, and later tables go unchecked.
                final HashMap<String, TableInfo.Column> _columnsRegularContact = new HashMap<String, TableInfo.Column>(13);
                // preferredEventId has key position 2 and id has position 1, matching PRIMARY
                // KEY(`id`, `preferredEventId`) in createAllTables. Swapping either number fails
                // the comparison.
                _columnsRegularContact.put("preferredEventId", new TableInfo.Column("preferredEventId", "TEXT", true, 2, null, 1));
                _columnsRegularContact.put("eventPersonCommunityId", new TableInfo.Column("eventPersonCommunityId", "TEXT", false, 0, null, 1));
                _columnsRegularContact.put("eventPersonEventId", new TableInfo.Column("eventPersonEventId", "TEXT", false, 0, null, 1));
                _columnsRegularContact.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsRegularContact.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                _columnsRegularContact.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
                _columnsRegularContact.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
                _columnsRegularContact.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, 1));
                _columnsRegularContact.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
                _columnsRegularContact.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsRegularContact.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsRegularContact.put("connected", new TableInfo.Column("connected", "TEXT", false, 0, null, 1));
                _columnsRegularContact.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                // Both sets are empty because the table declares no foreign keys or indices. An
                // index created on disk outside this schema would show up in the read description
                // and differ from these sets.
                final HashSet<TableInfo.ForeignKey> _foreignKeysRegularContact = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRegularContact = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRegularContact = new TableInfo("regular_contact", _columnsRegularContact, _foreignKeysRegularContact, _indicesRegularContact);
                final TableInfo _existingRegularContact = TableInfo.read(_db, "regular_contact");
                // When the table is absent, TableInfo.read produces a description with no columns,
                // so a missing table also lands in this branch.
                if (!_infoRegularContact.equals(_existingRegularContact)) {
                    return new RoomOpenHelper.ValidationResult(false, "regular_contact(com.dravono.apps.core.data.db.room.model.contacts.regularcontact.RegularContact).\n"
                            + " Expected:\n" + _infoRegularContact + "\n"
                            + " Found:\n" + _existingRegularContact);
                }
                final HashMap<String, TableInfo.Column> _columnsCommunityContact = new HashMap<String, TableInfo.Column>(11);
                // communityId takes key position 2 behind id, in the order of PRIMARY KEY(`id`,
                // `communityId`).
                _columnsCommunityContact.put("communityId", new TableInfo.Column("communityId", "TEXT", true, 2, null, 1));
                _columnsCommunityContact.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsCommunityContact.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                _columnsCommunityContact.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
                _columnsCommunityContact.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
                _columnsCommunityContact.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, 1));
                _columnsCommunityContact.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
                _columnsCommunityContact.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsCommunityContact.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsCommunityContact.put("connected", new TableInfo.Column("connected", "TEXT", false, 0, null, 1));
                _columnsCommunityContact.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommunityContact = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCommunityContact = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCommunityContact = new TableInfo("community_contact", _columnsCommunityContact, _foreignKeysCommunityContact, _indicesCommunityContact);
                final TableInfo _existingCommunityContact = TableInfo.read(_db, "community_contact");
                if (!_infoCommunityContact.equals(_existingCommunityContact)) {
                    return new RoomOpenHelper.ValidationResult(false, "community_contact(com.dravono.apps.core.data.db.room.model.contacts.communitycontact.CommunityLevelContact).\n"
                            + " Expected:\n" + _infoCommunityContact + "\n"
                            + " Found:\n" + _existingCommunityContact);
                }
                final HashMap<String, TableInfo.Column> _columnsEventContact = new HashMap<String, TableInfo.Column>(11);
                // eventId takes key position 2 behind id, in the order of PRIMARY KEY(`id`,
                // `eventId`).
                _columnsEventContact.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 2, null, 1));
                _columnsEventContact.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsEventContact.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                _columnsEventContact.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
                _columnsEventContact.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
                _columnsEventContact.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, 1));
                _columnsEventContact.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
                _columnsEventContact.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsEventContact.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsEventContact.put("connected", new TableInfo.Column("connected", "TEXT", false, 0, null, 1));
                _columnsEventContact.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEventContact = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEventContact = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEventContact = new TableInfo("event_contact", _columnsEventContact, _foreignKeysEventContact, _indicesEventContact);
                final TableInfo _existingEventContact = TableInfo.read(_db, "event_contact");
                if (!_infoEventContact.equals(_existingEventContact)) {
                    return new RoomOpenHelper.ValidationResult(false, "event_contact(com.dravono.apps.core.data.db.room.model.contacts.eventcontact.EventLevelContact).\n"
                            + " Expected:\n" + _infoEventContact + "\n"
                            + " Found:\n" + _existingEventContact);
                }
                // Only id is a key column here, with position 1. rating is nullable REAL and must
                // stay REAL to match the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsContactInfo = new HashMap<String, TableInfo.Column>(3);
                _columnsContactInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsContactInfo.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
                _columnsContactInfo.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContactInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContactInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContactInfo = new TableInfo("contact_info", _columnsContactInfo, _foreignKeysContactInfo, _indicesContactInfo);
                final TableInfo _existingContactInfo = TableInfo.read(_db, "contact_info");
                if (!_infoContactInfo.equals(_existingContactInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "contact_info(com.dravono.apps.core.data.db.room.model.ContactInfo).\n"
                            + " Expected:\n" + _infoContactInfo + "\n"
                            + " Found:\n" + _existingContactInfo);
                }
                final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(12);
                _columnsEvent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsEvent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsEvent.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsEvent.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, 1));
                _columnsEvent.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
                _columnsEvent.put("tabs", new TableInfo.Column("tabs", "TEXT", true, 0, null, 1));
                _columnsEvent.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("isAttending", new TableInfo.Column("isAttending", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("toggledTimezoneDisplay", new TableInfo.Column("toggledTimezoneDisplay", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("registrationType", new TableInfo.Column("registrationType", "TEXT", false, 0, null, 1));
                _columnsEvent.put("registrationExternalUrl", new TableInfo.Column("registrationExternalUrl", "TEXT", false, 0, null, 1));
                // The default "0" mirrors DEFAULT 0 in the CREATE statement. A migration that adds
                // this column without that default leaves the Event table failing validation.
                _columnsEvent.put("canScanBadge", new TableInfo.Column("canScanBadge", "INTEGER", true, 0, "0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEvent = new TableInfo("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
                final TableInfo _existingEvent = TableInfo.read(_db, "Event");
                if (!_infoEvent.equals(_existingEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "Event(com.dravono.apps.core.data.db.room.model.event.Event).\n"
                            + " Expected:\n" + _infoEvent + "\n"
                            + " Found:\n" + _existingEvent);
                }
                // event_id is the sole key column, with position 1, matching the single-column key
                // in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsOfflineQualificationForms = new HashMap<String, TableInfo.Column>(3);
                _columnsOfflineQualificationForms.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, 1));
                _columnsOfflineQualificationForms.put("exhibitor_members", new TableInfo.Column("exhibitor_members", "TEXT", true, 0, null, 1));
                _columnsOfflineQualificationForms.put("added_datetime", new TableInfo.Column("added_datetime", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineQualificationForms = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOfflineQualificationForms = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOfflineQualificationForms = new TableInfo("offline_qualification_forms", _columnsOfflineQualificationForms, _foreignKeysOfflineQualificationForms, _indicesOfflineQualificationForms);
                final TableInfo _existingOfflineQualificationForms = TableInfo.read(_db, "offline_qualification_forms");
                if (!_infoOfflineQualificationForms.equals(_existingOfflineQualificationForms)) {
                    return new RoomOpenHelper.ValidationResult(false, "offline_qualification_forms(com.dravono.apps.core.data.db.room.model.qualification.OfflineWellaLixForms).\n"
                            + " Expected:\n" + _infoOfflineQualificationForms + "\n"
                            + " Found:\n" + _existingOfflineQualificationForms);
                }
                final HashMap<String, TableInfo.Column> _columnsPendingConnectionRequest = new HashMap<String, TableInfo.Column>(12);
                // event_id is key position 1 and eventPersonId is position 2, the order of the
                // PRIMARY KEY clause.
                _columnsPendingConnectionRequest.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, 1));
                _columnsPendingConnectionRequest.put("eventPersonId", new TableInfo.Column("eventPersonId", "TEXT", true, 2, null, 1));
                _columnsPendingConnectionRequest.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                _columnsPendingConnectionRequest.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
                _columnsPendingConnectionRequest.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
                _columnsPendingConnectionRequest.put("jobTitle", new TableInfo.Column("jobTitle", "TEXT", false, 0, null, 1));
                _columnsPendingConnectionRequest.put("organization", new TableInfo.Column("organization", "TEXT", false, 0, null, 1));
                _columnsPendingConnectionRequest.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, 1));
                _columnsPendingConnectionRequest.put("sentRequest", new TableInfo.Column("sentRequest", "INTEGER", true, 0, null, 1));
                // type is nullable in this table, while the three contact tables declare their
                // type column NOT NULL.
                _columnsPendingConnectionRequest.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsPendingConnectionRequest.put("communityId", new TableInfo.Column("communityId", "TEXT", true, 0, null, 1));
                _columnsPendingConnectionRequest.put("connection_request_date", new TableInfo.Column("connection_request_date", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPendingConnectionRequest = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPendingConnectionRequest = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPendingConnectionRequest = new TableInfo("pending_connection_request", _columnsPendingConnectionRequest, _foreignKeysPendingConnectionRequest, _indicesPendingConnectionRequest);
                final TableInfo _existingPendingConnectionRequest = TableInfo.read(_db, "pending_connection_request");
                if (!_infoPendingConnectionRequest.equals(_existingPendingConnectionRequest)) {
                    return new RoomOpenHelper.ValidationResult(false, "pending_connection_request(com.dravono.apps.core.data.db.room.model.pendingconnections.PendingEventPersonConnectionRequest).\n"
                            + " Expected:\n" + _infoPendingConnectionRequest + "\n"
                            + " Found:\n" + _existingPendingConnectionRequest);
                }
                // Reached only when all seven tables match their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6f146fff11a43f148b202aca77571994", "afdd28485a42982b13cc2c6ba543a258");
        // The two strings passed just above are the identity hash and the legacy hash, which
        // RoomOpenHelper compares with the stored hash on open. A null configuration.name gives an
        // in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        // The factory supplied to the builder opens the file. RoomOpenHelper is its callback, so
        // create, upgrade and open events reach the delegate above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Room combines the returned migrations with those given to the builder when stepping an older
     * file up to version 13. The specs map is not read, because no AutoMigrationSpec is required.
     * Seven steps are listed, and each Migration class sets its own start and end versions.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        List<Migration> migrations = new ArrayList<>();
        migrations.add(new Migration6To7());
        migrations.add(new Migration7To8OfflineQualificationForms());
        migrations.add(new Migration8To9CanScanBadge());
        migrations.add(new Migration9To10PendingConnectionRequest());
        migrations.add(new com.dravono.apps.core.data.db.room.Migration10To11());
        migrations.add(new Migration11To12());
        migrations.add(new Migration12To13());
        return migrations;
    }

    /**
     * An empty set tells Room that no AutoMigrationSpec instance has to be supplied to the
     * builder.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each DAO interface to the converter classes its implementation needs. When
     * initializing, Room checks each listed class against the converters given to the builder and
     * fails if one is missing.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RegularContactDao.class, RegularContactDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CommunityLevelContactDao.class, CommunityContactDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(EventLevelContactDao.class, EventContactDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ContactInfoDao.class, ContactInfoDaoImpl.getRequiredConverters());
        // EventDao's list comes from EventDaoImpl.getDependencies, and whatever that returns is
        // treated as its required converters.
        _typeConvertersMap.put(EventDao.class, EventDaoImpl.getDependencies());
        _typeConvertersMap.put(EventInfoDataSource.class, EventInfoDataSourceImpl.getRequiredConverters());
        _typeConvertersMap.put(PendingEventPersonConnectionRequestDao.class, PendingConnectionDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
