/*
 * Stores and reads CodingConfiguration rows in the SQLite table table_coding through Room. The
 * constructor builds one insertion adapter and two shared delete statements over the given
 * RoomDatabase. Each write method wraps its work in begin, setTransactionSuccessful and end, so a
 * thrown exception rolls the change back. addToDBAndSp and check run the logic in
 * CodingDao.DefaultImpls inside one transaction, so the calls that logic makes back into this
 * object share it. getList maps every row back into a CodingConfiguration, newest create_time
 * first.
 */
package com.quaravex.prinevex.persistence.sqlitedb;

import android.database.Cursor;

import com.quaravex.prinevex.persistence.CodingConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CodingDao_Impl implements CodingDao {
  /**
   * The database every statement and transaction in this class runs on.
   */
  private final RoomDatabase __db;

  /**
   * Binds a configuration's twelve fields to an INSERT OR REPLACE statement, so a row that
   * collides on a unique or primary key replaces the stored row instead of raising an error.
   */
  private final EntityInsertionAdapter<CodingConfiguration> __insertionAdapterOfCodingConfiguration;

  /**
   * Reusable statement that empties table_coding; it is acquired and released around each clear
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Reusable statement that deletes the rows matching one id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public CodingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCodingConfiguration = new EntityInsertionAdapter<CodingConfiguration>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes used below: index 1 is token and index 12
        // is alia.
        return "INSERT OR REPLACE INTO `table_coding` (`token`,`cookie`,`user`,`branch`,`project`,`repo`,`save_path`,`save_paths`,`create_time`,`is_check`,`id`,`alia`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CodingConfiguration value) {
        // Each nullable string is bound as SQL NULL when absent, because bindString is only given
        // non-null values.
        if (value.getCodingToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCodingToken());
        }
        if (value.getCodingCookie() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCodingCookie());
        }
        if (value.getCodingUser() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCodingUser());
        }
        if (value.getCodingBranch() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCodingBranch());
        }
        if (value.getCodingProject() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCodingProject());
        }
        if (value.getCodingRepository() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCodingRepository());
        }
        if (value.getCodingSavePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCodingSavePath());
        }
        if (value.getCodingSavePaths() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCodingSavePaths());
        }
        // create_time is a primitive long, so it is bound as an integer with no null branch.
        stmt.bindLong(9, value.getCreateTime());
        final int _tmp;
        // SQLite has no boolean type, so is_check is stored as 1 for true and 0 for false.
        _tmp = value.isCheck() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        // Position 11 is id, the column that deleteById matches on.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getId());
        }
        if (value.getAlia() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAlia());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM table_coding";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_coding WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void add(final CodingConfiguration item) {
    // Fails fast if called from inside a suspending transaction, which this blocking call could
    // not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because the statement is INSERT OR REPLACE, adding an item whose key already exists
      // overwrites the earlier row.
      __insertionAdapterOfCodingConfiguration.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached, ending the transaction rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public void addToDBAndSp(final List<CodingConfiguration> list, final boolean isSelect) {
    // The whole delegated routine runs in one transaction, so if it throws partway through, every
    // write it made through this database is undone together.
    __db.beginTransaction();
    try {
      CodingDao.DefaultImpls.addToDBAndSp(CodingDao_Impl.this, list, isSelect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void check(final String token) {
    __db.beginTransaction();
    try {
      // Follows the same pattern as addToDBAndSp: the delegated work for the given token commits
      // only if it returns normally.
      CodingDao.DefaultImpls.check(CodingDao_Impl.this, token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so the shared
    // instance can be reused by the next call even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A null id binds NULL, and because id = NULL is never true in SQL, the delete then matches no
    // rows.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended, so it goes back for reuse
      // once the delete is finished.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<CodingConfiguration> getList() {
    // Sorting by create_time descending puts the most recently created configuration first in the
    // returned list.
    final String _sql = "SELECT * FROM  table_coding ORDER BY create_time DESC";
    // The second argument is 0 because the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the mapping does not depend
      // on the table's physical column order; a missing column makes the lookup throw.
      final int _cursorIndexOfCodingToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfCodingCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfCodingUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfCodingBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "branch");
      final int _cursorIndexOfCodingProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
      final int _cursorIndexOfCodingRepository = CursorUtil.getColumnIndexOrThrow(_cursor, "repo");
      final int _cursorIndexOfCodingSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "save_path");
      final int _cursorIndexOfCodingSavePaths = CursorUtil.getColumnIndexOrThrow(_cursor, "save_paths");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_check");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlia = CursorUtil.getColumnIndexOrThrow(_cursor, "alia");
      // The list is presized from getCount, and an empty table yields an empty list rather than
      // null.
      final List<CodingConfiguration> _result = new ArrayList<CodingConfiguration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CodingConfiguration _item;
        final String _tmpCodingToken;
        if (_cursor.isNull(_cursorIndexOfCodingToken)) {
          _tmpCodingToken = null;
        } else {
          _tmpCodingToken = _cursor.getString(_cursorIndexOfCodingToken);
        }
        final String _tmpCodingCookie;
        if (_cursor.isNull(_cursorIndexOfCodingCookie)) {
          _tmpCodingCookie = null;
        } else {
          _tmpCodingCookie = _cursor.getString(_cursorIndexOfCodingCookie);
        }
        final String _tmpCodingUser;
        if (_cursor.isNull(_cursorIndexOfCodingUser)) {
          _tmpCodingUser = null;
        } else {
          _tmpCodingUser = _cursor.getString(_cursorIndexOfCodingUser);
        }
        final String _tmpCodingBranch;
        if (_cursor.isNull(_cursorIndexOfCodingBranch)) {
          _tmpCodingBranch = null;
        } else {
          _tmpCodingBranch = _cursor.getString(_cursorIndexOfCodingBranch);
        }
        final String _tmpCodingProject;
        if (_cursor.isNull(_cursorIndexOfCodingProject)) {
          _tmpCodingProject = null;
        } else {
          _tmpCodingProject = _cursor.getString(_cursorIndexOfCodingProject);
        }
        final String _tmpCodingRepository;
        if (_cursor.isNull(_cursorIndexOfCodingRepository)) {
          _tmpCodingRepository = null;
        } else {
          _tmpCodingRepository = _cursor.getString(_cursorIndexOfCodingRepository);
        }
        final String _tmpCodingSavePath;
        if (_cursor.isNull(_cursorIndexOfCodingSavePath)) {
          _tmpCodingSavePath = null;
        } else {
          _tmpCodingSavePath = _cursor.getString(_cursorIndexOfCodingSavePath);
        }
        final String _tmpCodingSavePaths;
        if (_cursor.isNull(_cursorIndexOfCodingSavePaths)) {
          _tmpCodingSavePaths = null;
        } else {
          _tmpCodingSavePaths = _cursor.getString(_cursorIndexOfCodingSavePaths);
        }
        final long _tmpCreateTime;
        // create_time and is_check map to primitives, so they are read without the isNull check
        // used for the string columns.
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        // Any nonzero stored value reads as true: for example, a stored 1 gives true and a stored
        // 0 gives false, which mirrors how bind wrote the value.
        _tmpCheck = _tmp != 0;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAlia;
        if (_cursor.isNull(_cursorIndexOfAlia)) {
          _tmpAlia = null;
        } else {
          _tmpAlia = _cursor.getString(_cursorIndexOfAlia);
        }
        // The argument order must match the CodingConfiguration constructor's parameter order;
        // because most fields are Strings, a mismatch would silently swap values rather than fail
        // to compile.
        _item = new CodingConfiguration(_tmpCodingToken,_tmpCodingCookie,_tmpCodingUser,_tmpCodingBranch,_tmpCodingProject,_tmpCodingRepository,_tmpCodingSavePath,_tmpCodingSavePaths,_tmpCreateTime,_tmpCheck,_tmpId,_tmpAlia);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query statement released even if mapping throws, which
      // returns the acquired RoomSQLiteQuery for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to a String, long or boolean, so no type
   * converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
