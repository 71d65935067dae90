/*
 * Declares a chainable dialog builder whose setters each return the builder for further calls.
 */
package unnamed;

import android.view.View;

public interface DialogBuilder {

  DialogBuilder withText(String text);
  DialogBuilder withTag(String tag);
  DialogBuilder withMessage(CharSequence message);
  DialogBuilder withOnClickListener(View.OnClickListener listener);
  
}
