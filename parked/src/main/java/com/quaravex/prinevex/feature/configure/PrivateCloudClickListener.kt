/*
 * When clicked, saves the ids of the listed private cloud types, combined by join(), to the
 * registry, then refreshes the dialog.
 */
package com.quaravex.prinevex.feature.configure

import android.content.DialogInterface
import com.quaravex.prinevex.persistence.RruuConfigurationRegistry
import unnamed.PlatformCatalog
import unnamed.join

class PrivateCloudClickListener(private val list: ArrayList<PlatformCatalog.PrivateCloudType>,
                                private val dialog: RruuConfigureDialog) :
  DialogInterface.OnClickListener {
  override fun onClick(dialogInterface: DialogInterface, i: Int) {
    val ctx = dialog
    // An empty list is still saved, unlike the public cloud listener, which rejects it.
    RruuConfigurationRegistry.setPrivateCloudType(list.map { extra ->
      extra.id
    }.join())
    RruuConfigureDialog.onRefreshClick(ctx)
  }
}
