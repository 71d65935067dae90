/*
 * Reads and writes entries (table_collect), dirs (table_collect_dir) and the links joining them
 * (table_collect_dir_cross) on the Room database passed in. The constructor builds the insert and
 * update adapters once. Deletes go through execute, counts through count, and reads through
 * queryDirs and queryCollects, which map cursor columns by name into DBCollectDir and DBCollect.
 * Each write that does not delegate runs in its own transaction, so it commits or rolls back
 * alone. The combined operations, such as adding into a dir, deleting a dir or sizing a dir, run
 * CollectDao's default bodies with this DAO as receiver.
 */
package com.quaravex.prinevex.persistence.sqlitedb;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for table_collect, table_collect_dir and table_collect_dir_cross, written by hand over
 * room-runtime (no room-compiler runs).
 */
public final class CollectDao_Impl implements CollectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBCollectDir> __insertionAdapterOfDBCollectDir;

  private final EntityInsertionAdapter<CollectDirCrossRef> __insertionAdapterOfCollectDirCrossRef;

  private final EntityInsertionAdapter<DBCollect> __insertionAdapterOfDBCollect;

  private final EntityDeletionOrUpdateAdapter<DBCollectDir> __updateAdapterOfDBCollectDir;

  public CollectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a dir whose collect_dir_id already exists is replaced whole, so
    // addCollectDir also serves as an upsert.
    this.__insertionAdapterOfDBCollectDir = new EntityInsertionAdapter<DBCollectDir>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_collect_dir` (`collect_dir_id`,`name`,`create_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBCollectDir value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindLong(3, value.getCreateTime());
      }
    };
    // The cross table's key is the pair (collect_id, collect_dir_id). Inserting an existing link
    // therefore replaces it with an identical row instead of failing.
    this.__insertionAdapterOfCollectDirCrossRef = new EntityInsertionAdapter<CollectDirCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_collect_dir_cross` (`collect_id`,`collect_dir_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectDirCrossRef value) {
        stmt.bindString(1, value.getCollectId());
        stmt.bindString(2, value.getDirId());
      }
    };
    // An entry whose collect_id already exists is replaced in all eight columns.
    this.__insertionAdapterOfDBCollect = new EntityInsertionAdapter<DBCollect>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_collect` (`collect_id`,`url`,`file_name`,`path`,`platform`,`quality`,`user_id`,`create_time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBCollect value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getUrl());
        stmt.bindString(3, value.getFileName());
        stmt.bindString(4, value.getPath());
        stmt.bindString(5, value.getPlatform());
        stmt.bindString(6, value.getQuality());
        stmt.bindString(7, value.getUserId());
        stmt.bindLong(8, value.getCreateTime());
      }
    };
    // All three columns are set, and the row is matched by the same id bound twice (positions 1
    // and 4), so updateCollectDir never changes a dir's id. OR REPLACE removes any row that
    // clashes on a constraint instead of aborting.
    this.__updateAdapterOfDBCollectDir = new EntityDeletionOrUpdateAdapter<DBCollectDir>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `table_collect_dir` SET `collect_dir_id` = ?,`name` = ?,`create_time` = ? WHERE `collect_dir_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBCollectDir value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindLong(3, value.getCreateTime());
        stmt.bindString(4, value.getId());
      }
    };
  }

  @Override
  public void addCollectDir(final DBCollectDir collect) {
    // Room throws here if the caller's context belongs to a suspending (coroutine) transaction,
    // where opening a blocking one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBCollectDir.insert(collect);
      // If insert throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCollectDir(final DBCollectDir... collectDir) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each dir is updated by its id, and an id with no row changes nothing. An empty array just
      // opens and commits an empty transaction.
      __updateAdapterOfDBCollectDir.handleMultiple(collectDir);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addCollectCross(final CollectDirCrossRef dirWith) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCollectDirCrossRef.insert(dirWith);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addCollect(final DBCollect collectDir) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBCollect.insert(collectDir);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addCollect(final DBCollect collect, final DBCollectDir dir) {
    // The body is CollectDao's default implementation, run with this DAO as receiver. The same
    // holds for the other DefaultImpls delegations below.
    CollectDao.DefaultImpls.addCollect(CollectDao_Impl.this, collect, dir);
  }

  @Override
  public List<DirWithCollects> getDirWithCollects(final String id) {
    // The dirs and, through the cross table, each dir's collects are read in one transaction.
    __db.beginTransaction();
    try {
      // collect_dir_id is the primary key, so _dirs holds zero or one dir. An unknown id gives an
      // empty result list.
      final List<DBCollectDir> _dirs = queryDirs("SELECT * FROM table_collect_dir WHERE collect_dir_id = ?", id);
      final List<DirWithCollects> _result = new ArrayList<DirWithCollects>(_dirs.size());
      for (DBCollectDir _dir : _dirs) {
        // The join keeps only entries linked to this dir through the cross table. A link whose
        // table_collect row is gone adds nothing.
        _result.add(new DirWithCollects(_dir, queryCollects("SELECT table_collect.* FROM table_collect INNER JOIN table_collect_dir_cross ON table_collect.collect_id = table_collect_dir_cross.collect_id WHERE table_collect_dir_cross.collect_dir_id = ?", _dir.getId())));
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDirWithCollect(final String dirId) {
    // Deletes every entry linked to dirId, including entries also linked to other dirs. The links
    // stay until deleteDirCrossRefs removes them.
    execute("DELETE FROM table_collect where collect_id IN (SELECT collect_id FROM table_collect_dir_cross where collect_dir_id=?)", dirId);
  }

  @Override
  public void deleteDirCrossRefs(final String dirId) {
    // Removes only the links. The dir and entry rows are left in place.
    execute("DELETE FROM table_collect_dir_cross where collect_dir_id=?", dirId);
  }

  @Override
  public void deleteCollect(final String collectId) {
    // Removes only the entry row; cross rows that point at it remain.
    execute("DELETE FROM table_collect where collect_id=?", collectId);
  }

  @Override
  public void deleteCollectFromDir(final String collectId, final String dirId) {
    // Unlinks one entry from one dir and keeps both rows.
    execute("DELETE FROM table_collect_dir_cross where collect_id=? and collect_dir_id=?", collectId, dirId);
  }

  @Override
  public void deleteCollect(final String collectId, final String dirId) {
    CollectDao.DefaultImpls.deleteCollect(CollectDao_Impl.this, collectId, dirId);
  }

  @Override
  public void deleteCollectDir(final String dirId) {
    // Removes the dir row alone; its links and entries are untouched.
    execute("DELETE FROM table_collect_dir where collect_dir_id=?", dirId);
  }

  @Override
  public void deleteDirAndCollects(final String dirName) {
    CollectDao.DefaultImpls.deleteDirAndCollects(CollectDao_Impl.this, dirName);
  }

  @Override
  public int getCollectSize() {
    return count("SELECT Count(*) FROM table_collect");
  }

  @Override
  public int getCollectSizeInDir(final String dirId) {
    // Counts links rather than entry rows. The pair key rules out duplicate links, so this is the
    // number of entries linked to dirId, whether or not their table_collect rows still exist.
    return count("SELECT Count(*) FROM table_collect_dir_cross WHERE collect_dir_id = ?", dirId);
  }

  @Override
  public int getCollectSize(final String dirId) {
    return CollectDao.DefaultImpls.getCollectSize(CollectDao_Impl.this, dirId);
  }

  @Override
  public int getCollectDirSize() {
    return count("SELECT Count(*) FROM table_collect_dir");
  }

  @Override
  public DBCollectDir getCollectDir(final String name) {
    // The schema in ImageDataBase_Impl puts no unique constraint on name, so with several matches
    // the cursor's first row is returned. With no match the result is null.
    final List<DBCollectDir> _list = queryDirs("SELECT * FROM table_collect_dir WHERE name = ?", name);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<DBCollect> getPagedCollect(final int page, final int size) {
    // Binds size, page and size to give LIMIT size OFFSET page*size, so pages count from 0. For
    // example, page 2 with size 20 returns rows 41 to 60. There is no ORDER BY, so rows come in
    // SQLite's scan order.
    return queryCollects("SELECT * FROM table_collect LIMIT ? offset ?*?", size, page, size);
  }

  @Override
  public List<DBCollectDir> getPagedCollectDir(final int page, final int size) {
    // Uses the same page arithmetic as getPagedCollect, applied to dirs.
    return queryDirs("SELECT * FROM table_collect_dir LIMIT ? offset ?*?", size, page, size);
  }

  @Override
  public DBCollect getCollect(final String id) {
    // A lookup by primary key returns at most one row, or null when none matches.
    final List<DBCollect> _list = queryCollects("SELECT * FROM table_collect WHERE collect_id = ?", id);
    return _list.isEmpty() ? null : _list.get(0);
  }

  /**
   * Runs one write statement in its own transaction. The statement is compiled before the
   * transaction opens and closed after it ends, even if the write throws. An IOException from
   * close is dropped because the write has already committed or rolled back by then.
   */
  private void execute(final String sql, final Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    // args are passed in the order of the ? placeholders in sql.
    UploadHistoryDao_Impl.bindAll(_stmt, args);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  private int count(final String sql, final Object... args) {
    // acquire takes a pooled query sized for args.length placeholders. release in finally returns
    // it to the pool, so _statement must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    UploadHistoryDao_Impl.bindAll(_statement, args);
    __db.assertNotSuspendingTransaction();
    // With maybeCopy false and no cancellation signal, the cursor is read directly.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty cursor gives 0 instead of throwing.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<DBCollectDir> queryDirs(final String sql, final Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    UploadHistoryDao_Impl.bindAll(_statement, args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing. Every
      // SELECT passed to queryDirs must therefore return all three dir columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_dir_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<DBCollectDir> _result = new ArrayList<DBCollectDir>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new DBCollectDir(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName),
            _cursor.getLong(_cursorIndexOfCreateTime)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<DBCollect> queryCollects(final String sql, final Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    UploadHistoryDao_Impl.bindAll(_statement, args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every SELECT passed in must return all eight columns. The join in getDirWithCollects
      // selects table_collect.*, which supplies exactly these.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // The list is sized to the row count, so filling it never resizes.
      final List<DBCollect> _result = new ArrayList<DBCollect>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new DBCollect(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUrl),
            _cursor.getString(_cursorIndexOfFileName), _cursor.getString(_cursorIndexOfPath),
            _cursor.getString(_cursorIndexOfPlatform), _cursor.getString(_cursorIndexOfQuality),
            _cursor.getString(_cursorIndexOfUserId), _cursor.getLong(_cursorIndexOfCreateTime)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps straight to String or long.
   * ImageDataBase_Impl reports this list for CollectDao.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
