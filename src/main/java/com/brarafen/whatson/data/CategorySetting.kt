/*
 * A Category with an enabled flag that can travel in a Parcel; the parent's fields are written and
 * read first, then the flag as one byte.
 */
package com.brarafen.whatson.data

import android.os.Parcel
import android.os.Parcelable

class CategorySetting : Category {

    var enabled: Boolean = false

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // Must read in the same order writeToParcel writes: parent fields first, then this byte,
        // where any nonzero value means true.
        enabled = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeByte(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategorySetting> {
        override fun createFromParcel(parcel: Parcel): CategorySetting {
            return CategorySetting(parcel)
        }

        override fun newArray(size: Int): Array<CategorySetting?> {
            return arrayOfNulls(size)
        }
    }
}
