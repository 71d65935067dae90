/*
 * Function object returning every PlatformCatalog.PublicCloudType constant as a new array from
 * values().
 */
package com.quaravex.prinevex.feature.configure

import unnamed.PlatformCatalog

object FirstPlatformValues : () -> Array<PlatformCatalog.PublicCloudType> {
    override fun invoke(): Array<PlatformCatalog.PublicCloudType> = PlatformCatalog.PublicCloudType.values()
}
