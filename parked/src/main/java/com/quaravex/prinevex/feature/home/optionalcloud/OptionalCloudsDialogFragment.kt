package com.quaravex.prinevex.feature.home.optionalcloud

// The lines of OptionalCloudsDialogFragment not in the build: `f0` (an obfuscated lifecycle hook) clears
// `mainViewModel.selectedCloud()`, which no MainViewModel declares (its `cloud` live data is observed as non-null).
class OptionalCloudsDialogFragment {
    override fun f0() {
        super.f0()
        mainViewModel.selectedCloud().set(null)
    }
}
