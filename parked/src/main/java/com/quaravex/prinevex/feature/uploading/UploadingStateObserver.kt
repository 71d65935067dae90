package com.quaravex.prinevex.feature.uploading

import unnamed.UploadingState

// Ignores every state it receives.
fun onStateChanged(state: UploadingState) {
}
