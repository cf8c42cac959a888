/*
 * User profile that can be passed between Android components in a Parcel; the accountType string
 * decides whether it counts as an email account.
 */
package com.brarafen.whatson.data

import android.os.Parcel
import android.os.Parcelable
import com.brarafen.whatson.data.enums.AccountType

class Profile() : Parcelable {
    var email: String? = null
    var accountType: String? = null
    var isAllowLocationUpdates: Boolean = false
    var unreadNotificationsCount: Int = 0
    var allowedPushCategories: ArrayList<CategorySetting>? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other mixes up values.
     */
    constructor(parcel: Parcel) : this() {
        email = parcel.readString()
        accountType = parcel.readString()
        isAllowLocationUpdates = parcel.readByte() != 0.toByte()
        unreadNotificationsCount = parcel.readInt()
        // Rebuilds the list through CategorySetting's CREATOR; a null list written by
        // writeTypedList comes back as null.
        allowedPushCategories = parcel.createTypedArrayList(CategorySetting)
    }

    val isEmailAccount: Boolean
    get() {
        return accountType == AccountType.EMAIL
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(accountType)
        parcel.writeByte(if (isAllowLocationUpdates) 1 else 0)
        parcel.writeInt(unreadNotificationsCount)
        parcel.writeTypedList(allowedPushCategories)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            return Profile(parcel)
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }

}
