/*
 * Opens, validates and empties the SQLite store behind CloudDataBase, which keeps five tables of
 * saved upload configurations: table_diy, table_github, table_coding, table_gitee and
 * table_ucloud. createOpenHelper wraps a RoomOpenHelper.Delegate in an open helper at schema
 * version 6. The delegate creates the tables, drops them for destructive migration, and checks the
 * on-disk layout against the expected one each time the database opens. createInvalidationTracker
 * names the same five tables so observers learn of writes. Each DAO accessor builds its
 * implementation once, on first call, and shares it through a volatile field guarded by this
 * object's monitor.
 */
package com.quaravex.prinevex.persistence.sqlitedb;

import androidx.room.InvalidationTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.migration.Migration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

public final class CloudDataBase_Impl extends CloudDataBase {
    /**
     * Cached DAO instance, null until githubDao() first runs. It is volatile so the unsynchronized
     * fast-path read in the accessor sees a fully constructed object published by another thread.
     */
    private volatile GithubDao _githubDao;

    /**
     * Cached DAO for table access through codingDao(). It uses the same lazy, volatile publication
     * as _githubDao.
     */
    private volatile CodingDao _codingDao;

    /**
     * Cached DAO returned by giteeDao(). It is created at most once under the monitor of this
     * database.
     */
    private volatile GiteeDao _giteeDao;

    /**
     * Cached DAO returned by ucloudDao(). It stays null until that accessor is first called.
     */
    private volatile UcloudDao _ucloudDao;

    /**
     * Cached DAO returned by diyCloudDao(). The field name and the accessor name differ, so search
     * by type when tracing its use.
     */
    private volatile DiyDao _diyDao;

    /**
     * Builds the delegate, then wraps it as the open callback of a helper made by the
     * configuration's factory. The first string passed after the delegate must equal the hash that
     * createAllTables writes into room_master_table. RoomOpenHelper compares that stored hash on
     * open to decide whether the file matches this schema.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 6 is the schema version reported to SQLite. Raising it without a matching
        // Migration in the configuration leads RoomOpenHelper to use the destructive path in
        // dropAllTables, or to fail.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL and id is a TEXT primary key, so each row needs a
                // non-null string id. IF NOT EXISTS lets this run on a file that already holds the
                // table without error. Any column change here must be mirrored in
                // onValidateSchema, or the next open fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_diy` (`create_time` INTEGER NOT NULL, `is_check` INTEGER NOT NULL, `method` TEXT NOT NULL, `mediaType` TEXT NOT NULL, `host` TEXT NOT NULL, `imageField` TEXT NOT NULL, `extras` TEXT NOT NULL, `headers` TEXT NOT NULL, `responseImg` TEXT NOT NULL, `alia` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // table_github is the only table with the extra cdn INTEGER and host columns among
                // the owner/repo/branch group. Its 12 columns must match the 12 entries built in
                // onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_github` (`owner` TEXT NOT NULL, `repo` TEXT NOT NULL, `branch` TEXT NOT NULL, `token` TEXT NOT NULL, `save_path` TEXT NOT NULL, `cdn` INTEGER NOT NULL, `host` TEXT NOT NULL, `save_paths` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `is_check` INTEGER NOT NULL, `id` TEXT NOT NULL, `alia` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // table_coding carries cookie, user and project beside token and repo. Its column
                // order here does not matter to validation, because the schema is compared by
                // column name.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_coding` (`token` TEXT NOT NULL, `cookie` TEXT NOT NULL, `user` TEXT NOT NULL, `branch` TEXT NOT NULL, `project` TEXT NOT NULL, `repo` TEXT NOT NULL, `save_path` TEXT NOT NULL, `save_paths` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `is_check` INTEGER NOT NULL, `id` TEXT NOT NULL, `alia` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_gitee` (`owner` TEXT NOT NULL, `repo` TEXT NOT NULL, `branch` TEXT NOT NULL, `token` TEXT NOT NULL, `save_path` TEXT NOT NULL, `save_paths` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `is_check` INTEGER NOT NULL, `id` TEXT NOT NULL, `alia` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_ucloud` (`public_key` TEXT NOT NULL, `private_key` TEXT NOT NULL, `host` TEXT NOT NULL, `custom_host` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `is_check` INTEGER NOT NULL, `id` TEXT NOT NULL, `alia` TEXT NOT NULL, `save_path` TEXT NOT NULL, `save_paths` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // A one-row bookkeeping table holds the identity hash of this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one row, so recreating the tables
                // overwrites the stored hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8737fc98e5e96ec6870c2ee2a5cf5399')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // None of the five tables declares a foreign key, so the drop order has no effect
                // on success.
                _db.execSQL("DROP TABLE IF EXISTS `table_diy`");
                _db.execSQL("DROP TABLE IF EXISTS `table_github`");
                _db.execSQL("DROP TABLE IF EXISTS `table_coding`");
                _db.execSQL("DROP TABLE IF EXISTS `table_gitee`");
                _db.execSQL("DROP TABLE IF EXISTS `table_ucloud`");
                // mCallbacks stays null when no RoomDatabase.Callback was registered. Each
                // registered callback learns of the destructive migration only after all five
                // tables are gone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs after the tables exist, so callbacks may insert seed rows into them.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database reference is stored before the tracker setup and the callbacks, so
                // both see an open database through this object.
                mDatabase = _db;
                // Prepares the invalidation tracker on this connection before any callback can
                // write. Writes made in onOpen callbacks are therefore seen by observers.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before migrations alter tables, so a
                // migration does not trip over triggers tied to old table shapes.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing needs restoring after a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // For each table in turn, builds the expected TableInfo and compares it with
            // TableInfo.read of the live file. It returns a failure at the first mismatch, so
            // later tables go unchecked. Column arguments are name, SQL type, not-null,
            // primary-key position (0 means not part of the key), and default value (null means
            // none).
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 11 equals the column count of table_diy. The map is keyed by column
                // name, so insertion order is irrelevant to equals.
                final HashMap<String, TableInfo.Column> _columnsTableDiy = new HashMap<String, TableInfo.Column>(11);
                _columnsTableDiy.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDiy.put("is_check", new TableInfo.Column("is_check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDiy.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDiy.put("mediaType", new TableInfo.Column("mediaType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDiy.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDiy.put("imageField", new TableInfo.Column("imageField", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDiy.put("extras", new TableInfo.Column("extras", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDiy.put("headers", new TableInfo.Column("headers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDiy.put("responseImg", new TableInfo.Column("responseImg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableDiy.put("alia", new TableInfo.Column("alia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Position 1 marks id as the first and only primary-key column.
                _columnsTableDiy.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty foreign-key and index sets mean a live table that had gained an index or
                // foreign key would no longer compare equal.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableDiy = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableDiy = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableDiy = new TableInfo("table_diy", _columnsTableDiy, _foreignKeysTableDiy, _indicesTableDiy);
                final TableInfo _existingTableDiy = TableInfo.read(_db, "table_diy");
                // For example, if the file's table_diy lacked the extras column, equals is false.
                // The result then carries both layouts as text after Expected and Found, naming
                // the entity class that owns the table.
                if (!_infoTableDiy.equals(_existingTableDiy)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_diy(com.quaravex.prinevex.persistence.DiyCloudConfiguration).\n"
                            + " Expected:\n" + _infoTableDiy + "\n"
                            + " Found:\n" + _existingTableDiy);
                }
                // Checked only when table_diy passed. The 12 entries include cdn as INTEGER,
                // matching the CREATE statement for table_github.
                final HashMap<String, TableInfo.Column> _columnsTableGithub = new HashMap<String, TableInfo.Column>(12);
                _columnsTableGithub.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGithub.put("repo", new TableInfo.Column("repo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGithub.put("branch", new TableInfo.Column("branch", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGithub.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGithub.put("save_path", new TableInfo.Column("save_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGithub.put("cdn", new TableInfo.Column("cdn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGithub.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGithub.put("save_paths", new TableInfo.Column("save_paths", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGithub.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGithub.put("is_check", new TableInfo.Column("is_check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGithub.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGithub.put("alia", new TableInfo.Column("alia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableGithub = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableGithub = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableGithub = new TableInfo("table_github", _columnsTableGithub, _foreignKeysTableGithub, _indicesTableGithub);
                final TableInfo _existingTableGithub = TableInfo.read(_db, "table_github");
                if (!_infoTableGithub.equals(_existingTableGithub)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_github(com.quaravex.prinevex.persistence.GithubConfiguration).\n"
                            + " Expected:\n" + _infoTableGithub + "\n"
                            + " Found:\n" + _existingTableGithub);
                }
                // Expected layout of table_coding, also 12 columns, with id again the sole key
                // column.
                final HashMap<String, TableInfo.Column> _columnsTableCoding = new HashMap<String, TableInfo.Column>(12);
                _columnsTableCoding.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableCoding.put("cookie", new TableInfo.Column("cookie", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableCoding.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableCoding.put("branch", new TableInfo.Column("branch", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableCoding.put("project", new TableInfo.Column("project", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableCoding.put("repo", new TableInfo.Column("repo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableCoding.put("save_path", new TableInfo.Column("save_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableCoding.put("save_paths", new TableInfo.Column("save_paths", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableCoding.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableCoding.put("is_check", new TableInfo.Column("is_check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableCoding.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableCoding.put("alia", new TableInfo.Column("alia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableCoding = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableCoding = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableCoding = new TableInfo("table_coding", _columnsTableCoding, _foreignKeysTableCoding, _indicesTableCoding);
                final TableInfo _existingTableCoding = TableInfo.read(_db, "table_coding");
                if (!_infoTableCoding.equals(_existingTableCoding)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_coding(com.quaravex.prinevex.persistence.CodingConfiguration).\n"
                            + " Expected:\n" + _infoTableCoding + "\n"
                            + " Found:\n" + _existingTableCoding);
                }
                // table_gitee has 10 columns, the same as table_github minus cdn and host.
                final HashMap<String, TableInfo.Column> _columnsTableGitee = new HashMap<String, TableInfo.Column>(10);
                _columnsTableGitee.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGitee.put("repo", new TableInfo.Column("repo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGitee.put("branch", new TableInfo.Column("branch", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGitee.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGitee.put("save_path", new TableInfo.Column("save_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGitee.put("save_paths", new TableInfo.Column("save_paths", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGitee.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGitee.put("is_check", new TableInfo.Column("is_check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGitee.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableGitee.put("alia", new TableInfo.Column("alia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableGitee = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableGitee = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableGitee = new TableInfo("table_gitee", _columnsTableGitee, _foreignKeysTableGitee, _indicesTableGitee);
                final TableInfo _existingTableGitee = TableInfo.read(_db, "table_gitee");
                if (!_infoTableGitee.equals(_existingTableGitee)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_gitee(com.quaravex.prinevex.persistence.GiteeConfiguration).\n"
                            + " Expected:\n" + _infoTableGitee + "\n"
                            + " Found:\n" + _existingTableGitee);
                }
                // table_ucloud has 10 columns, all TEXT except create_time and is_check.
                final HashMap<String, TableInfo.Column> _columnsTableUcloud = new HashMap<String, TableInfo.Column>(10);
                _columnsTableUcloud.put("public_key", new TableInfo.Column("public_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUcloud.put("private_key", new TableInfo.Column("private_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUcloud.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUcloud.put("custom_host", new TableInfo.Column("custom_host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUcloud.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUcloud.put("is_check", new TableInfo.Column("is_check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUcloud.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUcloud.put("alia", new TableInfo.Column("alia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUcloud.put("save_path", new TableInfo.Column("save_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableUcloud.put("save_paths", new TableInfo.Column("save_paths", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableUcloud = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableUcloud = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableUcloud = new TableInfo("table_ucloud", _columnsTableUcloud, _foreignKeysTableUcloud, _indicesTableUcloud);
                final TableInfo _existingTableUcloud = TableInfo.read(_db, "table_ucloud");
                if (!_infoTableUcloud.equals(_existingTableUcloud)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_ucloud(com.quaravex.prinevex.persistence.UCloudConfiguration).\n"
                            + " Expected:\n" + _infoTableUcloud + "\n"
                            + " Found:\n" + _existingTableUcloud);
                }
                // Reached only when all five tables matched. The open then proceeds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8737fc98e5e96ec6870c2ee2a5cf5399", "235365d999622be1abaf61d7bffa986f");
        // The helper reuses the database name from the configuration and routes all open, create
        // and migrate events into _openCallback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // Whatever factory the DatabaseConfiguration carries builds the actual helper. The SQLite
        // implementation is chosen outside this class.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views exist, so both maps are empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these five names are watched. A new table added to createAllTables must also be
        // listed here, or observers of it are never notified.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_diy","table_github","table_coding","table_gitee","table_ucloud");
    }

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread, unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction. If any delete throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, leaving every
            // table as it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `table_diy`");
            _db.execSQL("DELETE FROM `table_github`");
            _db.execSQL("DELETE FROM `table_coding`");
            _db.execSQL("DELETE FROM `table_gitee`");
            _db.execSQL("DELETE FROM `table_ucloud`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction ends, so the deleted rows are written from
            // the write-ahead log into the main file. The returned cursor is closed at once,
            // because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM runs only when inTransaction() returns false.
            if (!_db.inTransaction()) {
                // SQLite rejects VACUUM inside an open transaction. When clearAllTables is called
                // within an outer transaction, endTransaction leaves that outer one open and the
                // file is not compacted.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * No automatic migrations are declared. Any step between schema versions must come from
     * Migration objects supplied in the configuration.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    /**
     * Returns an empty set, since no automatic migration needs a spec class.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports. The
        // database can then check that every required converter was supplied.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(GithubDao.class, GithubDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CodingDao.class, CodingDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(GiteeDao.class, GiteeDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UcloudDao.class, UcloudDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DiyDao.class, DiyDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Double-checked locking: the unsynchronized read returns the cached DAO on every call after
     * the first. The second null check inside the lock ensures that two threads racing on the
     * first call build only one GithubDao_Impl.
     */
    @Override
    public GithubDao githubDao() {
        if (_githubDao != null) {
            return _githubDao;
        } else {
            synchronized (this) {
                if (_githubDao == null) {
                    _githubDao = new GithubDao_Impl(this);
                }
                return _githubDao;
            }
        }
    }

    /**
     * Same lazy pattern as githubDao(), holding the lock of this database only while the instance
     * is created.
     */
    @Override
    public CodingDao codingDao() {
        if (_codingDao != null) {
            return _codingDao;
        } else {
            synchronized (this) {
                if (_codingDao == null) {
                    _codingDao = new CodingDao_Impl(this);
                }
                return _codingDao;
            }
        }
    }

    /**
     * Returns the shared GiteeDao_Impl. Repeated calls yield the same object.
     */
    @Override
    public GiteeDao giteeDao() {
        if (_giteeDao != null) {
            return _giteeDao;
        } else {
            synchronized (this) {
                if (_giteeDao == null) {
                    _giteeDao = new GiteeDao_Impl(this);
                }
                return _giteeDao;
            }
        }
    }

    /**
     * Builds UcloudDao_Impl bound to this database on first use, then returns the cached instance.
     */
    @Override
    public UcloudDao ucloudDao() {
        if (_ucloudDao != null) {
            return _ucloudDao;
        } else {
            synchronized (this) {
                if (_ucloudDao == null) {
                    _ucloudDao = new UcloudDao_Impl(this);
                }
                return _ucloudDao;
            }
        }
    }

    /**
     * Backs diyCloudDao() with the _diyDao field. The same double-checked creation guarantees a
     * single DiyDao_Impl per database instance.
     */
    @Override
    public DiyDao diyCloudDao() {
        if (_diyDao != null) {
            return _diyDao;
        } else {
            synchronized (this) {
                if (_diyDao == null) {
                    _diyDao = new DiyDao_Impl(this);
                }
                return _diyDao;
            }
        }
    }
}
