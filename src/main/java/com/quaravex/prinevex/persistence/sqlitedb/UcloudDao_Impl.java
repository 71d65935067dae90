/*
 * Stores and reads UCloudConfiguration records in the SQLite table table_ucloud through Room. The
 * constructor builds an insertion adapter and two reusable delete statements, all tied to the same
 * database. add, clear and deleteById each run their single statement inside their own
 * transaction. addToDBAndSp and check hand their work to the interface's default implementations,
 * wrapped in one transaction so all their steps commit or roll back together. getList reads every
 * row newest first and rebuilds each object from its ten columns.
 */
package com.quaravex.prinevex.persistence.sqlitedb;

import android.database.Cursor;

import com.quaravex.prinevex.persistence.UCloudConfiguration;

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

public final class UcloudDao_Impl implements UcloudDao {
  /**
   * Database that every statement, query and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and the mapping from object fields to placeholders; INSERT OR REPLACE
   * means a row that conflicts with an existing key overwrites it instead of failing.
   */
  private final EntityInsertionAdapter<UCloudConfiguration> __insertionAdapterOfUCloudConfiguration;

  /**
   * Reusable statement that empties the table; acquire it before use and release it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Reusable statement that deletes rows matching one id, bound at placeholder 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public UcloudDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUCloudConfiguration = new EntityInsertionAdapter<UCloudConfiguration>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder indexes 1 to 10, which bind below must follow
        // exactly.
        return "INSERT OR REPLACE INTO `table_ucloud` (`public_key`,`private_key`,`host`,`custom_host`,`create_time`,`is_check`,`id`,`alia`,`save_path`,`save_paths`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UCloudConfiguration value) {
        // Each nullable text field is checked first so that a missing value is stored as SQL NULL
        // rather than passed to bindString.
        if (value.getUcloudPublicKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUcloudPublicKey());
        }
        if (value.getUcloudPrivateKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUcloudPrivateKey());
        }
        if (value.getUcloudHost() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUcloudHost());
        }
        if (value.getUcloudCustomHost() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUcloudCustomHost());
        }
        // Create time is a primitive long, so it is bound directly with no null check.
        stmt.bindLong(5, value.getUcloudCreateTime());
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false; getList treats any
        // nonzero value as true.
        _tmp = value.getUcloudIsCheck() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getUcloudId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUcloudId());
        }
        if (value.getUcloudAlia() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUcloudAlia());
        }
        if (value.getUcloudSavePath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUcloudSavePath());
        }
        if (value.getUcloudSavePaths() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUcloudSavePaths());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_ucloud";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_ucloud WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void add(final UCloudConfiguration ucloudConfiguration) {
    // Fails fast when called from inside a suspending transaction, where a blocking transaction
    // could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      __insertionAdapterOfUCloudConfiguration.insert(ucloudConfiguration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addToDBAndSp(final List<UCloudConfiguration> ucloudList, final boolean saveToSp) {
    // Everything the default implementation writes through this DAO joins this open transaction,
    // so a failure partway undoes the earlier writes of the same call.
    __db.beginTransaction();
    try {
      // Passes this instance so the default body calls back into this class's add, clear or other
      // methods.
      UcloudDao.DefaultImpls.addToDBAndSp(UcloudDao_Impl.this, ucloudList, saveToSp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void check(final String checkId) {
    __db.beginTransaction();
    try {
      // Whatever updates the default check makes commit together or not at all.
      UcloudDao.DefaultImpls.check(UcloudDao_Impl.this, checkId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released in the finally block after
    // it ends, so the next caller can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause: every row is removed, and an empty table is simply left empty.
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
    // A null id binds NULL, and because id = NULL is never true in SQL, no row is deleted.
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
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<UCloudConfiguration> getList() {
    // Newest first by create_time; rows with equal times come back in no fixed order.
    final String _sql = "SELECT * FROM  table_ucloud ORDER BY create_time DESC";
    // The query has no placeholders, so zero arguments are declared.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the read runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws here
      // instead of giving wrong data later.
      final int _cursorIndexOfUcloudPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key");
      final int _cursorIndexOfUcloudPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
      final int _cursorIndexOfUcloudHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfUcloudCustomHost = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_host");
      final int _cursorIndexOfUcloudCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUcloudIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_check");
      final int _cursorIndexOfUcloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUcloudAlia = CursorUtil.getColumnIndexOrThrow(_cursor, "alia");
      final int _cursorIndexOfUcloudSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "save_path");
      final int _cursorIndexOfUcloudSavePaths = CursorUtil.getColumnIndexOrThrow(_cursor, "save_paths");
      // Sized to the row count so the list does not grow while rows are added.
      final List<UCloudConfiguration> _result = new ArrayList<UCloudConfiguration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UCloudConfiguration _item;
        final String _tmpUcloudPublicKey;
        if (_cursor.isNull(_cursorIndexOfUcloudPublicKey)) {
          _tmpUcloudPublicKey = null;
        } else {
          _tmpUcloudPublicKey = _cursor.getString(_cursorIndexOfUcloudPublicKey);
        }
        final String _tmpUcloudPrivateKey;
        if (_cursor.isNull(_cursorIndexOfUcloudPrivateKey)) {
          _tmpUcloudPrivateKey = null;
        } else {
          _tmpUcloudPrivateKey = _cursor.getString(_cursorIndexOfUcloudPrivateKey);
        }
        final String _tmpUcloudHost;
        if (_cursor.isNull(_cursorIndexOfUcloudHost)) {
          _tmpUcloudHost = null;
        } else {
          _tmpUcloudHost = _cursor.getString(_cursorIndexOfUcloudHost);
        }
        final String _tmpUcloudCustomHost;
        if (_cursor.isNull(_cursorIndexOfUcloudCustomHost)) {
          _tmpUcloudCustomHost = null;
        } else {
          _tmpUcloudCustomHost = _cursor.getString(_cursorIndexOfUcloudCustomHost);
        }
        final long _tmpUcloudCreateTime;
        _tmpUcloudCreateTime = _cursor.getLong(_cursorIndexOfUcloudCreateTime);
        final boolean _tmpUcloudIsCheck;
        final int _tmp;
        // For example, a stored 1 becomes true and a stored 0 becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfUcloudIsCheck);
        _tmpUcloudIsCheck = _tmp != 0;
        final String _tmpUcloudId;
        if (_cursor.isNull(_cursorIndexOfUcloudId)) {
          _tmpUcloudId = null;
        } else {
          _tmpUcloudId = _cursor.getString(_cursorIndexOfUcloudId);
        }
        final String _tmpUcloudAlia;
        if (_cursor.isNull(_cursorIndexOfUcloudAlia)) {
          _tmpUcloudAlia = null;
        } else {
          _tmpUcloudAlia = _cursor.getString(_cursorIndexOfUcloudAlia);
        }
        final String _tmpUcloudSavePath;
        if (_cursor.isNull(_cursorIndexOfUcloudSavePath)) {
          _tmpUcloudSavePath = null;
        } else {
          _tmpUcloudSavePath = _cursor.getString(_cursorIndexOfUcloudSavePath);
        }
        final String _tmpUcloudSavePaths;
        if (_cursor.isNull(_cursorIndexOfUcloudSavePaths)) {
          _tmpUcloudSavePaths = null;
        } else {
          _tmpUcloudSavePaths = _cursor.getString(_cursorIndexOfUcloudSavePaths);
        }
        // The arguments must follow the constructor's parameter order, which is the same as the
        // column order of the insert.
        _item = new UCloudConfiguration(_tmpUcloudPublicKey,_tmpUcloudPrivateKey,_tmpUcloudHost,_tmpUcloudCustomHost,_tmpUcloudCreateTime,_tmpUcloudIsCheck,_tmpUcloudId,_tmpUcloudAlia,_tmpUcloudSavePath,_tmpUcloudSavePaths);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the query object is returned for
      // reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to text, a long or a boolean inline, with no
   * type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
