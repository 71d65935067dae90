/*
 * Function object returning every PlatformCatalog.PrivateCloudType constant as a new array from
 * values().
 */
package com.quaravex.prinevex.feature.configure

import unnamed.PlatformCatalog

object SecondPlatformValues : () -> Array<PlatformCatalog.PrivateCloudType> {
    override fun invoke(): Array<PlatformCatalog.PrivateCloudType> = PlatformCatalog.PrivateCloudType.values()
}
