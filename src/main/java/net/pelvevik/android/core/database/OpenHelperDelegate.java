/*
 * Provides the Room open-helper delegate for one AppDatabase_Impl instance, which it keeps for its
 * whole life. Methods a and b each run a fixed sequence of SQL statements whose text comes from
 * Reading.decodeString and Record.decodeValue. b, c and d then call a method on every
 * RoomDatabase.Callback in the database's h list, in index order. d first stores the
 * SupportDatabase in the database's a field and calls x. g builds the expected schema of five
 * tables, compares each with what TableSchema.read finds in the database, and stops at the first
 * mismatch.
 */
package net.pelvevik.android.core.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.reading.Reading;
import record.Record;
import schema.SchemaUtil;
import schema.TableSchema;
import sqlite.SupportDatabase;

final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
  /**
   * Set once in the constructor. b, c and d all dereference it without a null check, so the impl
   * passed in must not be null.
   */
  final AppDatabase_Impl database;

  /**
   * The version goes straight to the RoomOpenHelper.Delegate constructor; this class never reads
   * it again.
   */
  OpenHelperDelegate(final AppDatabase_Impl impl, int version) {
    super(version);
    this.database = impl;
  }
  
  @Override
  public void a(SupportDatabase db) {
    // Seven statements run strictly in this order. If any execSql call throws, the exception
    // propagates and the statements after it do not run. Each SQL text is whatever the alternating
    // decoder calls return.
    db.execSql(Reading.decodeString(""));
    db.execSql(Record.decodeValue(""));
    db.execSql(Reading.decodeString(""));
    db.execSql(Record.decodeValue(""));
    db.execSql(Reading.decodeString(""));
    db.execSql(Record.decodeValue(""));
    db.execSql(Reading.decodeString(""));
  }
  
  @Override
  public void b(SupportDatabase db) {
    // These five statements all finish before any callback is notified, so callbacks see the
    // database in the state they leave behind.
    db.execSql(Record.decodeValue(""));
    db.execSql(Reading.decodeString(""));
    db.execSql(Record.decodeValue(""));
    db.execSql(Reading.decodeString(""));
    db.execSql(Record.decodeValue(""));
    // A null h list means there are no callbacks, so only the SQL above runs. The size is read
    // once into j, and the loop visits indices 0 to j-1. For example, with three callbacks, b is
    // called on index 0, then 1, then 2.
    if (this.database.h != null) {
      int j = this.database.h.size();
      int i = 0;
      while (i < j) {
        ((RoomDatabase.Callback)this.database.h.get(i)).b(db);
        i += 1;
      }
    }
  }
  
  @Override
  protected void c(SupportDatabase db) {
    // c runs no SQL of its own. It only forwards db to method a of every registered callback,
    // using the same null guard and fixed-size loop as b.
    if (this.database.h != null) {
      int j = this.database.h.size();
      int i = 0;
      while (i < j) {
        ((RoomDatabase.Callback)this.database.h.get(i)).a(db);
        i += 1;
      }
    }
  }
  
  @Override
  public void d(SupportDatabase db) {
    // db is stored in the database's a field and passed to x before the callback loop. As a
    // result, every callback's c runs only after both steps have completed.
    this.database.a = db;
    this.database.x(db);
    if (this.database.h != null) {
      int j = this.database.h.size();
      int i = 0;
      while (i < j) {
        ((RoomDatabase.Callback)this.database.h.get(i)).c(db);
        i += 1;
      }
    }
  }
  
  @Override
  public void e(SupportDatabase db) {}
  
  @Override
  public void f(SupportDatabase db) {
    // All work here is delegated to SchemaUtil.clearTriggers on the given db.
    SchemaUtil.clearTriggers(db);
  }
  
  @Override
  protected RoomOpenHelper.ValidationResult g(SupportDatabase db) {
    // Each column map's initial capacity equals the number of put calls that follow: 6 here, then
    // 16, 16, 6 and 15. A repeated key would replace the earlier entry and leave fewer columns
    // than listed.
    HashMap<String, TableSchema.ColumnInfo> hashMap1 = new HashMap<String, TableSchema.ColumnInfo>(6);
    // In every map, only this first entry passes 1 as the fourth ColumnInfo argument; all the
    // other entries pass 0. The third argument, a boolean, varies from column to column.
    hashMap1.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), true, 1, null, 1));
    hashMap1.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap1.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap1.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), true, 0, null, 1));
    hashMap1.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap1.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    // The expected schema is built with empty foreign-key and index sets for every one of the five
    // tables.
    HashSet<TableSchema.ForeignKeyInfo> hashSet1 = new HashSet<TableSchema.ForeignKeyInfo>(0);
    HashSet<TableSchema.IndexInfo> hashSet2 = new HashSet<TableSchema.IndexInfo>(0);
    // The expected table name and the name passed to read come from separate decoder calls, one
    // from each decoder.
    TableSchema tableSchema1 = new TableSchema(Reading.decodeString(""), hashMap1, hashSet1, hashSet2);
    // Reads the table's actual structure from the open db so it can be compared with the
    // hard-coded expectation.
    TableSchema tableSchema2 = TableSchema.read(db, Record.decodeValue(""));
    // A mismatch returns false at once. The message is a decoded prefix, the expected schema, a
    // decoded separator and then the found schema. insert(0, ...) on the empty builder has the
    // same effect as append.
    if (!tableSchema1.equals(tableSchema2)) {
      return new RoomOpenHelper.ValidationResult(false, new StringBuilder().insert(0, Reading.decodeString("")).append(tableSchema1).append(Record.decodeValue("")).append(tableSchema2).toString());
    }
    // Second table, 16 columns, checked the same way. Because g returns on the first mismatch,
    // this table and the later ones are read only if the earlier ones matched.
    HashMap<String, TableSchema.ColumnInfo> hashMap2 = new HashMap<String, TableSchema.ColumnInfo>(16);
    hashMap2.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), true, 1, null, 1));
    hashMap2.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap2.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap2.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap2.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap2.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap2.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap2.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap2.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap2.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap2.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap2.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap2.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap2.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap2.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap2.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    HashSet<TableSchema.ForeignKeyInfo> hashSet3 = new HashSet<TableSchema.ForeignKeyInfo>(0);
    HashSet<TableSchema.IndexInfo> hashSet4 = new HashSet<TableSchema.IndexInfo>(0);
    TableSchema tableSchema3 = new TableSchema(Reading.decodeString(""), hashMap2, hashSet3, hashSet4);
    TableSchema tableSchema4 = TableSchema.read(db, Record.decodeValue(""));
    if (!tableSchema3.equals(tableSchema4)) {
      // The message is built in the same order as for the first table: prefix, expected schema,
      // separator, found schema.
      return new RoomOpenHelper.ValidationResult(false, new StringBuilder().insert(0, Reading.decodeString("")).append(tableSchema3).append(Record.decodeValue("")).append(tableSchema4).toString());
    }
    // Third table, 16 columns. Five of its entries pass true as the third ColumnInfo argument.
    HashMap<String, TableSchema.ColumnInfo> hashMap3 = new HashMap<String, TableSchema.ColumnInfo>(16);
    hashMap3.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), true, 1, null, 1));
    hashMap3.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap3.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), true, 0, null, 1));
    hashMap3.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), true, 0, null, 1));
    hashMap3.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap3.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap3.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), true, 0, null, 1));
    hashMap3.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap3.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap3.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap3.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap3.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap3.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap3.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap3.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap3.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    HashSet<TableSchema.ForeignKeyInfo> hashSet5 = new HashSet<TableSchema.ForeignKeyInfo>(0);
    HashSet<TableSchema.IndexInfo> hashSet6 = new HashSet<TableSchema.IndexInfo>(0);
    TableSchema tableSchema5 = new TableSchema(Reading.decodeString(""), hashMap3, hashSet5, hashSet6);
    TableSchema tableSchema6 = TableSchema.read(db, Record.decodeValue(""));
    if (!tableSchema5.equals(tableSchema6)) {
      return new RoomOpenHelper.ValidationResult(false, new StringBuilder().insert(0, Reading.decodeString("")).append(tableSchema5).append(Record.decodeValue("")).append(tableSchema6).toString());
    }
    // Fourth table, 6 columns, where every entry passes true for the third argument except the
    // second.
    HashMap<String, TableSchema.ColumnInfo> hashMap4 = new HashMap<String, TableSchema.ColumnInfo>(6);
    hashMap4.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), true, 1, null, 1));
    hashMap4.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap4.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), true, 0, null, 1));
    hashMap4.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), true, 0, null, 1));
    hashMap4.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), true, 0, null, 1));
    hashMap4.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), true, 0, null, 1));
    HashSet<TableSchema.ForeignKeyInfo> hashSet7 = new HashSet<TableSchema.ForeignKeyInfo>(0);
    HashSet<TableSchema.IndexInfo> hashSet8 = new HashSet<TableSchema.IndexInfo>(0);
    TableSchema tableSchema7 = new TableSchema(Reading.decodeString(""), hashMap4, hashSet7, hashSet8);
    TableSchema tableSchema8 = TableSchema.read(db, Record.decodeValue(""));
    if (!tableSchema7.equals(tableSchema8)) {
      return new RoomOpenHelper.ValidationResult(false, new StringBuilder().insert(0, Reading.decodeString("")).append(tableSchema7).append(Record.decodeValue("")).append(tableSchema8).toString());
    }
    // Fifth table, 15 columns. Here the decoders swap roles: Record.decodeValue supplies the
    // expected table name and the message prefix, and Reading.decodeString supplies the name read
    // from db and the separator.
    HashMap<String, TableSchema.ColumnInfo> hashMap5 = new HashMap<String, TableSchema.ColumnInfo>(15);
    hashMap5.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), true, 1, null, 1));
    hashMap5.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap5.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap5.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap5.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap5.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), true, 0, null, 1));
    hashMap5.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap5.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap5.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap5.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), false, 0, null, 1));
    hashMap5.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), false, 0, null, 1));
    hashMap5.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), true, 0, null, 1));
    hashMap5.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), true, 0, null, 1));
    hashMap5.put(Record.decodeValue(""), new TableSchema.ColumnInfo(Reading.decodeString(""), Record.decodeValue(""), true, 0, null, 1));
    hashMap5.put(Reading.decodeString(""), new TableSchema.ColumnInfo(Record.decodeValue(""), Reading.decodeString(""), true, 0, null, 1));
    HashSet<TableSchema.ForeignKeyInfo> hashSet9 = new HashSet<TableSchema.ForeignKeyInfo>(0);
    HashSet<TableSchema.IndexInfo> hashSet10 = new HashSet<TableSchema.IndexInfo>(0);
    TableSchema tableSchema9 = new TableSchema(Record.decodeValue(""), hashMap5, hashSet9, hashSet10);
    TableSchema tableSchema10 = TableSchema.read(db, Reading.decodeString(""));
    if (!tableSchema9.equals(tableSchema10))
      return new RoomOpenHelper.ValidationResult(false, new StringBuilder().insert(0, Record.decodeValue("")).append(tableSchema9).append(Reading.decodeString("")).append(tableSchema10).toString()); 
    // Reached only when all five expected schemas equal the ones read from db. The valid result
    // carries a null message.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
