package com.quaravex.prinevex.feature.home

/** Only the form-data JSON the web view hands to a form page (as window.tokenFormJson) so far. */
class HomeViewModel {
    class LocalFile {
        data class FormDataJson(val key: String, val token: String)
    }
}
