/*
 * Declares a provider subclass that adds nothing to BaseFileProvider.
 */
package com.quaravex.prinevex

import unnamed.BaseFileProvider

class ImageFileProvider: BaseFileProvider() {
    companion object{

    }
}
