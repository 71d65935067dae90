/*
 * Reads and writes Gitee configurations in table_gitee on the Room database passed in. The
 * constructor builds one insert adapter and two shared delete statements. getList maps every row
 * into a GiteeConfiguration by column name. addToDBAndSp and check run GiteeDao's default bodies
 * inside one transaction opened here, so whatever those bodies write commits or rolls back as a
 * unit.
 */
package com.quaravex.prinevex.persistence.sqlitedb;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaravex.prinevex.persistence.GiteeConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for table_gitee, written by hand in the shape of the other *Dao_Impl classes.
 */
public final class GiteeDao_Impl implements GiteeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GiteeConfiguration> __insertionAdapterOfGiteeConfiguration;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public GiteeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A row that clashes on the table's key is replaced instead of rejected, so adding the same
    // configuration again overwrites it.
    this.__insertionAdapterOfGiteeConfiguration = new EntityInsertionAdapter<GiteeConfiguration>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_gitee` (`owner`,`repo`,`branch`,`token`,`save_path`,`save_paths`,`create_time`,`is_check`,`id`,`alia`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GiteeConfiguration value) {
        stmt.bindString(1, value.getOwner());
        stmt.bindString(2, value.getRepo());
        stmt.bindString(3, value.getBranch());
        stmt.bindString(4, value.getToken());
        stmt.bindString(5, value.getSavePath());
        stmt.bindString(6, value.getSavePaths());
        stmt.bindLong(7, value.getCreateTime());
        // is_check is stored as 1 or 0, and getList reads any nonzero value back as true.
        stmt.bindLong(8, value.isCheck() ? 1 : 0);
        stmt.bindString(9, value.getId());
        stmt.bindString(10, value.getAlia());
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and hands out the same statement through
    // acquire. release makes it available again, so each acquire must be paired with release in a
    // finally block.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM table_gitee";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM table_gitee WHERE id = ?";
      }
    };
  }

  @Override
  public void add(final GiteeConfiguration giteeConfiguration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGiteeConfiguration.insert(giteeConfiguration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addToDBAndSp(final List<GiteeConfiguration> list, final boolean clear) {
    // The transaction nests inside any transaction the caller already holds. Changes reach the
    // file only when the outermost transaction ends successfully.
    __db.beginTransaction();
    try {
      GiteeDao.DefaultImpls.addToDBAndSp(GiteeDao_Impl.this, list, clear);
      // If the default body throws, this line is skipped and every write the body made is rolled
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void check(final String configId) {
    __db.beginTransaction();
    try {
      // Gets the same all-or-nothing wrapping as addToDBAndSp.
      GiteeDao.DefaultImpls.check(GiteeDao_Impl.this, configId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row; an already empty table stays unchanged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String configId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // The id is bound before the transaction opens. An unknown id deletes nothing.
    _stmt.bindString(1, configId);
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
  public List<GiteeConfiguration> getList() {
    final String _sql = "SELECT * FROM table_gitee";
    // The query has no placeholders, so the pooled query is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfRepo = CursorUtil.getColumnIndexOrThrow(_cursor, "repo");
      final int _cursorIndexOfBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "branch");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "save_path");
      final int _cursorIndexOfSavePaths = CursorUtil.getColumnIndexOrThrow(_cursor, "save_paths");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_check");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlia = CursorUtil.getColumnIndexOrThrow(_cursor, "alia");
      // The list is sized to the row count, so filling it never resizes.
      final List<GiteeConfiguration> _result = new ArrayList<GiteeConfiguration>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Argument order must match the GiteeConfiguration constructor.
        _result.add(new GiteeConfiguration(_cursor.getString(_cursorIndexOfOwner),
            _cursor.getString(_cursorIndexOfRepo), _cursor.getString(_cursorIndexOfBranch),
            _cursor.getString(_cursorIndexOfToken), _cursor.getString(_cursorIndexOfSavePath),
            _cursor.getString(_cursorIndexOfSavePaths), _cursor.getLong(_cursorIndexOfCreateTime),
            _cursor.getInt(_cursorIndexOfIsCheck) != 0, _cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfAlia)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column is a String, long or 0/1 int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
