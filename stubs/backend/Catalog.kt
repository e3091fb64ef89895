/*
 * Stand-in for the app's backend (BFF, U2C, Redbee, CRM, StreamABC, images): the catalog model.
 * Reads stubs/backend/catalog.json (org.json) into plain classes and answers the time questions
 * the server asks: which medias are published now, which live slot of a channel is on air, which
 * radio show and track are playing. Dates in the file are relative (daysAgo/days from today 06:00,
 * daily schedule times), all in Europe/Brussels, against the server's clock.
 */
package backend

import java.io.File
import java.text.Normalizer
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import org.json.JSONArray
import org.json.JSONObject

val BRUSSELS: ZoneId = ZoneId.of("Europe/Brussels")

fun iso(t: ZonedDateTime): String = t.truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

/** Lower case without accents, so "ete" finds "Été". */
fun fold(s: String): String =
    Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()

private fun JSONObject.s(k: String): String = optString(k, "")
private fun JSONObject.sOrNull(k: String): String? = if (has(k) && !isNull(k)) getString(k) else null
private fun JSONObject.objs(k: String): List<JSONObject> =
    optJSONArray(k)?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } } ?: emptyList()
private fun JSONObject.strs(k: String): List<String> =
    optJSONArray(k)?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList()

class Category(val id: String, val label: String, val slug: String, val kids: Boolean) {
    val path get() = "/categorie/$slug-$id"
}

class Slot(val id: String, val start: LocalTime, val title: String, val subtitle: String?, val presenter: String,
           val program: String?, val category: String?, val geo: String?, val channelId: String)

class Track(val artist: String, val song: String, val seconds: Int)

class Channel(val id: String, val label: String, val slug: String, val type: String, val streamId: String,
              val slogan: String, val kids: Boolean, val schedule: List<Slot>, val playlist: List<Track>) {
    val path get() = "/chaine/$slug-$id"
    val radio get() = type == "RADIO"
}

class Program(val id: String, val title: String, val slug: String, val type: String, val channel: String,
              val category: String, val rating: String, val description: String, val products: List<String>) {
    val path get() = "/emission/$slug-$id"
}

class Media(val id: String, val program: String, val season: Int?, val episode: Int?, val title: String,
            val subtitle: String, val seconds: Int, val daysAgo: Int, val days: Int, val subtitles: Boolean,
            val audioDescription: Boolean, val multilingual: Boolean, val geo: String?, val tags: List<String>,
            val casting: List<Pair<String, String>>) {
    val assetId get() = "${id}_asset"
}

class Product(val id: String, val slug: String, val label: String, val offeringId: String, val months: Long,
              val amount: Int, val fractionDigits: Int, val currency: String, val durationLabel: String,
              val promotion: String, val subtitle: String, val description: String) {
    val path get() = "/premium/$slug-$id"
}

class Promo(val id: String, val promoType: String, val target: String, val title: String, val subtitle: String,
            val description: String, val backgroundColor: String)

/** One airing of a daily slot: the slot with its start and end on a given day. */
class Airing(val slot: Slot, val from: ZonedDateTime, val to: ZonedDateTime) {
    val seconds get() = Duration.between(from, to).seconds.toInt()
}

/** What a radio plays at an instant: the show's airing, the track and when that track started. */
class NowPlaying(val channel: Channel, val airing: Airing, val track: Track, val trackStart: ZonedDateTime)

class Catalog(val json: JSONObject, private val clock: Clock) {
    val settings: JSONObject = json.getJSONObject("settings")
    val remoteConfig: JSONObject = json.optJSONObject("remoteConfig") ?: JSONObject()
    val country: String = json.optString("location", "BE")
    val categories = json.objs("categories").map { Category(it.s("id"), it.s("label"), it.s("slug"), it.optBoolean("kids")) }
    val channels = json.objs("channels").map { c ->
        Channel(c.s("id"), c.s("label"), c.s("slug"), c.s("type"), c.s("streamId"), c.s("slogan"), c.optBoolean("kids"),
            c.objs("schedule").map {
                Slot(it.s("id"), LocalTime.parse(it.s("start")), it.s("title"), it.sOrNull("subtitle"), it.s("presenter"),
                    it.sOrNull("program"), it.sOrNull("category"), it.sOrNull("geo"), c.s("id"))
            },
            c.objs("playlist").map { Track(it.s("artist"), it.s("song"), it.getInt("duration")) })
    }
    val programs = json.objs("programs").map {
        Program(it.s("id"), it.s("title"), it.s("slug"), it.s("type"), it.s("channel"), it.s("category"),
            it.optString("rating", "all"), it.s("description"), it.strs("products"))
    }
    val medias = json.objs("medias").map { m ->
        Media(m.s("id"), m.s("program"), m.optInt("season").takeIf { it > 0 }, m.optInt("episode").takeIf { it > 0 },
            m.s("title"), m.s("subtitle"), m.getInt("duration"), m.optInt("daysAgo"), m.optInt("days", 3650),
            m.optBoolean("subtitles"), m.optBoolean("audioDescription"), m.optBoolean("multilingual"), m.sOrNull("geo"),
            m.strs("tags"), m.objs("casting").map { it.s("role") to it.s("name") })
    }
    val products = json.objs("products").map {
        Product(it.s("id"), it.s("slug"), it.s("label"), it.s("offeringId"), it.optLong("months", 1), it.getInt("amount"),
            it.optInt("fractionDigits", 2), it.optString("currency", "EUR"), it.s("durationLabel"), it.s("promotion"),
            it.s("subtitle"), it.s("description"))
    }
    val featured: List<String> = json.strs("featured")
    val promos = json.objs("promos").map {
        Promo(it.s("id"), it.s("promoType"), it.s("target"), it.s("title"), it.s("subtitle"), it.s("description"),
            it.optString("backgroundColor", "#222222"))
    }

    fun now(): ZonedDateTime = ZonedDateTime.now(clock).withZoneSameInstant(BRUSSELS)

    fun category(id: String?) = categories.firstOrNull { it.id == id }
    fun channel(id: String?) = channels.firstOrNull { it.id == id }
    fun program(id: String?) = programs.firstOrNull { it.id == id }
    fun product(id: String?) = products.firstOrNull { it.id == id }
    fun media(id: String?) = medias.firstOrNull { it.id == id }
    fun slot(id: String?) = channels.flatMap { it.schedule }.firstOrNull { it.id == id }

    fun programOf(m: Media) = program(m.program)!!
    fun channelOf(m: Media) = channel(programOf(m).channel)!!
    fun categoryOf(m: Media) = category(programOf(m).category)!!
    fun productsOf(m: Media) = programOf(m).products.mapNotNull { product(it) }

    fun publishedFrom(m: Media): ZonedDateTime =
        now().toLocalDate().atTime(6, 0).atZone(BRUSSELS).minusDays(m.daysAgo.toLong())
    fun publishedTo(m: Media): ZonedDateTime = publishedFrom(m).plusDays(m.days.toLong())
    fun isPublished(m: Media) = now().let { !it.isBefore(publishedFrom(m)) && it.isBefore(publishedTo(m)) }

    /** Published medias, newest first. */
    fun visibleMedias() = medias.filter { isPublished(it) }.sortedByDescending { publishedFrom(it) }

    /** Episodes of a program in season/episode order (or oldest first when unnumbered). */
    fun episodes(p: Program) = medias.filter { it.program == p.id && isPublished(it) }
        .sortedWith(compareBy<Media>({ it.season ?: 0 }, { it.episode ?: 0 }, { -it.daysAgo }))

    fun seasons(p: Program) = episodes(p).mapNotNull { it.season }.distinct()

    /** The airings of every slot of the channel on the given day; each ends where the next one starts. */
    fun airings(c: Channel, day: LocalDate): List<Airing> {
        val slots = c.schedule.sortedBy { it.start }
        return slots.mapIndexed { i, s ->
            val from = day.atTime(s.start).atZone(BRUSSELS)
            val next = slots.getOrNull(i + 1)
            val to = if (next != null) day.atTime(next.start).atZone(BRUSSELS)
            else day.plusDays(1).atTime(slots.first().start).atZone(BRUSSELS)
            Airing(s, from, to)
        }
    }

    /** Airings of the channel that are on air now or later today and tomorrow, in time order. */
    fun upcoming(c: Channel): List<Airing> {
        val now = now()
        val today = now.toLocalDate()
        return (airings(c, today.minusDays(1)) + airings(c, today) + airings(c, today.plusDays(1)))
            .filter { it.to.isAfter(now) }
    }

    fun onAir(c: Channel): Airing = upcoming(c).first()

    /** The current or next airing of a given slot. */
    fun airingOf(slot: Slot): Airing = upcoming(channel(slot.channelId)!!).first { it.slot.id == slot.id }

    /** The radio's show on air and the playlist track playing, cycling the playlist from the show's start. */
    fun nowPlaying(c: Channel): NowPlaying {
        val airing = onAir(c)
        val tracks = c.playlist.ifEmpty { listOf(Track(c.label, airing.slot.title, 240)) }
        val cycle = tracks.sumOf { it.seconds }
        var offset = Duration.between(airing.from, now()).seconds % cycle
        var start = now().minusSeconds(offset)
        for (t in tracks) {
            if (offset < t.seconds) return NowPlaying(c, airing, t, start)
            offset -= t.seconds
            start = start.plusSeconds(t.seconds.toLong())
        }
        return NowPlaying(c, airing, tracks.first(), now())
    }

    companion object {
        fun load(path: String, clock: Clock): Catalog = Catalog(JSONObject(File(path).readText()), clock)
    }
}

/** JSONArray helper used by the server when it reads request bodies. */
fun JSONArray.objects(): List<JSONObject> = (0 until length()).mapNotNull { optJSONObject(it) }
