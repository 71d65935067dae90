/*
 * Stores and reads the upload history, rows of table_image mapped to DBImage, using Room's runtime
 * classes alone. Reads go through query, which binds the arguments with bindAll, walks the cursor
 * and builds one DBImage per row. Counts go through count, and deletes go through execute, which
 * runs one statement in its own transaction. save writes through the insertion adapter built in
 * the constructor, also inside a transaction. The success reads filter upload_state = 1 and the
 * uploading reads filter negative states. delete(String[]), changeState and updateCollect run the
 * bodies that the UploadHistoryDao interface gives itself.
 */
package com.quaravex.prinevex.persistence.sqlitedb;

import android.database.Cursor;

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
 * Room DAO for table_image, written by hand over room-runtime (no room-compiler runs). The SQL is
 * the DAO's, with each :name turned into a bound ? in order of appearance.
 */
public final class UploadHistoryDao_Impl implements UploadHistoryDao {
  /**
   * The database that every statement, query and transaction of this DAO runs on.
   */
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused by save; it compiles its INSERT from createQuery and fills it
   * through bind.
   */
  private final EntityInsertionAdapter<DBImage> __insertionAdapterOfDBImage;

  public UploadHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBImage = new EntityInsertionAdapter<DBImage>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row whose key clashes with a stored one replaces that row
        // instead of failing, so saving a DBImage whose key is already stored overwrites it.
        return "INSERT OR REPLACE INTO `table_image` (`id`,`uri`,`path`,`name`,`mime_type`,`url`,`platform`,`create_time`,`alias`,`upload_state`,`size`,`quality`,`save_path`,`collected`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBImage value) {
        // Index n binds the nth ? of createQuery, so this order must follow the column list there.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getUri());
        stmt.bindString(3, value.getPath());
        stmt.bindString(4, value.getName());
        stmt.bindString(5, value.getMimeType());
        stmt.bindString(6, value.getUrl());
        stmt.bindString(7, value.getPlatform());
        stmt.bindLong(8, value.getCreateTime());
        stmt.bindString(9, value.getAlias());
        stmt.bindString(10, value.getUploadState());
        stmt.bindLong(11, value.getSize());
        stmt.bindLong(12, value.getQuality());
        stmt.bindString(13, value.getSavePath());
        // SQLite has no boolean type, so collected is stored as 1 or 0, and query reads any
        // non-zero value back as true.
        stmt.bindLong(14, value.getCollected() ? 1 : 0);
      }
    };
  }

  @Override
  public List<DBImage> getUploadSuccessImages(final int size) {
    // Rows come newest first by create_time, and size caps the count; for example, size 10 gives
    // at most the ten latest rows with upload_state 1.
    return query("select * from table_image where upload_state = 1 order by create_time desc limit ?", size);
  }

  @Override
  public List<DBImage> getUploadingImages(final int page, final int size) {
    // The three ? take size, page and size in that order, so the offset is page*size and pages
    // start at 0: page 2 with size 20 skips 40 rows and returns rows 41 to 60. There is no order
    // by, so the row order across pages is up to SQLite.
    return query("select * from table_image where upload_state >= -100 and upload_state < 0 limit ? offset ?*?", size, page, size);
  }

  @Override
  public List<DBImage> getUploadSuccessPage(final int page, final int size) {
    // Pages the same way as getUploadingImages, but over rows with upload_state 1, sorted newest
    // first.
    return query("select * from table_image where upload_state = 1 order by create_time desc limit ? offset ?*?", size, page, size);
  }

  @Override
  public int getUploadSuccessCount() {
    // count returns 0 if the cursor has no row.
    return count("select count(*) from table_image where upload_state = 1");
  }

  @Override
  public int getUploadingCount() {
    return count("select count(*) from table_image where upload_state<0");
  }

  @Override
  public void save(final DBImage bean) {
    // Room's guard against running this blocking write inside a transaction opened by a suspending
    // Room call; in that case it throws instead.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBImage.insert(bean);
      // Without this mark, endTransaction rolls the insert back, so an exception from insert
      // leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DBImage> getByFileUrl(final String url) {
    return query("select * from table_image where url = ? limit 1", url);
  }

  @Override
  public List<DBImage> getByFileUri(final String uri) {
    return query("select * from table_image where uri = ?", uri);
  }

  @Override
  public void deleteByUrl(final String url) {
    execute("delete from table_image where url = ?", url);
  }

  @Override
  public DBImage get(final String id) {
    // The id argument is compared with the uri column, the same column that delete(String)
    // matches.
    final List<DBImage> _list = query("select * from table_image where uri = ? limit 1", id);
    // When no row matches, the result is null.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public void delete(final String id) {
    execute("delete from table_image where uri = ?", id);
  }

  @Override
  public void delete(final String[] ids) {
    // Runs UploadHistoryDao's own Kotlin body for this method, reached through DefaultImpls;
    // passing this lets that body call back into the queries here.
    UploadHistoryDao.DefaultImpls.delete(UploadHistoryDao_Impl.this, ids);
  }

  @Override
  public void deleteAll() {
    execute("delete from table_image");
  }

  @Override
  public void clearUploading() {
    // Removes every negative state, with no -100 floor as in getUploadingImages.
    execute("delete from table_image where upload_state < 0");
  }

  @Override
  public void clearCodingUploading() {
    // Only rows with state 0 whose platform equals the literal 'platform_coding' exactly are
    // removed.
    execute("delete from table_image where upload_state = 0 and platform = 'platform_coding'");
  }

  @Override
  public void changeState(final String fileUri, final String state, final String newUrl, final long code) {
    UploadHistoryDao.DefaultImpls.changeState(UploadHistoryDao_Impl.this, fileUri, state, newUrl, code);
  }

  @Override
  public void updateCollect(final String uri, final boolean collect) {
    UploadHistoryDao.DefaultImpls.updateCollect(UploadHistoryDao_Impl.this, uri, collect);
  }

  /**
   * The arguments are bound before the transaction begins. The statement then runs and is marked
   * successful, and it is closed after endTransaction even when execution throws.
   */
  private void execute(final String sql, final Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bindAll(_stmt, args);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        // close is declared to throw IOException because the statement is Closeable; any such
        // error is dropped here.
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Binds args[i] to parameter i+1, because SQLite numbers parameters from 1. An Integer binds as
   * a long; every other value is cast to String, so a Long or any other type fails with
   * ClassCastException.
   */
  static void bindAll(final androidx.sqlite.db.SupportSQLiteProgram _stmt, final Object... args) {
    for (int _i = 0; _i < args.length; _i++) {
      if (args[_i] instanceof Integer) {
        _stmt.bindLong(_i + 1, (Integer) args[_i]);
      } else {
        _stmt.bindString(_i + 1, (String) args[_i]);
      }
    }
  }

  private int count(final String sql) {
    // There are no parameters, so the pooled query is acquired with 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Reads the first column of the single count row; an empty cursor gives 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      // Closing the cursor and then releasing the query returns the query to Room's pool; both
      // steps run even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  private List<DBImage> query(final String sql, final Object... args) {
    // Acquired with one slot per argument, so the number of ? in sql must equal args.length.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bindAll(_statement, args);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException rather than reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "save_path");
      final int _cursorIndexOfCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "collected");
      // getCount sizes the list up front. The cursor starts before the first row, so the first
      // moveToNext lands on row one.
      final List<DBImage> _result = new ArrayList<DBImage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Argument order must match the DBImage constructor.
        _result.add(new DBImage(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUri),
            _cursor.getString(_cursorIndexOfPath), _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfMimeType), _cursor.getString(_cursorIndexOfUrl),
            _cursor.getString(_cursorIndexOfPlatform), _cursor.getLong(_cursorIndexOfCreateTime),
            _cursor.getString(_cursorIndexOfAlias), _cursor.getString(_cursorIndexOfUploadState),
            _cursor.getInt(_cursorIndexOfSize), _cursor.getInt(_cursorIndexOfQuality),
            _cursor.getString(_cursorIndexOfSavePath), _cursor.getInt(_cursorIndexOfCollected) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed, since every column maps straight to a String, long, int or
    // boolean.
    return Collections.emptyList();
  }
}
