package unnamed

import com.toolkit.core.utils.dp

val Int.toPx: Int get() = dp
