// Stand-in for Airship's JSON value (com.urbanairship.json): one parsed JSON value; `string` is the
// value when it is a JSON string, else null.
package com.urbanairship.json

class JsonValue(val value: Any?) {
    val string: String? get() = value as? String

    /**
     * Gives the raw value's text, whereas Airship's JsonValue gives JSON text with strings quoted.
     */
    override fun toString(): String = value.toString()
}
