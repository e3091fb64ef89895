/*
 * Converts LiveChannelMetadataEntity to and from a JSON object with 23 named keys, using Moshi.
 * fromJson walks the object once. It matches each key by its position in the options table and
 * decodes the value with one of the five adapters held in fields. It then builds the entity by a
 * direct constructor call, or, when heureDebut or heureFin is absent, through a constructor found
 * by reflection and cached in constructorRef. A bit mask, mask0, carries which of those two keys
 * were seen from the read loop to the choice of constructor, and toJson writes the same 23 keys
 * back in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the adapter fields are initialised to obtain the value
 * adapters; it is not kept in a field.
 */
class LiveChannelMetadataEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveChannelMetadataEntity>() {
    /**
     * Key order here is the contract with fromJson: selectName returns the index of the matched
     * name, so index 0 is rawdata and index 22 is heureFin. Inserting or reordering a name without
     * renumbering the when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rawdata", "userplayout",
        "channel", "session", "position", "marker", "id", "mount", "channelkey", "timestamp",
        "artist", "song", "station", "start", "duration", "start_timestamp", "type", "etype",
        "isrc", "extdata", "images", "heureDebut", "heureFin")

    /**
     * One String adapter serves every String field; "rawdata" is only the field name passed to
     * Moshi with the request.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "rawdata")

    /**
     * In Kotlin, Boolean::class.java is the primitive boolean class, the same type used for
     * userplayout in the reflective constructor lookup.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "userplayout")

    /**
     * Shared by duration, start_timestamp and etype, which are all decoded as Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "duration")

    /**
     * Nested objects under extdata and images are decoded wholly by these adapters; this class
     * only checks that the result is non-null.
     */
    private val extdataAdapter: JsonAdapter<LiveChannelExtdataEntity> =
        moshi.adapter(LiveChannelExtdataEntity::class.java, emptySet(), "extdata")

    private val imagesAdapter: JsonAdapter<LiveChannelImagesEntity> =
        moshi.adapter(LiveChannelImagesEntity::class.java, emptySet(), "images")

    /**
     * Cache for the default-arguments constructor, filled on first use by the slow path in
     * fromJson. Volatile makes a stored reference visible to other threads; concurrent first calls
     * may each look it up and store it, which only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LiveChannelMetadataEntity>? = null

    /**
     * Every key except heureDebut and heureFin must be present: after the loop a missing one
     * throws via Util.missingProperty, while an explicit JSON null for any key throws
     * Util.unexpectedNull as soon as it is read. Duplicate keys overwrite earlier values, so the
     * last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): LiveChannelMetadataEntity {
        // Each local starts null, so a null after the loop means the key never appeared; the reads
        // below never store null.
        var rawdata: String? = null
        var userplayout: Boolean? = null
        var channel: String? = null
        var session: String? = null
        var position: String? = null
        var marker: String? = null
        var id: String? = null
        var mount: String? = null
        var channelkey: String? = null
        var timestamp: String? = null
        var artist: String? = null
        var song: String? = null
        var station: String? = null
        var start: String? = null
        var duration: Long? = null
        var start_timestamp: Long? = null
        var type: String? = null
        var etype: Long? = null
        var isrc: String? = null
        var extdata: LiveChannelExtdataEntity? = null
        var images: LiveChannelImagesEntity? = null
        var heureDebut: String? = null
        var heureFin: String? = null
        // Starts with every bit set (-1). Bit 21 is cleared once heureDebut is read and bit 22
        // once heureFin is read, matching those parameters' zero-based positions in the
        // constructor. Bits still set after the loop tell the default-arguments constructor which
        // parameters to fill from defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options. That key is then skipped together
            // with its whole value, including any nested object or array, so extra keys in the
            // payload are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Each branch decodes the value and rejects JSON null straight away, naming the
                // field in the exception.
                0 -> rawdata = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rawdata", "rawdata", reader)
                1 -> userplayout = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userplayout", "userplayout", reader)
                2 -> channel = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("channel", "channel", reader)
                3 -> session = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("session", "session", reader)
                4 -> position = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position", "position", reader)
                5 -> marker = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("marker", "marker", reader)
                6 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                7 -> mount = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mount", "mount", reader)
                8 -> channelkey = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("channelkey", "channelkey", reader)
                9 -> timestamp = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                10 -> artist = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("artist", "artist", reader)
                11 -> song = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("song", "song", reader)
                12 -> station = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("station", "station", reader)
                13 -> start = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("start", "start", reader)
                14 -> duration = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader)
                15 -> start_timestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("start_timestamp", "start_timestamp", reader)
                16 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                17 -> etype = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("etype", "etype", reader)
                18 -> isrc = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isrc", "isrc", reader)
                19 -> extdata = extdataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("extdata", "extdata", reader)
                20 -> images = imagesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("images", "images", reader)
                21 -> {
                    heureDebut = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("heureDebut", "heureDebut", reader)
                    // 0xffdfffff is -1 with bit 21 (0x00200000) cleared; repeating this for a
                    // duplicate key changes nothing.
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    heureFin = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("heureFin", "heureFin", reader)
                    // Likewise clears bit 22 (0x00400000). With both keys read, mask0 ends at
                    // 0xff9fffff.
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
            }
        }
        reader.endObject()

        // Equality holds only when both bit 21 and bit 22 were cleared, that is, when both
        // optional keys were read. Example: a payload with heureDebut but no heureFin leaves mask0
        // at 0xffdfffff, so control falls through to the reflective path. The casts below hold
        // because reaching this branch proves both locals were assigned non-null values.
        if (mask0 == 0xff9fffff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return LiveChannelMetadataEntity(
                rawdata = rawdata ?: throw Util.missingProperty("rawdata", "rawdata", reader),
                userplayout = userplayout ?: throw Util.missingProperty("userplayout", "userplayout", reader),
                channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
                session = session ?: throw Util.missingProperty("session", "session", reader),
                position = position ?: throw Util.missingProperty("position", "position", reader),
                marker = marker ?: throw Util.missingProperty("marker", "marker", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                mount = mount ?: throw Util.missingProperty("mount", "mount", reader),
                channelkey = channelkey ?: throw Util.missingProperty("channelkey", "channelkey", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                artist = artist ?: throw Util.missingProperty("artist", "artist", reader),
                song = song ?: throw Util.missingProperty("song", "song", reader),
                station = station ?: throw Util.missingProperty("station", "station", reader),
                start = start ?: throw Util.missingProperty("start", "start", reader),
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                start_timestamp = start_timestamp ?: throw Util.missingProperty("start_timestamp", "start_timestamp", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                etype = etype ?: throw Util.missingProperty("etype", "etype", reader),
                isrc = isrc ?: throw Util.missingProperty("isrc", "isrc", reader),
                extdata = extdata ?: throw Util.missingProperty("extdata", "extdata", reader),
                images = images ?: throw Util.missingProperty("images", "images", reader),
                heureDebut = heureDebut as String,
                heureFin = heureFin as String
            )
        }

        // Some defaulted parameters are missing, so use the synthetic constructor that applies
        // defaults according to the mask.
        val localConstructor: Constructor<LiveChannelMetadataEntity> = this.constructorRef ?:
        LiveChannelMetadataEntity::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            String::class.java, Long::class.javaPrimitiveType, String::class.java,
            LiveChannelExtdataEntity::class.java, LiveChannelImagesEntity::class.java,
            String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Stores the constructor found above. That constructor takes all 23 parameter types in
            // declaration order, with primitive classes for the Boolean and Long fields, followed
            // by an Int mask and Moshi's default-constructor marker type. If the entity's
            // constructor changes its parameters or their order, this signature must change with
            // it, or getDeclaredConstructor throws NoSuchMethodException.
            this.constructorRef = it
        }
        // Passes the 21 required values, then heureDebut and heureFin (either may be null), the
        // mask and a null marker. The constructor replaces each parameter whose mask bit is still
        // set with its default. Example: if heureFin was absent, bit 22 stays set, so heureFin
        // gets its default while heureDebut keeps the value that was read. An exception thrown
        // inside the constructor reaches the caller wrapped in InvocationTargetException.
        return localConstructor.newInstance(
            rawdata ?: throw Util.missingProperty("rawdata", "rawdata", reader),
            userplayout ?: throw Util.missingProperty("userplayout", "userplayout", reader),
            channel ?: throw Util.missingProperty("channel", "channel", reader),
            session ?: throw Util.missingProperty("session", "session", reader),
            position ?: throw Util.missingProperty("position", "position", reader),
            marker ?: throw Util.missingProperty("marker", "marker", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            mount ?: throw Util.missingProperty("mount", "mount", reader),
            channelkey ?: throw Util.missingProperty("channelkey", "channelkey", reader),
            timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            artist ?: throw Util.missingProperty("artist", "artist", reader),
            song ?: throw Util.missingProperty("song", "song", reader),
            station ?: throw Util.missingProperty("station", "station", reader),
            start ?: throw Util.missingProperty("start", "start", reader),
            duration ?: throw Util.missingProperty("duration", "duration", reader),
            start_timestamp ?: throw Util.missingProperty("start_timestamp", "start_timestamp", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            etype ?: throw Util.missingProperty("etype", "etype", reader),
            isrc ?: throw Util.missingProperty("isrc", "isrc", reader),
            extdata ?: throw Util.missingProperty("extdata", "extdata", reader),
            images ?: throw Util.missingProperty("images", "images", reader),
            heureDebut,
            heureFin,
            mask0,
            null
        )
    }

    /**
     * A null value throws at once; callers that need to write JSON null must use the nullSafe
     * wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: LiveChannelMetadataEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options and always include heureDebut and
        // heureFin, so reading this output back takes the direct constructor path in fromJson.
        writer.beginObject()
        writer.name("rawdata")
        stringAdapter.toJson(writer, value_.rawdata)
        writer.name("userplayout")
        booleanAdapter.toJson(writer, value_.userplayout)
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("session")
        stringAdapter.toJson(writer, value_.session)
        writer.name("position")
        stringAdapter.toJson(writer, value_.position)
        writer.name("marker")
        stringAdapter.toJson(writer, value_.marker)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("mount")
        stringAdapter.toJson(writer, value_.mount)
        writer.name("channelkey")
        stringAdapter.toJson(writer, value_.channelkey)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("artist")
        stringAdapter.toJson(writer, value_.artist)
        writer.name("song")
        stringAdapter.toJson(writer, value_.song)
        writer.name("station")
        stringAdapter.toJson(writer, value_.station)
        writer.name("start")
        stringAdapter.toJson(writer, value_.start)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.name("start_timestamp")
        longAdapter.toJson(writer, value_.start_timestamp)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("etype")
        longAdapter.toJson(writer, value_.etype)
        writer.name("isrc")
        stringAdapter.toJson(writer, value_.isrc)
        writer.name("extdata")
        extdataAdapter.toJson(writer, value_.extdata)
        writer.name("images")
        imagesAdapter.toJson(writer, value_.images)
        writer.name("heureDebut")
        stringAdapter.toJson(writer, value_.heureDebut)
        writer.name("heureFin")
        stringAdapter.toJson(writer, value_.heureFin)
        writer.endObject()
    }

    /**
     * The capacity of 47 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 25 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("LiveChannelMetadataEntity").append(')')
    }
}
