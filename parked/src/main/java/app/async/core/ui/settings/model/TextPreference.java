/*
 * Describes an immutable settings row with a name, a subtitle and a drawable resource id. All
 * three are set once in the constructor and exposed through getters. equals, hashCode and toString
 * use exactly these three fields, so equal instances hash alike.
 */
package app.async.core.ui.settings.model;

import runtime.internal.checks.EqualityChecks;

import androidx.annotation.DrawableRes;

public final class TextPreference extends Preference {
    public final String name;
    public final String subName;
    public final int image;



    public final String getName() {
        return this.name;
    }

    public final String getSubName() {
        return this.subName;
    }

    public final int getImage() {
        return this.image;
    }

    public TextPreference(String name, String subName, @DrawableRes int image) {
        super(null);
        this.name = name;
        this.subName = subName;
        this.image = image;
    }


    @Override
    public boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof TextPreference) {
                TextPreference other = (TextPreference)obj;
                // The class is final, so only another TextPreference with matching name, subName
                // and image id counts as equal.
                if(EqualityChecks.areEqual(this.name, other.name) && EqualityChecks.areEqual(this.subName, other.subName) && this.image == other.image) {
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
        // Example with name "a", subName null and image 2: 97*31 = 3007, then (3007+0)*31 = 93217,
        // plus 2 gives 93219.
        return ((result + (value != null ? value.hashCode() : 0)) * 31 + Integer.hashCode(this.image));
    }

    @Override
    public String toString() {
        return "TextPreference(name=" + this.name + ", subName=" + this.subName + ", image=" + this.image + ")";
    }



}
