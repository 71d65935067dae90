package app.imagehost.data.source.di

import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.persistence.sqlitedb.ImageDataBase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ImageDatabaseProvider : (Scope, DefinitionParameters) -> ImageDataBase {
    /**
     * Every call returns the one DB_GLOBAL instance, so this definition and GlobalDB open the same
     * database file (com_quaravex_image_db) with the same migrations.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ImageDataBase = DB_GLOBAL
}
