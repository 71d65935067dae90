/*
 * When clicked, saves the ids of the listed public cloud types, combined by join(), to the
 * registry and refreshes the dialog, as long as at least one type is listed.
 */
package com.quaravex.prinevex.feature.configure

import android.content.DialogInterface
import com.quaravex.prinevex.persistence.RruuConfigurationRegistry
import unnamed.PlatformCatalog
import unnamed.ToastHelper2
import unnamed.join

class PublicCloudClickListener(private val list: ArrayList<PlatformCatalog.PublicCloudType>,
                               private val dialog: RruuConfigureDialog) :
  DialogInterface.OnClickListener {
  override fun onClick(dialogInterface: DialogInterface, i: Int) {
    val ctx = dialog
    // With nothing selected, only a toast is shown, and the stored value and dialog stay
    // unchanged.
    if (list.isEmpty()) {
      ToastHelper2.show("请至少选择一个公有云")
    } else {
      RruuConfigurationRegistry.setPublicCloudType(list.map { extra ->
        extra.id
      }.join())
      RruuConfigureDialog.onRefreshClick(ctx)
    }
  }
}
