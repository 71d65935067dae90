/*
 * Holds a settings row with a toggle state in four public, mutable fields and gives it value
 * semantics. equals, hashCode and toString all use name, subName, image and checked, so instances
 * with the same field values compare equal and hash alike. Changing a field after the object is
 * stored in a hash-based collection changes its hash.
 */
package app.async.core.ui.settings.model;

import runtime.internal.checks.EqualityChecks;

public final class CheckPreference extends Preference {
    public boolean checked;
    public int image;
    public String subName;
    public String name;



    @Override
    public boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof CheckPreference) {
                CheckPreference other = (CheckPreference)obj;
                if(EqualityChecks.areEqual(this.name, other.name) && EqualityChecks.areEqual(this.subName, other.subName) && this.image == other.image && this.checked == other.checked) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String value = this.name;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.subName;
        int combined = (result + (value != null?value.hashCode():0)) * 31 + Integer.hashCode(this.image);

        // Example with name and subName null, image 5 and checked true: (0*31+0)*31+5 = 5, then
        // 5*31 = 155, plus 1 gives 156.
        combined *= 31;
        boolean isChecked = this.checked;
        return combined + (isChecked ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CheckPreference(name=" + this.name + ", subName=" + this.subName + ", image=" + this.image + ", checked=" + this.checked + ")";
    }
}
