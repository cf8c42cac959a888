/*
 * Extends CategoryResult with a Gson-mapped enabled flag that is false unless the JSON sets it.
 */
package com.brarafen.whatson.network.result

import com.google.gson.annotations.SerializedName

class CategorySettingResult : CategoryResult() {

    @SerializedName("enabled")
    var enabled = false
}
