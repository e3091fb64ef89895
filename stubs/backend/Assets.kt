/*
 * Stand-in for the app's backend (BFF, U2C, Redbee, CRM, StreamABC, images): radio now-playing and
 * placeholder images.
 *  - StreamABC: GET /streamabc/metadata/channel/<channelKey>.json answers what the radio (by stream
 *    id) plays now, from its daily schedule (the show) and its playlist (the track, cycling from
 *    the show's start); /streamabc/metadata/listener/<ids> is a WebSocket (ids: play session ids
 *    from a Redbee play request, or stream ids, comma-separated) that pushes the same metadata at
 *    once and again at every track change, with "images" as plain URL strings as the app's socket
 *    parser reads them.
 *  - Images: GET /images/<kind>/<id>/<W>x<H>.png, .../light|dark.png|svg: a small solid-colour PNG
 *    (written here, at most 640 px a side) or SVG whose colour comes from the kind and id; unknown
 *    catalog ids are 404.
 */
package backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.time.Duration
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

private val HHMM = DateTimeFormatter.ofPattern("HH:mm")
private val HHMMSS = DateTimeFormatter.ofPattern("HH:mm:ss")

private fun BackendServer.radio(key: String) = catalog.channels.firstOrNull { it.radio && (it.streamId == key || it.id == key) }

/** The StreamABC metadata of what the radio plays now (LiveChannelMetadataEntity's fields). */
fun BackendServer.streamAbc(c: Channel, socket: Boolean = false): J {
    val np = catalog.nowPlaying(c)
    val a = np.airing
    val t = np.track
    val images = listOf("large" to "768x432", "medium" to "384x216", "small" to "192x108").associate { (k, wh) ->
        val url = "${base}images/channel/${c.id}/$wh.png"
        k to if (socket) url else o("url" to url)
    }
    // The metadata service reports the recording's own ISRC; this one is made up: "BEX" plus nine
    // digits from the hash of "artist|song". The same pair always gets the same code, since the
    // language fixes String.hashCode.
    val isrc = "BEX" + "%09d".format(Math.floorMod("${t.artist}|${t.song}".hashCode(), 1_000_000_000))
    return o(
        "rawdata" to "${t.artist} - ${t.song}", "userplayout" to false, "channel" to c.id, "session" to "", "position" to "0",
        "marker" to "", "id" to "${c.streamId}-${np.trackStart.toEpochSecond()}", "mount" to c.streamId, "channelkey" to c.streamId,
        "timestamp" to catalog.now().toEpochSecond().toString(), "artist" to t.artist, "song" to t.song, "station" to c.label,
        "start" to np.trackStart.format(HHMMSS), "duration" to t.seconds * 1000L, "start_timestamp" to np.trackStart.toEpochSecond(),
        "type" to "song", "etype" to 1L, "isrc" to isrc,
        "extdata" to o("TitreEmission" to a.slot.title, "Presentateur" to a.slot.presenter,
            "VisuelChaine" to "${base}images/channel/${c.id}/light.png", "NomChaine" to c.label, "SloganChaine" to c.slogan,
            "HeureDebut" to a.from.format(HHMM), "HeureFin" to a.to.format(HHMM),
            "VisuelEmission" to "${base}images/live/${a.slot.id}/384x216.png"),
        "images" to images, "heureDebut" to a.from.format(HHMM), "heureFin" to a.to.format(HHMM),
    )
}

/** Sends the radio's metadata on the socket, then again when the current track ends, until the socket closes. */
private fun BackendServer.push(ws: WebSocket, c: Channel) {
    if (!ws.send(json.toJson(streamAbc(c, socket = true)))) return
    val np = catalog.nowPlaying(c)
    val wait = Duration.between(catalog.now(), np.trackStart.plusSeconds(np.track.seconds.toLong())).toMillis().coerceAtLeast(1000)
    runCatching { scheduler.schedule({ push(ws, c) }, wait, TimeUnit.MILLISECONDS) }
}

// ---- images ----

private val PALETTE = intArrayOf(0x1B3A5C, 0x5C1B3A, 0x2E5C1B, 0x8A5A00, 0x3A1B5C, 0x005C5C, 0x7A2020, 0x44505C)

private fun BackendServer.knownImage(kind: String, id: String) = when (kind) {
    "media" -> catalog.media(id) != null
    "program", "hero" -> catalog.program(id) != null
    "channel" -> catalog.channel(id) != null
    "category" -> catalog.category(id) != null
    "product" -> catalog.product(id) != null
    "live" -> catalog.slot(id) != null
    "promo" -> catalog.promos.any { it.id == id }
    "menu" -> listOf("menu", "menuKids", "help", "footer").any { k -> catalog.settings.getJSONArray(k).objects().any { it.optString("id") == id } }
    "brand" -> id == "auvio"
    else -> false
}

private fun colour(kind: String, id: String, tint: String?): Int {
    val c = PALETTE[Math.floorMod("$kind/$id".hashCode(), PALETTE.size)]
    if (tint != "light") return c
    // lighter: halfway to white
    return (0..2).fold(0) { acc, i -> val v = (c shr (8 * i)) and 0xFF; acc or (((v + 255) / 2) shl (8 * i)) }
}

/** A w x h PNG of one RGB colour (8-bit truecolour, no filter). */
fun png(w: Int, h: Int, rgb: Int): ByteArray {
    val row = ByteArray(1 + w * 3)
    for (x in 0 until w) {
        row[1 + 3 * x] = (rgb shr 16).toByte(); row[2 + 3 * x] = (rgb shr 8).toByte(); row[3 + 3 * x] = rgb.toByte()
    }
    val idat = ByteArrayOutputStream()
    DeflaterOutputStream(idat).use { z -> repeat(h) { z.write(row) } }
    val out = ByteArrayOutputStream()
    val data = DataOutputStream(out)
    fun chunk(type: String, body: ByteArray) {
        data.writeInt(body.size)
        val typed = type.toByteArray() + body
        data.write(typed)
        data.writeInt(CRC32().apply { update(typed) }.value.toInt())
    }
    data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(w); writeInt(h); write(byteArrayOf(8, 2, 0, 0, 0)) } }.toByteArray())
    chunk("IDAT", idat.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}

private fun BackendServer.imageResponse(r: Req): MockResponse {
    val kind = r.p("kind")
    val id = r.p("id")
    val name = r.p("name")
    if (!knownImage(kind, id)) fail(404, "UNKNOWN_IMAGE")
    val tint = name.substringBefore(".").takeIf { it == "light" || it == "dark" }
    val rgb = colour(kind, id, tint)
    return when {
        name.endsWith(".svg") && tint != null -> MockResponse().setHeader("Content-Type", "image/svg+xml").setBody(
            """<svg xmlns="http://www.w3.org/2000/svg" width="200" height="200"><rect width="200" height="200" fill="#%06x"/></svg>""".format(rgb))
        name.endsWith(".png") -> {
            val size = Regex("(\\d+)x(\\d+)").matchEntire(name.removeSuffix(".png"))
            if (size == null && tint == null) fail(404, "UNKNOWN_IMAGE")
            val w = size?.groupValues?.get(1)?.toInt() ?: 200
            val h = size?.groupValues?.get(2)?.toInt() ?: 200
            if (w !in 1..4096 || h !in 1..4096) fail(400, "INVALID_SIZE")
            // Unlike the real image service, the PNG can be smaller than asked: the longer side is
            // cut to 640 at most, keeping the ratio. For example, 1280x720 gives scale 2.0 and a
            // 640x360 image, and 4096x10 gives scale 6.4 and a 640x1 image.
            val scale = maxOf(1.0, maxOf(w, h) / 640.0)
            MockResponse().setHeader("Content-Type", "image/png")
                .setBody(Buffer().write(png((w / scale).toInt().coerceAtLeast(1), (h / scale).toInt().coerceAtLeast(1), rgb)))
        }
        else -> fail(404, "UNKNOWN_IMAGE")
    }
}

internal fun BackendServer.assetRoutes() {
    on("GET", "streamabc", "metadata/channel/{file}") { r ->
        val key = r.p("file").removeSuffix(".json")
        ok(streamAbc(radio(key) ?: fail(404, "UNKNOWN_CHANNEL")))
    }
    on("GET", "streamabc", "metadata/listener/{ids}") { r ->
        val radios = r.p("ids").split(",").mapNotNull { id -> radio(playSessions[id]?.assetId ?: id) }.distinct()
        if (radios.isEmpty()) fail(404, "UNKNOWN_SESSION")
        MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = radios.forEach { push(webSocket, it) }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
            }
        })
    }
    on("GET", "images", "{kind}/{id}/{name}") { imageResponse(it) }
}
