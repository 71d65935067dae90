/*
 * Adapts a ViewGroup's overlay to ViewAttachListener, passing each add and remove of a view or
 * drawable straight to that overlay.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

public class ViewOverlayWrapper implements ViewAttachListener {
   public final ViewGroupOverlay overlay;

   public ViewOverlayWrapper(ViewGroup parent) {
      // The overlay is fetched once here, and every later call acts on that same instance.
      this.overlay = parent.getOverlay();
   }

   @Override
   public void removeDrawable(Drawable drawable) {
      this.overlay.remove(drawable);
   }

   @Override
   public void removeView(View view) {
      this.overlay.remove(view);
   }

   @Override
   public void addDrawable(Drawable drawable) {
      this.overlay.add(drawable);
   }

   @Override
   public void addView(View view) {
      this.overlay.add(view);
   }
}
