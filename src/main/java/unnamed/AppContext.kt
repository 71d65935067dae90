package unnamed

import android.content.Context
import org.koin.java.KoinJavaComponent

// The application context that start-up hands to Koin (androidContext).
fun appContext(): Context = KoinJavaComponent.get(Context::class.java)
