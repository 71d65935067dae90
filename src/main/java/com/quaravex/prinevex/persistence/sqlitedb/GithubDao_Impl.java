/*
 * Reads and writes GitHub configurations in the table named by GithubDaoKt.GITHUB_TABLE_NAME, on
 * the Room database passed in. The constructor prepares one insert adapter and three shared delete
 * statements. Reads go through query, which binds string arguments and maps each row to a
 * GithubConfiguration by column name. addToDBAndSp and check wrap GithubDao's default bodies in
 * one transaction so their writes commit or roll back together. GithubConfigurationStore reads
 * through getGithubList and writes through addToDBAndSp.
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

import com.quaravex.prinevex.persistence.GithubConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for table_github, written by hand in the shape of the other *Dao_Impl classes.
 */
public final class GithubDao_Impl implements GithubDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GithubConfiguration> __insertionAdapterOfGithubConfiguration;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGithubByOwnerAndRepo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public GithubDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A row that clashes on the table's key is replaced instead of rejected.
    this.__insertionAdapterOfGithubConfiguration = new EntityInsertionAdapter<GithubConfiguration>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_github` (`owner`,`repo`,`branch`,`token`,`save_path`,`cdn`,`host`,`save_paths`,`create_time`,`is_check`,`id`,`alia`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GithubConfiguration value) {
        stmt.bindString(1, value.getOwner());
        stmt.bindString(2, value.getRepo());
        stmt.bindString(3, value.getBranch());
        stmt.bindString(4, value.getToken());
        stmt.bindString(5, value.getSavePath());
        // cdn and is_check are booleans stored as 1 or 0, and query reads any nonzero value back
        // as true.
        stmt.bindLong(6, value.getCdn() ? 1 : 0);
        stmt.bindString(7, value.getHost());
        stmt.bindString(8, value.getSavePaths());
        stmt.bindLong(9, value.getCreateTime());
        stmt.bindLong(10, value.isCheck() ? 1 : 0);
        stmt.bindString(11, value.getId());
        stmt.bindString(12, value.getAlia());
      }
    };
    // The SQL text is assembled from GITHUB_TABLE_NAME when the statement is first compiled. The
    // statement is then reused through acquire and release.
    this.__preparedStmtOfDeleteGithubByOwnerAndRepo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from " + GithubDaoKt.GITHUB_TABLE_NAME + " where owner = ? and repo = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from " + GithubDaoKt.GITHUB_TABLE_NAME + " where id = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from " + GithubDaoKt.GITHUB_TABLE_NAME;
      }
    };
  }

  @Override
  public void addGithub(final GithubConfiguration github) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGithubConfiguration.insert(github);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addToDBAndSp(final List<GithubConfiguration> list, final boolean clear) {
    __db.beginTransaction();
    try {
      // If the default body throws, setTransactionSuccessful is skipped and endTransaction rolls
      // back every write that body made.
      GithubDao.DefaultImpls.addToDBAndSp(GithubDao_Impl.this, list, clear);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void check(final String githubID) {
    __db.beginTransaction();
    try {
      // Gets the same all-or-nothing wrapping as addToDBAndSp, and it nests inside any transaction
      // the caller holds.
      GithubDao.DefaultImpls.check(GithubDao_Impl.this, githubID);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGithubByOwnerAndRepo(final String owner, final String repo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGithubByOwnerAndRepo.acquire();
    // owner binds to ?1 and repo to ?2, and every row matching both is removed.
    _stmt.bindString(1, owner);
    _stmt.bindString(2, repo);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGithubByOwnerAndRepo.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // The id is bound before the transaction opens. An unknown id deletes nothing.
    _stmt.bindString(1, id);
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
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row in the table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<GithubConfiguration> getGithubList() {
    // An empty array gives a query with no placeholders, so every row is returned.
    return query("select * from " + GithubDaoKt.GITHUB_TABLE_NAME, new String[0]);
  }

  @Override
  public List<GithubConfiguration> getGithubByOwnerAndRepo(final String user, final String repo) {
    // user is matched against the owner column. The result is a list because nothing in this query
    // limits it to one row.
    return query("select * from " + GithubDaoKt.GITHUB_TABLE_NAME + " where owner = ? and repo = ?", new String[] {user, repo});
  }

  /**
   * Binds args[i] to placeholder i+1. args must therefore list the values in the order their ?
   * marks appear in _sql, and its length, which sizes the pooled query, must equal their number.
   */
  private List<GithubConfiguration> query(final String _sql, final String[] args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      _statement.bindString(_i + 1, args[_i]);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfRepo = CursorUtil.getColumnIndexOrThrow(_cursor, "repo");
      final int _cursorIndexOfBranch = CursorUtil.getColumnIndexOrThrow(_cursor, "branch");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "save_path");
      final int _cursorIndexOfCdn = CursorUtil.getColumnIndexOrThrow(_cursor, "cdn");
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfSavePaths = CursorUtil.getColumnIndexOrThrow(_cursor, "save_paths");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "is_check");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlia = CursorUtil.getColumnIndexOrThrow(_cursor, "alia");
      // The list is sized to the row count, so filling it never resizes.
      final List<GithubConfiguration> _result = new ArrayList<GithubConfiguration>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Argument order must match the GithubConfiguration constructor.
        _result.add(new GithubConfiguration(_cursor.getString(_cursorIndexOfOwner),
            _cursor.getString(_cursorIndexOfRepo), _cursor.getString(_cursorIndexOfBranch),
            _cursor.getString(_cursorIndexOfToken), _cursor.getString(_cursorIndexOfSavePath),
            _cursor.getInt(_cursorIndexOfCdn) != 0, _cursor.getString(_cursorIndexOfHost),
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
