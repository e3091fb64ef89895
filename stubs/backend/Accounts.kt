/*
 * Stand-in for the app's backend (BFF, U2C, Redbee, CRM, StreamABC, images): everything kept per
 * user in this server instance's memory.
 *  - U2C (also reachable under /bff/): auvio/<env>/users/<id>/favorites (add, list with paging and
 *    type/programIds/mediaIds filters, remove by favorite id or resource id), play-history (list
 *    with programId/mediaIds/isOngoing, needs the X-RTBF-Redbee Bearer session; PUT/DELETE
 *    .../play-history/<mediaId> record or forget a progress), parental-control (POST create, PATCH
 *    update, DELETE, GET), send-portability-code / validate-portability-code (a 4-digit code per
 *    request, readable in tests through portabilityCode(otpId); a wrong code is 400, three wrong
 *    tries or ten minutes void it).
 *  - Redbee: auth/anonymous and auth/gigyaLogin (the Gigya JWT's payload gives the user id in "sub",
 *    "UID" or "uid"), auth/session, store/purchase (list; POST .../purchase/<offeringId> buys),
 *    v2/location, entitlement/<asset>/play and /entitle, content/asset/<asset>, eventsink/send
 *    (progress reported by the player becomes play history), and a DASH manifest per asset.
 *  - CRM: DELETE user/v1/users/<id> forgets the user and ends their sessions.
 */
package backend

import java.time.OffsetDateTime
import java.util.Base64
import kotlin.random.Random
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject

private val LEVELS = setOf("-10", "-12", "-16", "-18", "all")

private fun Req.userId(): String = p("user").takeIf { it.isNotBlank() && it != "null" && !it.contains("{") }
    ?: fail(401, "UNKNOWN_USER")

private fun Req.bearer(header: String) = headers[header]?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }

/** The Redbee session of a request: X-RTBF-Redbee first (U2C and CRM calls carry the Gigya JWT as Authorization). */
internal fun BackendServer.session(r: Req): Session {
    val token = r.bearer("X-RTBF-Redbee") ?: r.bearer("Authorization") ?: fail(401, "NO_SESSION_TOKEN")
    val s = sessions[token] ?: fail(401, "INVALID_SESSION_TOKEN")
    if (!s.expires.isAfter(catalog.now())) {
        sessions.remove(token)
        fail(401, "SESSION_EXPIRED")
    }
    return s
}

private fun BackendServer.openSession(userId: String, username: String, deviceId: String): Session =
    Session(token(), userId, username, deviceId, catalog.now().plusHours(24)).also { sessions[it.token] = it }

private fun BackendServer.sessionJson(s: Session) = o(
    "sessionToken" to s.token, "expirationDateTime" to iso(s.expires), "userId" to s.userId,
    "accountId" to if (s.anonymous) "" else "acc_${s.userId}", "isAnonymous" to s.anonymous,
    "userProfile" to if (s.anonymous) null else o("username" to s.username, "userId" to s.userId),
)

private fun BackendServer.checkBusinessUnit(r: Req) {
    if (r.params["cu"] != "RTBF" || r.params["bu"] != "Auvio") fail(404, "UNKNOWN_BUSINESS_UNIT")
}

// ---- favorites ----

private fun BackendServer.resourceCard(type: String, id: String): J? = when (type) {
    "MEDIA" -> catalog.media(id)?.takeIf { catalog.isPublished(it) }?.let { mediaCard(it) }
    "PROGRAM" -> catalog.program(id)?.let { programCard(it) }
    else -> null
}

private fun BackendServer.addFavorite(r: Req): MockResponse {
    val body = r.json()
    val type = body.optString("resourceType").uppercase()
    val id = body.optString("resourceId")
    if (type !in setOf("MEDIA", "PROGRAM") || id.isEmpty()) fail(400, "INVALID_RESOURCE")
    resourceCard(type, id) ?: fail(404, "UNKNOWN_RESOURCE")
    val favs = user(r.userId()).favorites
    val existing = favs.firstOrNull { it.type == type && it.resourceId == id }
    val f = existing ?: Favorite(nextId("fav"), type, id, catalog.now()).also { favs += it }
    val code = if (existing == null) 201 else 200
    return ok(o("status" to code, "data" to o("id" to f.id, "createdAt" to iso(f.created), "updatedAt" to iso(f.created))), code)
}

private fun BackendServer.listFavorites(r: Req): J {
    val types = r.q("type")?.uppercase()?.split(",")
    val ids = listOfNotNull(r.q("programIds"), r.q("mediaIds")).flatMap { it.split(",") }.filter { it.isNotBlank() }
    val favs = user(r.userId()).favorites.reversed()
        .filter { (types == null || it.type in types) && (ids.isEmpty() || it.resourceId in ids) }
        .mapNotNull { f -> resourceCard(f.type, f.resourceId)?.let { o("id" to f.id, "createdAt" to iso(f.created), "resource" to it) } }
    val (slice, meta, links) = paged(r, favs, 20)
    return o("status" to 200, "meta" to meta, "links" to links, "data" to slice)
}

// ---- play history ----

private fun BackendServer.historyEntry(p: Progress): J? {
    val m = catalog.media(p.mediaId)?.takeIf { catalog.isPublished(it) } ?: return null
    return o("id" to "h_${m.id}", "mediaId" to m.id, "currentOffset" to p.offset, "isOngoing" to ongoing(p, m),
        "updatedAt" to iso(p.updated), "media" to mediaCard(m))
}

private fun ongoing(p: Progress, m: Media) = p.offset < m.seconds * 95 / 100

/** Records a progress in seconds for a user; a finished media stays in history but is no longer ongoing. */
internal fun BackendServer.recordProgress(userId: String, m: Media, seconds: Int): Progress {
    val h = user(userId).history
    val p = (h.remove(m.id) ?: Progress(m.id, 0, catalog.now())).apply { offset = seconds.coerceIn(0, m.seconds); updated = catalog.now() }
    h[m.id] = p
    return p
}

private fun BackendServer.listHistory(r: Req): J {
    session(r)
    val program = r.q("programId")
    val ids = r.q("mediaIds")?.split(",")?.filter { it.isNotBlank() }
    val onlyOngoing = r.q("isOngoing")?.toBoolean() ?: false
    val entries = user(r.userId()).history.values.reversed().filter { p ->
        val m = catalog.media(p.mediaId) ?: return@filter false
        (program == null || m.program == program) && (ids == null || m.id in ids) && (!onlyOngoing || ongoing(p, m))
    }.mapNotNull { historyEntry(it) }
    val (slice, meta, links) = paged(r, entries, 20)
    return o("status" to 200, "meta" to meta, "links" to links, "data" to slice)
}

// ---- parental control ----

private fun BackendServer.applyParental(r: Req, create: Boolean): MockResponse {
    val u = user(r.userId())
    val body = r.json()
    fun field(vararg names: String) = names.firstNotNullOfOrNull { n -> body.optString(n).takeIf { body.has(n) && !body.isNull(n) } }
    val pin = field("pin")
    val level = field("parentalControl", "level")
    val disabled = field("parentalControlDisabled", "disabledAt")
    if (pin != null && !pin.matches(Regex("\\d{4}"))) fail(400, "INVALID_PIN")
    if (level != null && level !in LEVELS) fail(400, "INVALID_LEVEL")
    if (disabled != null) runCatching { OffsetDateTime.parse(disabled) }.getOrElse { fail(400, "INVALID_DATE") }
    val pc = if (create) {
        if (u.parental != null) fail(409, "PARENTAL_CONTROL_EXISTS")
        ParentalControl(pin ?: fail(400, "PIN_REQUIRED"), level ?: "-12", disabled).also { u.parental = it }
    } else {
        (u.parental ?: fail(404, "NO_PARENTAL_CONTROL")).apply {
            pin?.let { this.pin = it }; level?.let { this.level = it }
            this.disabled = if (body.has("parentalControlDisabled") || body.has("disabledAt")) disabled else this.disabled
        }
    }
    onParentalControlChanged?.invoke(r.userId(), pc)
    return if (create) ok(o("status" to 201, "data" to parentalJson(pc)), 201) else noContent()
}

private fun parentalJson(pc: ParentalControl) = o("hasPin" to true, "parentalControl" to pc.level, "parentalControlDisabled" to pc.disabled)

// ---- portability ----

/** The SMS code sent for a portability request (what the user would read on their phone). */
fun BackendServer.portabilityCode(otpId: String): String? = otps[otpId]?.code

private fun BackendServer.validatePortability(r: Req): MockResponse {
    val userId = r.userId()
    val body = r.json()
    val code = body.optString("smsCode").takeIf { it.isNotEmpty() } ?: fail(400, "CODE_REQUIRED")
    val otp = (body.optString("otpId").takeIf { it.isNotEmpty() }?.let { otps[it] } ?: otps.values.lastOrNull { it.userId == userId })
        ?.takeIf { it.userId == userId } ?: fail(404, "NO_PENDING_CODE")
    if (!otp.expires.isAfter(catalog.now())) {
        otps.remove(otp.id)
        fail(410, "CODE_EXPIRED")
    }
    if (otp.code != code) {
        if (++otp.tries >= 3) otps.remove(otp.id)
        fail(400, "INVALID_CODE")
    }
    otps.remove(otp.id)
    user(userId).portable = true
    return noContent()
}

// ---- Redbee ----

/** The Gigya id_token's payload: the user id ("sub", "UID" or "uid") and name; an expired token is refused. */
private fun BackendServer.gigyaClaims(jwt: String): Pair<String, String> {
    val parts = jwt.split(".")
    val payload = runCatching { JSONObject(String(Base64.getUrlDecoder().decode(parts[1].trimEnd('=')))) }
        .getOrElse { fail(401, "INVALID_JWT") }
    val uid = listOf("sub", "UID", "uid").firstNotNullOfOrNull { k -> payload.optString(k).takeIf { it.isNotEmpty() } }
        ?: fail(401, "INVALID_JWT")
    if (payload.has("exp") && payload.getLong("exp") < catalog.now().toEpochSecond()) fail(401, "JWT_EXPIRED")
    return uid to (payload.optString("email").ifEmpty { payload.optString("name").ifEmpty { uid } })
}

private fun BackendServer.effectiveCountry(s: Session?) =
    if (s != null && !s.anonymous && users[s.userId]?.portable == true) catalog.country else country

private fun purchaseJson(p: Purchase) = o(
    "customerId" to "RTBF", "businessUnitId" to "Auvio", "startedAt" to iso(p.from), "transactionId" to "tx_${p.id}",
    "from" to iso(p.from), "until" to iso(p.until), "id" to p.id, "purchaseId" to p.id,
    "productOfferingId" to p.product.offeringId, "status" to "ACTIVE", "activated" to true,
)

private fun BackendServer.activePurchases(s: Session) =
    if (s.anonymous) emptyList() else user(s.userId).purchases.filter { it.until.isAfter(catalog.now()) }

/** A playable asset: a media (by asset id or id), a channel (by stream id or id) or a live slot. */
private class Asset(val id: String, val media: Media?, val channel: Channel?, val airing: Airing?)

private fun BackendServer.asset(id: String): Asset {
    catalog.medias.firstOrNull { it.assetId == id || it.id == id }?.let { return Asset(it.assetId, it, catalog.channelOf(it), null) }
    catalog.channels.firstOrNull { it.streamId == id || it.id == id }?.let { return Asset(it.streamId, null, it, catalog.onAir(it)) }
    catalog.slot(id)?.let { s -> catalog.channel(s.channelId)!!.let { return Asset(it.streamId, null, it, catalog.airingOf(s)) } }
    fail(404, "UNKNOWN_ASSET")
}

/** Why the session may not play the asset, or null when it may. */
private fun BackendServer.refusal(a: Asset, s: Session): String? {
    val now = catalog.now()
    a.media?.let { m ->
        if (now.isBefore(catalog.publishedFrom(m))) return "NOT_PUBLISHED"
        if (!now.isBefore(catalog.publishedTo(m))) return "LICENSE_EXPIRED"
    }
    val geo = a.media?.geo ?: a.airing?.slot?.geo?.takeIf { !a.airing.from.isAfter(now) }
    if (geo != null && effectiveCountry(s) != geo) return "GEO_BLOCKED"
    val needed = a.media?.let { catalog.productsOf(it).map { p -> p.offeringId } }.orEmpty()
    if (needed.isNotEmpty() && activePurchases(s).none { it.product.offeringId in needed }) return "NOT_ENTITLED"
    return null
}

private fun BackendServer.play(r: Req): J {
    val s = session(r)
    val a = asset(r.p("asset"))
    refusal(a, s)?.let { fail(403, it) }
    val live = a.media == null
    val ps = PlaySession(token(), a.id, s.userId).also { playSessions[it.id] = it }
    val offset = a.media?.let { m -> users[s.userId]?.history?.get(m.id)?.takeIf { ongoing(it, m) }?.offset } ?: 0
    return o(
        "assetId" to a.id, "playSessionId" to ps.id, "requestId" to token(), "playToken" to token(),
        "playTokenExpiration" to iso(catalog.now().plusHours(6)),
        "formats" to listOf(o("format" to "DASH", "mediaLocator" to "${base}redbee/media/${a.id}/manifest.mpd", "drm" to emptyMap<String, Any>())),
        "durationInMs" to (a.media?.seconds ?: a.airing!!.seconds) * 1000L,
        "streamInfo" to o("live" to live, "static" to !live, "event" to false, "channelId" to a.channel?.id,
            "programId" to a.airing?.slot?.id, "start" to a.airing?.from?.toEpochSecond(), "end" to a.airing?.to?.toEpochSecond()),
        "contractRestrictions" to o("airplayEnabled" to true, "ffEnabled" to true, "rwEnabled" to true, "timeshiftEnabled" to live),
        "bookmarks" to o("lastViewedOffset" to offset * 1000L),
    )
}

private fun BackendServer.assetJson(a: Asset): J {
    val m = a.media
    val title = m?.title ?: a.airing!!.slot.title
    val p = m?.let { catalog.programOf(it) }
    return o(
        "assetId" to a.id, "type" to when { m == null -> "TV_CHANNEL"; p!!.type == "AUDIO" -> "PODCAST_EPISODE"; m.season != null -> "EPISODE"; else -> "CLIP" },
        "localized" to listOf(o("locale" to "fr", "title" to title, "description" to (p?.description ?: a.channel!!.slogan),
            "images" to listOf(o("url" to "${base}images/${if (m != null) "media/${m.id}" else "channel/${a.channel!!.id}"}/1280x720.png",
                "type" to "cover", "orientation" to "LANDSCAPE", "width" to 1280, "height" to 720)))),
        "duration" to (m?.seconds ?: a.airing!!.seconds) * 1000L, "tvShowId" to p?.id, "season" to m?.season?.toString(),
        "episode" to m?.episode?.toString(), "channelId" to a.channel?.id, "live" to (m == null),
        "audioTracks" to listOf("fr"), "subtitles" to if (m?.subtitles == true) listOf("fr") else emptyList(),
        "publications" to listOf(o("fromDate" to m?.let { iso(catalog.publishedFrom(it)) }, "toDate" to m?.let { iso(catalog.publishedTo(it)) },
            "countries" to listOfNotNull(m?.geo), "products" to m?.let { catalog.productsOf(it).map { pr -> pr.offeringId } }.orEmpty())),
    )
}

/** Player events: progress of a media played by a signed-in user is kept as play history. */
private fun BackendServer.eventSink(r: Req) {
    val s = session(r)
    val body = r.json()
    val events = body.optJSONArray("Payload")?.objects() ?: body.optJSONArray("payload")?.objects() ?: listOf(body)
    for (e in events) {
        val assetId = e.optString("AssetId").ifEmpty { body.optString("AssetId") }.ifEmpty {
            playSessions[e.optString("PlaySessionId").ifEmpty { body.optString("PlaySessionId") }]?.assetId ?: ""
        }
        val m = catalog.medias.firstOrNull { it.assetId == assetId || it.id == assetId } ?: continue
        if (s.anonymous || !e.has("OffsetTime")) continue
        val seconds = if (e.optString("EventType").endsWith("Completed")) m.seconds else (e.getLong("OffsetTime") / 1000).toInt()
        recordProgress(s.userId, m, seconds)
    }
}

internal fun BackendServer.accountRoutes() {
    val u2c = "u2c|bff"
    val userBase = "auvio/*/users/{user}"
    on("POST", u2c, "$userBase/favorites") { addFavorite(it) }
    on("GET", u2c, "$userBase/favorites") { ok(listFavorites(it)) }
    on("DELETE", u2c, "$userBase/favorites/{id}") { r ->
        val id = r.p("id")
        if (!user(r.userId()).favorites.removeIf { it.id == id || it.resourceId == id }) fail(404, "UNKNOWN_FAVORITE")
        noContent()
    }
    on("GET", u2c, "$userBase/play-history") { ok(listHistory(it)) }
    on("PUT", u2c, "$userBase/play-history/{media}") { r ->
        val s = session(r)
        if (!s.anonymous && s.userId != r.userId()) fail(403, "FORBIDDEN")
        val m = catalog.media(r.p("media"))?.takeIf { catalog.isPublished(it) } ?: fail(404, "UNKNOWN_MEDIA")
        val body = r.json()
        if (!body.has("currentOffset")) fail(400, "OFFSET_REQUIRED")
        ok(o("status" to 200, "data" to historyEntry(recordProgress(r.userId(), m, body.getDouble("currentOffset").toInt()))))
    }
    on("DELETE", u2c, "$userBase/play-history/{media}") { r ->
        session(r)
        user(r.userId()).history.remove(r.p("media")) ?: fail(404, "UNKNOWN_MEDIA")
        noContent()
    }
    on("GET", u2c, "$userBase/parental-control") { r ->
        ok(o("status" to 200, "data" to parentalJson(user(r.userId()).parental ?: fail(404, "NO_PARENTAL_CONTROL"))))
    }
    on("POST", u2c, "$userBase/parental-control") { applyParental(it, create = true) }
    on("PATCH", u2c, "$userBase/parental-control") { applyParental(it, create = false) }
    on("DELETE", u2c, "$userBase/parental-control") { r ->
        // Resetting works with or without a PIN: the kids space's "no PIN, send me the mail" resets too.
        val u = user(r.userId())
        u.parental = null
        onParentalControlChanged?.invoke(r.userId(), null)
        noContent()
    }
    on("POST", u2c, "$userBase/send-portability-code") { r ->
        val otp = Otp(nextId("otp_"), r.userId(), "%04d".format(Random.nextInt(10_000)), catalog.now().plusMinutes(10))
        otps[otp.id] = otp
        ok(o("status" to 200, "data" to o("otpId" to otp.id)))
    }
    on("POST", u2c, "$userBase/validate-portability-code") { validatePortability(it) }

    on("DELETE", "crm", "user/v1/users/{user}") { r ->
        val id = r.userId()
        users.remove(id)
        sessions.values.removeIf { it.userId == id }
        otps.values.removeIf { it.userId == id }
        noContent()
    }

    val cbu = "v2/customer/{cu}/businessunit/{bu}"
    on("GET", "redbee", "v2/location") { r ->
        val s = r.bearer("Authorization")?.let { sessions[it] }
        ok(o("locationKnown" to true, "countryCode" to effectiveCountry(s)))
    }
    on("POST", "redbee", "$cbu/auth/anonymous") { r ->
        checkBusinessUnit(r)
        val deviceId = r.json().optString("deviceId").ifEmpty { fail(400, "DEVICE_ID_REQUIRED") }
        ok(sessionJson(openSession("", "", deviceId)))
    }
    on("POST", "redbee", "$cbu/auth/gigyaLogin") { r ->
        checkBusinessUnit(r)
        val body = r.json()
        val (uid, name) = gigyaClaims(body.optString("jwt").ifEmpty { fail(400, "JWT_REQUIRED") })
        ok(sessionJson(openSession(uid, name, body.optJSONObject("device")?.optString("deviceId").orEmpty())))
    }
    on("GET", "redbee", "$cbu/auth/session") { r -> checkBusinessUnit(r); ok(sessionJson(session(r))) }
    on("DELETE", "redbee", "$cbu/auth/session/delete") { r -> checkBusinessUnit(r); sessions.remove(session(r).token); noContent() }
    on("GET", "redbee", "$cbu/store/purchase") { r ->
        checkBusinessUnit(r)
        ok(o("consumedProductOfferingDiscounts" to emptyList<String>(), "purchases" to activePurchases(session(r)).map { purchaseJson(it) }))
    }
    on("POST", "redbee", "$cbu/store/purchase/{offering}") { r ->
        checkBusinessUnit(r)
        val s = session(r)
        if (s.anonymous) fail(403, "ANONYMOUS_USER")
        val product = catalog.products.firstOrNull { it.offeringId == r.p("offering") } ?: fail(404, "UNKNOWN_OFFERING")
        if (activePurchases(s).any { it.product == product }) fail(409, "ALREADY_PURCHASED")
        val now = catalog.now()
        // The offering is granted at once with no payment step, unlike a real store; it runs from
        // now for product.months months.
        val p = Purchase(nextId("pur_"), product, now, now.plusMonths(product.months)).also { user(s.userId).purchases += it }
        ok(purchaseJson(p), 201)
    }
    for (v in listOf("v1", "v2")) {
        val base = "$v/customer/{cu}/businessunit/{bu}"
        on("GET", "redbee", "$base/entitlement/{asset}/play") { r -> checkBusinessUnit(r); ok(play(r)) }
        on("POST", "redbee", "$base/entitlement/{asset}/play") { r -> checkBusinessUnit(r); ok(play(r)) }
        on("GET", "redbee", "$base/entitlement/{asset}/entitle") { r ->
            checkBusinessUnit(r)
            ok(o("status" to (refusal(asset(r.p("asset")), session(r)) ?: "SUCCESS")))
        }
        on("GET", "redbee", "$base/content/asset/{asset}") { r -> checkBusinessUnit(r); ok(assetJson(asset(r.p("asset")))) }
        on("POST", "redbee", "$base/eventsink/init") { r -> checkBusinessUnit(r); session(r); ok(o("repeatWhenStillInSessionMs" to 60000)) }
        on("POST", "redbee", "$base/eventsink/send") { r -> checkBusinessUnit(r); eventSink(r); ok(emptyMap<String, Any>()) }
    }
    on("GET", "redbee", "media/{asset}/manifest.mpd") { r ->
        val a = asset(r.p("asset"))
        val seconds = a.media?.seconds ?: a.airing!!.seconds
        // The manifest only lists three video sizes (width is height times 16/9, so 720 gives
        // 1280) and a duration, with no segment or URL to fetch. It is static even for live
        // channels, where a live stream's manifest would be dynamic.
        MockResponse().setHeader("Content-Type", "application/dash+xml").setBody(
            """<?xml version="1.0"?><MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT${seconds}S" """ +
                """profiles="urn:mpeg:dash:profile:isoff-on-demand:2011"><Period id="${a.id}"><AdaptationSet mimeType="video/mp4">""" +
                listOf(360 to 800_000, 720 to 2_500_000, 1080 to 5_000_000).joinToString("") { (height, bandwidth) ->
                    """<Representation id="$height" width="${height * 16 / 9}" height="$height" bandwidth="$bandwidth"/>"""
                } + """</AdaptationSet></Period></MPD>""")
    }
    on("POST", "aws", "{env}/playerEvent") { r -> playerEvents += r.body; noContent() }
}
