/*
 * Opens the Room database behind ImageDataBase, creating, validating and clearing its four tables
 * and handing out its two DAOs. createOpenHelper plugs a RoomOpenHelper delegate at schema version
 * 7 into the configured SQLite open-helper factory. The delegate creates the tables in a new file
 * and drops them on a destructive migration. After opening or migrating, it compares each table
 * with the expected shape through put and check. collectDao and uploadHistoryDao each build one
 * DAO lazily per database instance.
 */
package com.quaravex.prinevex.persistence.sqlitedb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for ImageDataBase, written by hand over room-runtime in the shape of
 * CloudDataBase_Impl. The schema is the one the migrations 1 to 7 build: table_image,
 * table_collect, table_collect_dir and table_collect_dir_cross with its collect_dir_id index.
 */
public final class ImageDataBase_Impl extends ImageDataBase {
    /**
     * Written into room_master_table, and passed to RoomOpenHelper as both the identity and the
     * legacy hash. RoomOpenHelper writes it after creating or migrating a file, and on later opens
     * it throws if the stored hash differs.
     */
    private static final String IDENTITY_HASH = "6f0ae4bd0c3b0b5c4d2f6f3e7c9a1d27";

    /**
     * volatile, so the double-checked lazy setup in collectDao hands other threads a fully built
     * DAO.
     */
    private volatile CollectDao _collectDao;

    /**
     * volatile for the same lazy setup, in uploadHistoryDao.
     */
    private volatile UploadHistoryDao _uploadHistoryDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 7 is the schema version: an older file is migrated up to 7 before onValidateSchema runs.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs only when the file has no schema yet. The DEFAULT clauses let inserts that
                // leave out those table_image columns still satisfy NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_image` (`id` TEXT NOT NULL, `uri` TEXT NOT NULL, `path` TEXT NOT NULL, `url` TEXT NOT NULL, `platform` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `upload_state` TEXT NOT NULL, `mime_type` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL DEFAULT '', `size` INTEGER NOT NULL DEFAULT 0, `quality` INTEGER NOT NULL DEFAULT -1, `save_path` TEXT NOT NULL DEFAULT '', `alias` TEXT NOT NULL DEFAULT '', `collected` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_collect` (`collect_id` TEXT NOT NULL, `url` TEXT NOT NULL, `file_name` TEXT NOT NULL, `path` TEXT NOT NULL, `platform` TEXT NOT NULL, `quality` TEXT NOT NULL, `user_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`collect_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_collect_dir` (`collect_dir_id` TEXT NOT NULL, `name` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`collect_dir_id`))");
                // The composite key allows one row per (entry, dir) pair, so an entry can sit in
                // many dirs and a dir can hold many entries without duplicate links.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_collect_dir_cross` (`collect_id` TEXT NOT NULL, `collect_dir_id` TEXT NOT NULL, PRIMARY KEY(`collect_id`, `collect_dir_id`))");
                // Serves the per-dir lookups, counts and deletes in CollectDao_Impl. The primary
                // key leads with collect_id, so it does not cover a search by collect_dir_id
                // alone.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_collect_dir_cross_collect_dir_id` ON `table_collect_dir_cross` (`collect_dir_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room keeps the hash in the row with id 42, and OR REPLACE overwrites any earlier
                // value.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops data as well as schema, for the four app tables only. room_master_table
                // stays for createAllTables to overwrite.
                _db.execSQL("DROP TABLE IF EXISTS `table_image`");
                _db.execSQL("DROP TABLE IF EXISTS `table_collect`");
                _db.execSQL("DROP TABLE IF EXISTS `table_collect_dir`");
                _db.execSQL("DROP TABLE IF EXISTS `table_collect_dir_cross`");
                // mCallbacks holds the callbacks registered on the database builder and may be
                // null when none were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set before the callbacks run, so a
                // callback's onOpen can already query and observe.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes the FTS sync triggers Room maintains before migrations change tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks each table, in the order image, collect, collect_dir, cross, against the shape
            // above; the first mismatch is returned.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Every column is expected NOT NULL. Primary-key position 1 marks id, and 0 marks
                // every other column.
                final HashMap<String, TableInfo.Column> _columnsTableImage = new HashMap<String, TableInfo.Column>(14);
                put(_columnsTableImage, "id", "TEXT", 1);
                put(_columnsTableImage, "uri", "TEXT", 0);
                put(_columnsTableImage, "path", "TEXT", 0);
                put(_columnsTableImage, "url", "TEXT", 0);
                put(_columnsTableImage, "platform", "TEXT", 0);
                put(_columnsTableImage, "create_time", "INTEGER", 0);
                put(_columnsTableImage, "upload_state", "TEXT", 0);
                put(_columnsTableImage, "mime_type", "TEXT", 0);
                put(_columnsTableImage, "name", "TEXT", 0);
                put(_columnsTableImage, "size", "INTEGER", 0);
                put(_columnsTableImage, "quality", "INTEGER", 0);
                put(_columnsTableImage, "save_path", "TEXT", 0);
                put(_columnsTableImage, "alias", "TEXT", 0);
                put(_columnsTableImage, "collected", "INTEGER", 0);
                // table_image is expected to have no indices, so any index found on it in the file
                // fails validation.
                RoomOpenHelper.ValidationResult _result = check(_db, "table_image", "DBImage", _columnsTableImage, new HashSet<TableInfo.Index>(0));
                if (!_result.isValid) {
                    return _result;
                }
                final HashMap<String, TableInfo.Column> _columnsTableCollect = new HashMap<String, TableInfo.Column>(8);
                put(_columnsTableCollect, "collect_id", "TEXT", 1);
                put(_columnsTableCollect, "url", "TEXT", 0);
                put(_columnsTableCollect, "file_name", "TEXT", 0);
                put(_columnsTableCollect, "path", "TEXT", 0);
                put(_columnsTableCollect, "platform", "TEXT", 0);
                put(_columnsTableCollect, "quality", "TEXT", 0);
                put(_columnsTableCollect, "user_id", "TEXT", 0);
                put(_columnsTableCollect, "create_time", "INTEGER", 0);
                _result = check(_db, "table_collect", "DBCollect", _columnsTableCollect, new HashSet<TableInfo.Index>(0));
                if (!_result.isValid) {
                    return _result;
                }
                final HashMap<String, TableInfo.Column> _columnsTableCollectDir = new HashMap<String, TableInfo.Column>(3);
                put(_columnsTableCollectDir, "collect_dir_id", "TEXT", 1);
                put(_columnsTableCollectDir, "name", "TEXT", 0);
                put(_columnsTableCollectDir, "create_time", "INTEGER", 0);
                _result = check(_db, "table_collect_dir", "DBCollectDir", _columnsTableCollectDir, new HashSet<TableInfo.Index>(0));
                if (!_result.isValid) {
                    return _result;
                }
                final HashMap<String, TableInfo.Column> _columnsTableCollectDirCross = new HashMap<String, TableInfo.Column>(2);
                put(_columnsTableCollectDirCross, "collect_id", "TEXT", 1);
                // Positions 1 and 2 fix the column order of the composite key, so a file whose key
                // is declared as (collect_dir_id, collect_id) fails.
                put(_columnsTableCollectDirCross, "collect_dir_id", "TEXT", 2);
                final HashSet<TableInfo.Index> _indicesTableCollectDirCross = new HashSet<TableInfo.Index>(1);
                // The index is non-unique and ascending. Its name, column and sort order must all
                // match the CREATE INDEX in createAllTables.
                _indicesTableCollectDirCross.add(new TableInfo.Index("index_table_collect_dir_cross_collect_dir_id", false, Arrays.asList("collect_dir_id"), Arrays.asList("ASC")));
                // The result for the last table is returned as it is, valid or not.
                return check(_db, "table_collect_dir_cross", "CollectDirCrossRef", _columnsTableCollectDirCross, _indicesTableCollectDirCross);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The helper gets the builder's context, the file name and this callback. The factory in
        // configuration chooses the SQLite implementation that opens it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Every column is NOT NULL; a default value is not compared.
     */
    private static void put(Map<String, TableInfo.Column> columns, String name, String type, int primaryKeyPosition) {
        columns.put(name, new TableInfo.Column(name, type, true, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY));
    }

    private static RoomOpenHelper.ValidationResult check(SupportSQLiteDatabase _db, String table, String entity,
            Map<String, TableInfo.Column> columns, Set<TableInfo.Index> indices) {
        // No foreign keys are expected. TableInfo.read loads the table's actual columns, keys and
        // indices from the file, and equals compares the two descriptions.
        final TableInfo _info = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), indices);
        final TableInfo _existing = TableInfo.read(_db, table);
        if (!_info.equals(_existing)) {
            // The message names the table and the entity class, for example
            // table_collect(com.quaravex.prinevex.persistence.sqlitedb.DBCollect), then prints the
            // expected and the found description.
            return new RoomOpenHelper.ValidationResult(false, table + "(com.quaravex.prinevex.persistence.sqlitedb." + entity + ").\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only changes to these four tables notify observers. There are no FTS shadow tables or
        // views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_image", "table_collect", "table_collect_dir", "table_collect_dir_cross");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four tables are emptied in one transaction, so a failure rolls every delete
            // back. The checkpoint below runs either way.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `table_image`");
            _db.execSQL("DELETE FROM `table_collect`");
            _db.execSQL("DELETE FROM `table_collect_dir`");
            _db.execSQL("DELETE FROM `table_collect_dir_cross`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint moves pending pages into the main file. VACUUM, which SQLite
            // refuses inside a transaction, runs only when no outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so Room gets an empty list.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converters its implementation needs. CollectDao's list is
        // empty.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(CollectDao.class, CollectDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UploadHistoryDao.class, UploadHistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public CollectDao collectDao() {
        // Once the DAO exists this path returns it without locking. The second null check inside
        // synchronized keeps two threads from each building one.
        if (_collectDao != null) {
            return _collectDao;
        } else {
            synchronized (this) {
                if (_collectDao == null) {
                    _collectDao = new CollectDao_Impl(this);
                }
                return _collectDao;
            }
        }
    }

    @Override
    public UploadHistoryDao uploadHistoryDao() {
        // Uses the same double-checked lazy setup as collectDao, so at most one
        // UploadHistoryDao_Impl exists per database.
        if (_uploadHistoryDao != null) {
            return _uploadHistoryDao;
        } else {
            synchronized (this) {
                if (_uploadHistoryDao == null) {
                    _uploadHistoryDao = new UploadHistoryDao_Impl(this);
                }
                return _uploadHistoryDao;
            }
        }
    }
}
