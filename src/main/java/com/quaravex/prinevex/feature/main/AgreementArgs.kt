/*
 * Passes a user policy and a private policy between Android components through a Parcel, written
 * and read back in one fixed order.
 */
package com.quaravex.prinevex.feature.main

import android.os.Parcel
import android.os.Parcelable
import com.quaravex.prinevex.model.Policy

data class AgreementArgs(
    val userPolicy: Policy,
    val privatePolicy: Policy
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The user policy is written before the private one, and createFromParcel reads in that same
     * order, so changing either order swaps the two policies.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        userPolicy.writeToParcel(parcel, flags)
        privatePolicy.writeToParcel(parcel, flags)
    }

    class ParcelCreator : Parcelable.Creator<AgreementArgs> {
        override fun newArray(size: Int): Array<AgreementArgs?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): AgreementArgs {
            return AgreementArgs(
                Policy.CREATOR.createFromParcel(parcel),
                Policy.CREATOR.createFromParcel(parcel)
            )
        }
    }

    companion object {
        /**
         * Android finds the creator through this static CREATOR field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AgreementArgs> = ParcelCreator()
    }
}
