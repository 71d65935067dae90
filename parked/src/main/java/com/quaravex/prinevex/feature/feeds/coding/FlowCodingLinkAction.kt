/*
 * Click handler for an image entry: logged-in users get the image opened, while others get
 * copyLink called with the option matching the configured link style, followed by a dialog with
 * the copy_content string.
 */
package com.quaravex.prinevex.feature.feeds.coding

import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import kotlin.jvm.internal.Lambda
import unnamed.copyLink
import unnamed.openImage

class FlowCodingLinkAction(val fragment:FlowCodingFragment,val model:ImageModel) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(p1: View) {
      val isLoggedIn = fragment.mainViewModel.isLoggedIn
      if (isLoggedIn) {
        fragment.hostActivity.openImage(model)
        return
      }

      // Takes the first entry in codingTypesOf whose style equals the configured link style.
      val sortOption=  fragment.codingTypesOf.find {
        it.style() == AppConfigurationRegistry.getLinkStyle()
      }

      // When no coding type matches, the click does nothing: no copy and no dialog.
      if(sortOption == null) {
        return
      }

      copyLink(model.id,model.url,model.name,model.url,sortOption)
      fragment.showDialog(fragment.getString(R.string.copy_content))
    }

  }
