/*
 * Stores and reads DiyCloudConfiguration rows in the SQLite table table_diy through a Room
 * database. The constructor prepares one insert-or-replace adapter and two reusable delete
 * statements, all tied to the same RoomDatabase. add, clear and deleteById each run their single
 * statement inside their own transaction. addToDBAndSp and check pass this DAO to the interface's
 * DefaultImpls logic inside one transaction, so that work commits or rolls back as a unit. getList
 * maps every row back into a configuration object, newest create_time first.
 */
package com.quaravex.prinevex.persistence.sqlitedb;

import android.database.Cursor;

import com.quaravex.prinevex.persistence.DiyCloudConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DiyDao_Impl implements DiyDao {
  // Database that every statement and transaction in this class goes through.
  private final RoomDatabase __db;

  // Writes one configuration per call; with INSERT OR REPLACE, a row that breaks a uniqueness
  // constraint, such as a repeated key, is deleted and the new row written in its place.
  private final EntityInsertionAdapter<DiyCloudConfiguration> __insertionAdapterOfDiyCloudConfiguration;

  // Compiled once and reused; every acquire must be paired with a release, as clear does in its
  // finally block.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public DiyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiyCloudConfiguration = new EntityInsertionAdapter<DiyCloudConfiguration>(__db) {
      @Override
      public String createQuery() {
        // The eleven column names are in the same order as the bind indexes below, so reordering
        // or adding a column means renumbering every bind call.
        return "INSERT OR REPLACE INTO `table_diy` (`create_time`,`is_check`,`method`,`mediaType`,`host`,`imageField`,`extras`,`headers`,`responseImg`,`alia`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiyCloudConfiguration value) {
        stmt.bindLong(1, value.getCreateTime());
        final int _tmp;
        // is_check is stored as an integer, and getList turns any nonzero value back into true.
        _tmp = value.isCheck() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Each nullable string is bound as SQL NULL explicitly, because the statement does not
        // accept a null string.
        if (value.getMethod() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMethod());
        }
        if (value.getMediaType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMediaType());
        }
        if (value.getHost() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHost());
        }
        if (value.getImageField() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageField());
        }
        if (value.getExtras() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExtras());
        }
        if (value.getHeaders() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHeaders());
        }
        if (value.getResponseImg() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getResponseImg());
        }
        if (value.getAlia() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAlia());
        }
        // id is bound last, at index 11, matching its place at the end of the column list.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM table_diy";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_diy WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void add(final DiyCloudConfiguration diyCloudConfiguration) {
    // Room check that throws if this blocking call is made while a suspending transaction is
    // active.
    this.__db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached; if
    // insert throws, the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDiyCloudConfiguration.insert(diyCloudConfiguration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addToDBAndSp(final List<DiyCloudConfiguration> configurations, final boolean init) {
    __db.beginTransaction();
    try {
      // The shared default logic gets this DAO, so any writes it makes through it fall inside the
      // transaction opened above.
      DiyDao.DefaultImpls.addToDBAndSp(this, configurations, init);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void check(final String alia) {
    __db.beginTransaction();
    try {
      // Same pattern as addToDBAndSp: the default check logic runs inside one transaction.
      DiyDao.DefaultImpls.check(this, alia);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it returns to
    // reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by the call but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String id) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and in SQL "id = NULL" is never true, so deleteById(null) deletes no
    // rows.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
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
  public List<DiyCloudConfiguration> getList() {
    // Rows are sorted newest first, e.g. create_time 200 comes back before 100.
    final String _sql = "SELECT * FROM  table_diy ORDER BY create_time DESC";
    // The query has no placeholders, so it needs zero bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once before the loop; a missing column throws here rather
      // than giving wrong values later.
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_check");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfImageField = CursorUtil.getColumnIndexOrThrow(_cursor, "imageField");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      final int _cursorIndexOfResponseImg = CursorUtil.getColumnIndexOrThrow(_cursor, "responseImg");
      final int _cursorIndexOfAlia = CursorUtil.getColumnIndexOrThrow(_cursor, "alia");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized up front from the row count.
      final List<DiyCloudConfiguration> _result = new ArrayList<DiyCloudConfiguration>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DiyCloudConfiguration _item;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final boolean _tmpIsCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        // 1 maps to true and 0 to false.
        _tmpIsCheck = _tmp != 0;
        final String _tmpMethod;
        // A NULL column stays null instead of being read as a string.
        if (_cursor.isNull(_cursorIndexOfMethod)) {
          _tmpMethod = null;
        } else {
          _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
        }
        final String _tmpMediaType;
        if (_cursor.isNull(_cursorIndexOfMediaType)) {
          _tmpMediaType = null;
        } else {
          _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        }
        final String _tmpHost;
        if (_cursor.isNull(_cursorIndexOfHost)) {
          _tmpHost = null;
        } else {
          _tmpHost = _cursor.getString(_cursorIndexOfHost);
        }
        final String _tmpImageField;
        if (_cursor.isNull(_cursorIndexOfImageField)) {
          _tmpImageField = null;
        } else {
          _tmpImageField = _cursor.getString(_cursorIndexOfImageField);
        }
        final String _tmpExtras;
        if (_cursor.isNull(_cursorIndexOfExtras)) {
          _tmpExtras = null;
        } else {
          _tmpExtras = _cursor.getString(_cursorIndexOfExtras);
        }
        final String _tmpHeaders;
        if (_cursor.isNull(_cursorIndexOfHeaders)) {
          _tmpHeaders = null;
        } else {
          _tmpHeaders = _cursor.getString(_cursorIndexOfHeaders);
        }
        final String _tmpResponseImg;
        if (_cursor.isNull(_cursorIndexOfResponseImg)) {
          _tmpResponseImg = null;
        } else {
          _tmpResponseImg = _cursor.getString(_cursorIndexOfResponseImg);
        }
        final String _tmpAlia;
        if (_cursor.isNull(_cursorIndexOfAlia)) {
          _tmpAlia = null;
        } else {
          _tmpAlia = _cursor.getString(_cursorIndexOfAlia);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // Arguments follow the same column order as the insert, ending with id.
        _item = new DiyCloudConfiguration(_tmpCreateTime,_tmpIsCheck,_tmpMethod,_tmpMediaType,_tmpHost,_tmpImageField,_tmpExtras,_tmpHeaders,_tmpResponseImg,_tmpAlia,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both close and release run even if mapping a row throws, so neither the cursor nor the
      // pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  // The entity needs no type converters, so this list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
