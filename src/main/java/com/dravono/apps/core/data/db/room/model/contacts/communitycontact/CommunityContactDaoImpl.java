package com.dravono.apps.core.data.db.room.model.contacts.communitycontact;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import codescan.ScanRecordKind;

import com.dravono.apps.core.data.db.room.RoomTypeConverters;

import contact.Contact;
import contact.ContactStatus;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room's implementation of CommunityLevelContactDao, on the community_contact table.
 */
public final class CommunityContactDaoImpl implements CommunityLevelContactDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CommunityLevelContact> __insertionAdapterOfCommunityLevelContact;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CommunityContactDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCommunityLevelContact = new EntityInsertionAdapter<CommunityLevelContact>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `community_contact` (`communityId`,`id`,`userId`,`firstName`,`lastName`,`position`,`company`,`image`,`status`,`connected`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CommunityLevelContact entity) {
                statement.bindString(1, entity.getCommunityId());
                final Contact contact = entity.getContact();
                statement.bindString(2, contact.getId());
                if (contact.getUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, contact.getUserId());
                }
                statement.bindString(4, contact.getFirstName());
                statement.bindString(5, contact.getLastName());
                if (contact.getPosition() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, contact.getPosition());
                }
                if (contact.getCompany() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, contact.getCompany());
                }
                if (contact.getImage() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, contact.getImage());
                }
                final String _tmpStatus = RoomTypeConverters.INSTANCE.enumToString2(contact.getStatus());
                if (_tmpStatus == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmpStatus);
                }
                final String _tmpConnected = RoomTypeConverters.INSTANCE.zonedDateTimeToString(contact.getConnected());
                if (_tmpConnected == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmpConnected);
                }
                final String _tmpType = RoomTypeConverters.INSTANCE.enumToString(contact.getType());
                if (_tmpType == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmpType);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM community_contact";
            }
        };
    }

    @Override
    public Object insertAll(final List<CommunityLevelContact> contacts, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfCommunityLevelContact.insert(contacts);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object upsert(final List<CommunityLevelContact> contacts, final String communityId,
            final Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(__db,
                (__cont) -> CommunityLevelContactDao.DefaultImpls.upsert(CommunityContactDaoImpl.this, contacts, communityId, __cont), $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteByIds(final List<String> ids, final String communityId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM community_contact WHERE id IN (");
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(") AND communityId = ?");
                final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                for (String _item : ids) {
                    _stmt.bindString(_argIndex, _item);
                    _argIndex++;
                }
                _stmt.bindString(_inputSize + 1, communityId);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<CommunityLevelContact>> observeByCommunityId(final String communityId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM community_contact WHERE communityId = ?", 1);
        _statement.bindString(1, communityId);
        return CoroutinesRoom.createFlow(__db, false, new String[]{"community_contact"}, new Callable<List<CommunityLevelContact>>() {
            @Override
            public List<CommunityLevelContact> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "connected");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final List<CommunityLevelContact> _result = new ArrayList<CommunityLevelContact>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpScope = _cursor.getString(_cursorIndexOfScope);
                        final String _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
                        final String _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        final String _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        final String _tmpPosition = _cursor.isNull(_cursorIndexOfPosition) ? null : _cursor.getString(_cursorIndexOfPosition);
                        final String _tmpCompany = _cursor.isNull(_cursorIndexOfCompany) ? null : _cursor.getString(_cursorIndexOfCompany);
                        final String _tmpImage = _cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage);
                        final ContactStatus _tmpStatus = RoomTypeConverters.INSTANCE.enumFromString2(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus));
                        final ZonedDateTime _tmpConnected = RoomTypeConverters.INSTANCE.zonedDateTimeFromString(_cursor.isNull(_cursorIndexOfConnected) ? null : _cursor.getString(_cursorIndexOfConnected));
                        final ScanRecordKind _tmpType = RoomTypeConverters.INSTANCE.enumFromString(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
                        if (_tmpType == null) {
                            throw new IllegalStateException("Expected NON-NULL 'codescan.ScanRecordKind', but it was NULL.");
                        }
                        final Contact _tmpContact = new Contact(_tmpId, _tmpUserId, _tmpFirstName, _tmpLastName, _tmpPosition, _tmpCompany, _tmpImage, _tmpStatus, _tmpConnected, _tmpType);
                        _result.add(new CommunityLevelContact(_tmpContact, _tmpScope));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
