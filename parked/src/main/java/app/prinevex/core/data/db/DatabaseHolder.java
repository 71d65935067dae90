/*
 * Returns an ImageDataBase from a single static helper call that takes the database class, the
 * value 6 and three nulls, casting the result.
 */
package app.prinevex.core.data.db;

import com.quaravex.prinevex.persistence.sqlitedb.ImageDataBase;

public final class DatabaseHolder {

    public static final ImageDataBase getDatabase() {

        return (ImageDataBase) Wwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
                ImageDataBase.class, null,
                null, 6, null);
    }
}
