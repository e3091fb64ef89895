/*
 * Reads and writes the parental control request body, which has three string fields. fromJson
 * records in a bit mask which names appeared. When all three did, it calls the constructor
 * directly. Otherwise it calls the Kotlin default-argument constructor through reflection, so
 * absent fields take their declared defaults. That constructor is looked up once and cached in
 * constructorRef. No field has a null check, so JSON nulls pass straight through to the
 * constructor.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

public class ParentalControlRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParentalControlRequestBody>() {
    private val options: Options = Options.of("pin", "parentalControl", "parentalControlDisabled")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pin")

    /**
     * Volatile so that a constructor stored by one thread is seen by the others. Two first calls
     * racing may both look it up, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ParentalControlRequestBody>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ParentalControlRequestBody {
        reader.beginObject()
        var pin: String? = null
        // Starts with all bits set. Reading pin clears bit 0, parentalControl bit 1 and
        // parentalControlDisabled bit 2, so a bit still set marks an absent field.
        var mask0 = -1
        var parentalControl: String? = null
        var parentalControlDisabled: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pin = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    parentalControl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    parentalControlDisabled = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, meaning every field was present. For example,
        // if only pin is present, mask0 = -1 and not 1 = -2. Bits 1 and 2 stay set, so the
        // defaults apply to parentalControl and parentalControlDisabled.
        @Suppress("SoonBlockedPrivateApi")
        return if (mask0 == -8) {
            @Suppress("UNCHECKED_CAST")
            ParentalControlRequestBody(pin, parentalControl, parentalControlDisabled)
        } else {
            // Some fields were absent: let the synthetic constructor apply their default values.
            val localConstructor: Constructor<ParentalControlRequestBody> =
                constructorRef
                    ?: ParentalControlRequestBody::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { constructorRef = it }
            // Arguments follow the synthetic constructor's signature: the three values, then the
            // mask, then null for the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                /* p0 = */
                pin,
                /* p1 = */
                parentalControl,
                /* p2 = */
                parentalControlDisabled,
                /* p3 = */
                mask0,
                /* p4 = */
                null,
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: ParentalControlRequestBody?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pin")
        stringAdapter.toJson(writer, value_.pin)
        writer.name("parentalControl")
        stringAdapter.toJson(writer, value_.parentalControl)
        writer.name("parentalControlDisabled")
        stringAdapter.toJson(writer, value_.parentalControlDisabled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ParentalControlRequestBody)"
}
