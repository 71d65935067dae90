package app.imagehost.data.source.di

import androidx.room.Room
import com.quaravex.prinevex.persistence.sqlitedb.ImageDataBase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ImageDatabaseProvider : (Scope, DefinitionParameters) -> ImageDataBase {
    /**
     * Every call builds a new Room instance over the same file name, so the caller decides whether
     * it is shared.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ImageDataBase =
        Room.databaseBuilder(scope.androidContext(), ImageDataBase::class.java, "com_example_image_db")
            .build()
}
