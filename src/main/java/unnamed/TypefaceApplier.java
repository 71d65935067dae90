/*
 * Abstract hooks that apply a typeface with a fake flag, or apply a style given as an int.
 */
package unnamed;

import android.graphics.Typeface;

public abstract class TypefaceApplier 
{

	public abstract void applyTypeface(Typeface tf, boolean fake);

	public abstract void applyStyle(int style);
}
