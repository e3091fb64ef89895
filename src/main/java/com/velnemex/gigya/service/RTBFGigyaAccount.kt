/*
 * Maps a Gigya account's extra "data" JSON object onto the nested ExtraData through the
 * SerializedName keys, and extraData stays null when that object is absent.
 */
package com.velnemex.gigya.service

import com.gigya.android.sdk.account.models.GigyaAccount
import com.google.gson.annotations.SerializedName

class RTBFGigyaAccount : GigyaAccount() {

    @SerializedName("data")
    var extraData: ExtraData? = null

    class ExtraData {

        @SerializedName("pin")
        var pinCode: String? = null

        @SerializedName("prefix")
        var prefix: String = ""

        @SerializedName("belgian")
        var isBelgian: Boolean = false

        /**
         * Holds -1L rather than null as the no-timestamp value, which toUser also passes on when
         * ExtraData itself is null.
         */
        @SerializedName("belgianVerifiedTimestamp")
        var belgianVerifiedTimestamp: Long = -1L

        @SerializedName("parentalControl")
        var parentalControl: String? = null

        @SerializedName("parentalControlDisabled")
        var parentalControlDisabled: String? = null
    }
}
