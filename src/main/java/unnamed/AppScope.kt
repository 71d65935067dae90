package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// App-wide scope for background work that outlives any screen.
val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
