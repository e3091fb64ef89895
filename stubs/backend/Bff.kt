/*
 * Stand-in for the app's backend (BFF, U2C, Redbee, CRM, StreamABC, images): the BFF part.
 * Builds the JSON shapes the app's Moshi adapters read (settings with menus, pages and their
 * widget descriptions, widgets with paging meta/links, search results, embed/playback metadata,
 * recommendations) from the catalog. Field names follow the adapters' JsonReader.Options; cards
 * carry the union of the fields their several readers ask for (a media card is also a
 * PlaybackProgramEntity). Page paths: home, direct, podcasts, explorer, mosaique, premium,
 * mon-auvio, kids, categorie|chaine|emission|direct|media|premium/<slug>-<id>, live/<live id>, widget/<widget id>; widget URLs:
 * /bff/auvio/v1.14/widgets/<kind>?title=..&<filters>&page=&limit=.
 */
package backend

import java.time.format.DateTimeFormatter
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import kotlin.math.max

private const val BFF = "bff/auvio/v1.14"
private val HHMMSS = DateTimeFormatter.ofPattern("HH:mm:ss")

fun slugify(s: String) = fold(s).replace(Regex("[^a-z0-9]+"), "-").trim('-')

private val SIZES = listOf("xs" to "96x54", "s" to "192x108", "m" to "384x216", "l" to "768x432", "xl" to "1280x720")

fun BackendServer.image(kind: String, id: String): J = SIZES.associate { (k, wh) -> k to "${base}images/$kind/$id/$wh.png" }

fun BackendServer.logo(kind: String, id: String): J = listOf("light", "dark").associateWith { tint ->
    o("svg" to "${base}images/$kind/$id/$tint.svg", "png" to "${base}images/$kind/$id/$tint.png")
}

private fun stamp(label: String, color: String = "#F5C518") = o("label" to label, "backgroundColor" to color, "textColor" to "#000000")

fun mediaPath(m: Media) = "/media/${slugify(m.title)}-${m.id}"
fun slotPath(s: Slot) = "/direct/${slugify(s.title)}-${s.id}"

// ---- cards ----

fun BackendServer.productRef(p: Product) = o("id" to p.id, "label" to p.label)

fun BackendServer.channelEntity(c: Channel) = o(
    "id" to c.id, "label" to c.label, "path" to c.path, "pathTitle" to c.label, "logo" to logo("channel", c.id),
    "streamId" to c.streamId, "fastTv" to false,
)

fun BackendServer.programCard(p: Program): J {
    val products = p.products.mapNotNull { catalog.product(it) }
    return o(
        "resourceType" to "PROGRAM", "id" to p.id, "title" to p.title, "pathTitle" to p.title, "type" to p.type,
        "description" to p.description, "illustration" to image("program", p.id),
        "stamp" to if (products.isNotEmpty()) stamp("Premium") else null, "rating" to p.rating, "path" to p.path,
        "products" to products.map { productRef(it) }, "isPremium" to products.isNotEmpty(),
        "channelLabel" to catalog.channel(p.channel)?.label, "categoryLabel" to catalog.category(p.category)?.label,
    )
}

fun BackendServer.mediaCard(m: Media): J {
    val p = catalog.programOf(m)
    val from = catalog.publishedFrom(m)
    val products = catalog.productsOf(m)
    return o(
        "resourceType" to "MEDIA", "id" to m.id, "assetId" to m.assetId, "type" to p.type, "title" to m.title,
        "subtitle" to m.subtitle, "description" to p.description, "publishedFrom" to iso(from),
        "publishedTo" to iso(catalog.publishedTo(m)), "releaseDate" to from.toLocalDate().toString(),
        "stamp" to if (products.isNotEmpty()) stamp("Premium") else null, "illustration" to image("media", m.id),
        "rating" to p.rating, "channelLabel" to catalog.channelOf(m).label, "categoryLabel" to catalog.categoryOf(m).label,
        "duration" to m.seconds, "hasAudioDescriptions" to m.audioDescription, "hasMultilingualVersions" to m.multilingual,
        "hasSubtitles" to m.subtitles, "path" to mediaPath(m), "pathTitle" to m.title,
        "casting" to m.casting.map { (role, name) -> o("role" to role, "name" to name) },
        "tags" to m.tags.map { o("name" to it) }, "products" to products.map { productRef(it) },
    )
}

fun BackendServer.liveCard(a: Airing): J {
    val s = a.slot
    val c = catalog.channel(s.channelId)!!
    val p = catalog.program(s.program)
    val onAir = !a.from.isAfter(catalog.now())
    return o(
        "resourceType" to "LIVE", "id" to s.id, "externalId" to s.id, "assetId" to c.streamId, "streamId" to c.streamId,
        "type" to if (c.radio) "AUDIO" else "VIDEO", "title" to s.title, "subtitle" to (s.subtitle ?: c.label),
        "description" to (p?.description ?: c.slogan), "scheduledFrom" to iso(a.from), "scheduledTo" to iso(a.to),
        "stamp" to if (onAir) stamp("En direct", "#E4002B") else null, "illustration" to image("live", s.id),
        "rating" to (p?.rating ?: "all"), "channelLabel" to c.label,
        "categoryLabel" to (catalog.category(p?.category ?: s.category)?.label ?: ""), "duration" to a.seconds,
        "hasAudioDescriptions" to false, "hasMultilingualVersions" to false, "hasSubtitles" to false,
        "isAdReplacement" to false, "path" to slotPath(s), "pathTitle" to s.title,
    )
}

fun BackendServer.radioCard(c: Channel): J {
    val a = catalog.onAir(c)
    return o(
        "resourceType" to "RADIO_LIVE", "id" to c.id, "title" to a.slot.title,
        "subtitle" to (a.slot.presenter.takeIf { it.isNotEmpty() }?.let { "présenté par $it" } ?: c.label),
        "duration" to a.seconds, "scheduledFrom" to iso(a.from), "channel" to channelEntity(c),
        "illustration" to image("live", a.slot.id), "path" to c.path,
    )
}

fun BackendServer.categoryCard(c: Category) =
    o("resourceType" to "CATEGORY", "id" to c.id, "label" to c.label, "illustration" to image("category", c.id), "path" to c.path)

fun BackendServer.channelCard(c: Channel) =
    o("resourceType" to "CHANNEL", "id" to c.id, "label" to c.label, "logo" to logo("channel", c.id), "path" to c.path)

fun BackendServer.offering(p: Product) =
    o("offeringPrice" to o("price" to o("amount" to p.amount, "fractionDigits" to p.fractionDigits, "currency" to p.currency)))

fun BackendServer.offerCard(p: Product) = o(
    "id" to p.id, "label" to p.label, "illustration" to image("product", p.id), "promotionShortLabel" to p.promotion,
    "durationLabel" to p.durationLabel, "productOffering" to offering(p), "stamp" to stamp(p.promotion), "path" to p.path,
)

fun BackendServer.premiumCard(m: Media) = mediaCard(m) + o("resourceType" to "MEDIA_PREMIUM")

fun BackendServer.heroCard(p: Program) = o(
    "id" to p.id, "title" to p.title, "subtitle" to catalog.category(p.category)?.label, "type" to p.type,
    "pathTitle" to p.title, "illustration" to image("program", p.id), "hero" to image("hero", p.id),
    "resourceType" to "PROGRAM", "path" to p.path,
)

fun BackendServer.promoCard(pr: Promo): J {
    val media = catalog.media(pr.target)
    val path = media?.let { mediaPath(it) } ?: catalog.program(pr.target)?.path
    return o(
        "title" to pr.title, "subtitle" to pr.subtitle, "description" to pr.description, "deeplink" to path,
        "mediaId" to media?.id, "promoType" to pr.promoType, "image" to image("promo", pr.id), "logo" to image("promo", pr.id),
        "backgroundColor" to pr.backgroundColor, "path" to path,
        "stamp" to if (catalog.program(pr.target)?.products?.isNotEmpty() == true) stamp("Premium") else null,
    )
}

// ---- widgets ----

private class WidgetDef(val kind: String, val title: String, val query: List<Pair<String, Any?>> = emptyList(),
                        val descType: String? = null, val cta: J? = null, val states: J? = null, val rawPath: String? = null)

private fun BackendServer.widgetUrl(w: WidgetDef) = w.rawPath ?: link("$BFF/widgets/${w.kind}", "title" to w.title, *w.query.toTypedArray())

private fun BackendServer.pageWidget(i: Int, w: WidgetDef) = o(
    "id" to "w$i-${w.kind}", "title" to w.title, "subtitle" to null, "type" to (w.descType ?: widgetType(w.kind)),
    "contentPath" to widgetUrl(w), "cta" to w.cta, "states" to w.states,
)

private fun widgetType(kind: String) = when (kind) {
    "hero" -> "HERO_LIST"; "lives", "medias" -> "MEDIA_LIST"; "programs" -> "PROGRAM_LIST"
    "categories" -> "CATEGORY_LIST"; "quicklinks" -> "QUICK_LINK"; "channels" -> "CHANNEL_LIST"; "radios" -> "RADIO_LIVE"
    "offers" -> "PRODUCT_PREMIUM_LIST"; "premium" -> "MEDIA_PREMIUM_LIST"; "seasons" -> "TAB_LIST"
    "trailer" -> "MEDIA_TRAILER"; "banner" -> "BANNER"; "promobox" -> "PROMOBOX"; else -> fail(404, "UNKNOWN_WIDGET")
}

private fun cta(path: String, label: String = "Voir tout") = o("path" to path, "label" to label, "action" to "NAVIGATE")

/** Medias matching the widget filters (all optional): program, season, category, channel, type, product, period, exclude. */
private fun BackendServer.filterMedias(r: Req): List<Media> {
    val now = catalog.now()
    val since = when (r.q("period")) {
        "today" -> now.toLocalDate().atStartOfDay(now.zone); "week" -> now.minusDays(7); "month" -> now.minusMonths(1); else -> null
    }
    val list = catalog.visibleMedias().filter { m ->
        val p = catalog.programOf(m)
        (r.q("program") ?: p.id) == p.id && ((r.q("categoryId") ?: r.q("category"))?.takeIf { it != "all" } ?: p.category) == p.category &&
            (r.q("channel") ?: p.channel) == p.channel && (r.q("type") ?: p.type) == p.type &&
            (r.q("season")?.toIntOrNull() ?: m.season) == m.season && m.id != r.q("exclude") &&
            (r.q("product")?.let { it in p.products } ?: true) && (since == null || catalog.publishedFrom(m).isAfter(since)) &&
            (r.q("kids") == null || catalog.category(p.category)?.kids == true)
    }
    return if (r.q("program") != null) catalog.episodes(catalog.program(r.q("program"))!!).filter { it in list } else list
}

private fun BackendServer.widgetContent(kind: String, r: Req): List<J> = when (kind) {
    "hero" -> catalog.featured.mapNotNull { catalog.program(it) }.map { heroCard(it) }
    "lives" -> {
        val now = catalog.now()
        val channel = r.q("channel")
        catalog.channels.filter { !it.radio && (channel ?: it.id) == it.id }.flatMap { c ->
            catalog.upcoming(c).filter { it.slot.id != r.q("exclude") }.let { if (channel != null) it.take(6) else it }
        }.filter { a -> if (r.q("upcoming") != null) a.from.isAfter(now) else channel != null || !a.from.isAfter(now) }
            .sortedBy { it.from }.take(8).map { liveCard(it) }
    }
    "medias" -> filterMedias(r).map { mediaCard(it) }
    "programs" -> catalog.programs.filter { p ->
        (r.q("category") ?: p.category) == p.category && (r.q("channel") ?: p.channel) == p.channel &&
            (r.q("type") ?: p.type) == p.type && p.id != r.q("exclude") && (r.q("premium") == null || p.products.isNotEmpty()) &&
            catalog.episodes(p).isNotEmpty()
    }.map { programCard(it) }
    "categories" -> catalog.categories.map { categoryCard(it) }
    "quicklinks" -> catalog.categories.map { o("id" to it.id, "label" to it.label, "path" to it.path) }
    "channels" -> catalog.channels.filter { (r.q("type") ?: it.type) == it.type }.map { channelCard(it) }
    "radios" -> catalog.channels.filter { it.radio && (r.q("channel") ?: it.id) == it.id }.map { radioCard(it) }
    "offers" -> catalog.products.map { offerCard(it) }
    "premium" -> catalog.visibleMedias().filter { m ->
        catalog.productsOf(m).isNotEmpty() && (r.q("product")?.let { it in catalog.programOf(m).products } ?: true) &&
            (r.q("category") ?: catalog.programOf(m).category) == catalog.programOf(m).category
    }.map { premiumCard(it) }
    "seasons" -> catalog.program(r.q("program"))?.let { p ->
        catalog.seasons(p).map { n ->
            o("id" to "${p.id}-s$n", "title" to "Saison $n", "subtitle" to "${catalog.episodes(p).count { it.season == n }} épisodes",
                "type" to "SEASON", "season" to n,
                // A season's episodes come two to a page: the app asks for the next pages as they scroll in.
                "contentPath" to link("$BFF/widgets/medias", "title" to "Saison $n", "program" to p.id, "season" to n, "limit" to 2))
        }
    } ?: fail(404, "UNKNOWN_PROGRAM")
    "promobox" -> catalog.promos.drop(1).map { promoCard(it) }
    else -> fail(404, "UNKNOWN_WIDGET")
}

/** Paging meta and links for a list answer, as WidgetMetaPageEntity / WidgetLinksEntity read them. */
fun <T> BackendServer.paged(r: Req, items: List<T>, defaultLimit: Int): Triple<List<T>, J, J> {
    val limit = r.qInt("limit", defaultLimit).coerceIn(1, 100)
    val last = max(1, (items.size + limit - 1) / limit)
    val page = r.qInt("page", 1).coerceAtLeast(1)
    val slice = items.drop((page - 1) * limit).take(limit)
    val self = "${base.trimEnd('/')}${r.url.encodedPath}"
    fun at(n: Int) = self.toHttpUrl().newBuilder().encodedQuery(r.url.encodedQuery)
        .setQueryParameter("page", "$n").setQueryParameter("limit", "$limit").build().toString()
    val from = if (slice.isEmpty()) 0 else (page - 1) * limit + 1
    val meta = o("page" to o("current" to page, "from" to from, "to" to (from + slice.size - 1).coerceAtLeast(0), "last" to last,
        "path" to self, "limit" to limit, "totalCount" to items.size))
    val links = o("first" to at(1), "last" to at(last), "prev" to if (page > 1) at(page - 1) else null,
        "next" to if (page < last) at(page + 1) else null)
    return Triple(slice, meta, links)
}

private fun BackendServer.widget(r: Req): J {
    val kind = r.p("kind")
    val title = r.q("title") ?: ""
    // The id names the widget (kind and filters, without the page asked for): pages/widget/<id> shows it.
    val filters = r.url.newBuilder().removeAllQueryParameters("page").build().encodedQuery ?: ""
    val id = "$kind." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(filters.toByteArray())
    val data: J = when (kind) {
        "banner" -> catalog.promos.firstOrNull { it.id == (r.q("promo") ?: catalog.promos.first().id) }?.let { pr ->
            val pc = promoCard(pr)
            o("id" to pr.id, "type" to "BANNER", "title" to pr.title, "description" to pr.description,
                "image" to image("promo", pr.id), "deepLink" to pc["path"], "externalLink" to null, "textPosition" to "LEFT")
        } ?: fail(404, "UNKNOWN_PROMO")
        "trailer" -> catalog.program(r.q("program"))?.let { p ->
            val eps = catalog.episodes(p)
            val m = eps.lastOrNull() ?: fail(404, "NO_MEDIA")
            // The trailer plays the program's last episode; its path is that media's page.
            o("id" to "trailer-${p.id}", "type" to "MEDIA_TRAILER", "title" to title.ifEmpty { p.title },
                "subtitle" to (catalog.category(p.category)?.label ?: ""), "path" to mediaPath(m), "pathTitle" to m.title,
                "mediaId" to m.id, "mediaTitle" to m.title, "mediaSubtitle" to m.subtitle, "programTitle" to p.title,
                "programSubtitle" to "${eps.size} vidéos", "programDescription" to p.description, "videoCount" to eps.size,
                "channelLabel" to catalog.channel(p.channel)?.label, "illustration" to image("media", m.id))
        } ?: fail(404, "UNKNOWN_PROGRAM")
        else -> {
            val items = widgetContent(kind, r)
            val (slice, meta, links) = paged(r, items, 12)
            return o("status" to 200, "meta" to meta, "links" to links,
                "data" to o("id" to id, "type" to widgetType(kind), "title" to title, "content" to slice))
        }
    }
    return o("status" to 200, "data" to data)
}

// ---- pages ----

/** The empty and guest states of a user widget; WidgetStateEntity requires both images. */
private fun BackendServer.guestState(what: String) = image("brand", "auvio").let { brand -> o(
    "empty" to o("description" to "Vous n'avez encore aucun $what.", "icon" to brand, "background" to brand,
        "cta" to o("path" to "/home", "label" to "Découvrir", "action" to "NAVIGATE")),
    "guest" to o("description" to "Connectez-vous pour retrouver vos $what.", "icon" to brand, "background" to brand,
        "cta" to o("path" to "/mon-auvio", "label" to "Se connecter", "action" to "LOGIN")),
) }

private fun BackendServer.userWidget(title: String, tail: String, type: String, what: String) = WidgetDef(
    "user", title, descType = type, states = guestState(what), rawPath = "${base}u2c/auvio/v1.14/users/{id}/$tail",
)

private fun idOf(rest: String) = rest.substringAfterLast("/").substringAfterLast("-")

private fun BackendServer.mediaContent(m: Media): J {
    val p = catalog.programOf(m)
    val eps = catalog.episodes(p)
    val i = eps.indexOf(m)
    return o("id" to m.id, "pageType" to "MEDIA", "type" to p.type, "assetId" to m.assetId) + mediaCard(m) + o(
        "background" to image("media", m.id), "channel" to channelEntity(catalog.channelOf(m)),
        "category" to o("label" to catalog.categoryOf(m).label), "program" to programCard(p), "logo" to logo("channel", p.channel),
        "isPremium" to p.products.isNotEmpty(), "previous" to eps.getOrNull(i - 1)?.let { mediaCard(it) },
        "next" to eps.getOrNull(i + 1)?.let { mediaCard(it) },
    )
}

private fun BackendServer.liveContent(a: Airing): J {
    val c = catalog.channel(a.slot.channelId)!!
    val p = catalog.program(a.slot.program)
    return liveCard(a) + o(
        "pageType" to "LIVE", "background" to image("live", a.slot.id), "channel" to channelEntity(c),
        "category" to o("label" to (catalog.category(p?.category ?: a.slot.category)?.label ?: c.label)),
        "program" to p?.let { programCard(it) }, "tags" to emptyList<Any>(), "casting" to emptyList<Any>(),
        "logo" to logo("channel", c.id), "releaseDate" to a.from.toLocalDate().toString(),
    )
}

private fun BackendServer.page(r: Req): J {
    val path = r.p("rest")
    val kind = path.substringBefore("/")
    val hasId = path.contains("/")
    var pageType = "CATEGORY"
    var layout = "default"
    var title: String
    var content: J? = null
    val w = mutableListOf<WidgetDef>()
    when {
        path == "home" -> {
            pageType = "HOME"; title = "Accueil"
            w += WidgetDef("hero", "À la une")
            w += WidgetDef("banner", catalog.promos.first().title, listOf("promo" to catalog.promos.first().id))
            w += WidgetDef("lives", "En direct maintenant", cta = cta("/direct"))
            w += WidgetDef("medias", "Les dernières vidéos", listOf("type" to "VIDEO"), cta = cta("/mosaique"))
            w += WidgetDef("programs", "Nos séries", listOf("category" to "c2"), cta = cta(catalog.category("c2")!!.path))
            w += WidgetDef("promobox", "À ne pas manquer")
            w += WidgetDef("premium", "Premium", cta = cta("/premium"))
            w += WidgetDef("categories", "Catégories")
            w += WidgetDef("channels", "Nos chaînes", listOf("type" to "VIDEO"))
            w += WidgetDef("radios", "Nos radios en direct")
            w += WidgetDef("medias", "Derniers podcasts", listOf("type" to "AUDIO"), cta = cta("/podcasts"))
        }
        path == "direct" -> {
            title = "En direct"
            w += WidgetDef("lives", "En direct maintenant")
            w += WidgetDef("lives", "À suivre", listOf("upcoming" to true))
            w += WidgetDef("radios", "Radios")
            w += WidgetDef("channels", "Chaînes")
        }
        path == "podcasts" -> {
            title = "Podcasts"
            w += WidgetDef("programs", "Nos podcasts", listOf("type" to "AUDIO"))
            w += WidgetDef("medias", "Derniers épisodes", listOf("type" to "AUDIO"))
            w += WidgetDef("radios", "Nos radios en direct")
        }
        path == "explorer" -> {
            pageType = "EXPLORER"; title = "Explorer"
            content = o("searchForm" to o("contentPath" to "${base}$BFF/search?query=",
                "placeholder" to "Rechercher une émission, une vidéo, un podcast"))
            w += WidgetDef("quicklinks", "Accès rapide")
            w += WidgetDef("categories", "Toutes les catégories")
        }
        path == "mosaique" -> {
            pageType = "MOSAIC"; title = "Toutes les vidéos"
            content = o("filters" to o(
                "categories" to listOf(o("id" to "all", "label" to "Toutes")) + catalog.categories.map { o("id" to it.id, "label" to it.label) },
                "periods" to listOf("all" to "Toutes les dates", "today" to "Aujourd'hui", "week" to "Cette semaine", "month" to "Ce mois-ci")
                    .map { (k, l) -> o("key" to k, "label" to l) }))
            w += WidgetDef("medias", "Toutes les vidéos", listOf("category" to r.q("category"), "period" to r.q("period"), "limit" to 24),
                descType = "MOSAIC")
        }
        path == "premium" -> {
            pageType = "PREMIUM"; title = "Premium"
            val first = catalog.products.first()
            content = o("subtitle" to first.subtitle, "description" to first.description, "background" to image("product", first.id),
                "cta" to o("label" to "Découvrir les offres", "url" to first.path))
            w += WidgetDef("offers", "Nos offres")
            w += WidgetDef("premium", "À voir en Premium")
            w += WidgetDef("programs", "Séries Premium", listOf("premium" to true))
        }
        path == "mon-auvio" -> {
            // A hub page with no content of its own, as home: the app shows a guest its login notice there.
            pageType = "HOME"; title = "Mon Auvio"
            w += userWidget("Reprendre la lecture", "play-history?isOngoing=true", "MEDIA_LIST", "vidéos en cours")
            w += userWidget("Mes vidéos favorites", "favorites?type=MEDIA", "MEDIA_LIST", "vidéos favorites")
            w += userWidget("Mes émissions favorites", "favorites?type=PROGRAM", "PROGRAM_LIST", "émissions favorites")
        }
        path == "kids" -> {
            pageType = "HOME"; layout = "kids"; title = "Kids"
            val kids = catalog.categories.first { it.kids }
            w += WidgetDef("lives", "En direct", listOf("channel" to catalog.channels.first { it.kids }.id))
            w += WidgetDef("programs", "Dessins animés", listOf("category" to kids.id))
            w += WidgetDef("medias", "Derniers épisodes", listOf("category" to kids.id))
        }
        kind == "widget" && hasId -> {
            val (wKind, filters) = path.substringAfter("/").split(".", limit = 2).takeIf { it.size == 2 } ?: fail(404, "UNKNOWN_PAGE")
            val query = runCatching { String(java.util.Base64.getUrlDecoder().decode(filters)) }.getOrNull() ?: fail(404, "UNKNOWN_PAGE")
            title = "${base}x?$query".toHttpUrl().queryParameter("title") ?: ""
            w += WidgetDef(wKind, title, rawPath = "${base}$BFF/widgets/$wKind?$query")
        }
        kind == "categorie" && hasId -> {
            val c = catalog.category(idOf(path)) ?: fail(404, "UNKNOWN_PAGE")
            title = c.label; if (c.kids) layout = "kids"
            w += WidgetDef("programs", "Émissions", listOf("category" to c.id))
            w += WidgetDef("medias", "Vidéos et podcasts", listOf("category" to c.id))
        }
        kind == "chaine" && hasId -> {
            val c = catalog.channel(idOf(path)) ?: fail(404, "UNKNOWN_PAGE")
            pageType = "CHANNEL"; title = c.label
            if (c.radio) w += WidgetDef("radios", "En direct", listOf("channel" to c.id))
            else w += WidgetDef("lives", "Au programme", listOf("channel" to c.id))
            w += WidgetDef("programs", "Émissions", listOf("channel" to c.id))
            w += WidgetDef("medias", "Derniers ajouts", listOf("channel" to c.id))
        }
        kind == "emission" && hasId -> {
            val p = catalog.program(idOf(path))?.takeIf { catalog.episodes(it).isNotEmpty() } ?: fail(404, "UNKNOWN_PAGE")
            pageType = "PROGRAM"; title = p.title
            val eps = catalog.episodes(p)
            val live = catalog.channels.flatMap { catalog.upcoming(it) }.filter { it.slot.program == p.id }.minByOrNull { it.from }
            content = o("logo" to logo("program", p.id), "description" to p.description, "background" to image("program", p.id),
                "type" to p.type, "videoCount" to eps.size, "seasonCount" to catalog.seasons(p).size,
                "channel" to catalog.channel(p.channel)?.let { channelEntity(it) },
                "category" to o("label" to catalog.category(p.category)!!.label),
                "additionalLinks" to listOfNotNull(live?.let { o("label" to "Prochaine diffusion", "icon" to "nextLive", "path" to slotPath(it.slot)) }),
                "media" to mediaCard(eps.first()), "live" to live?.let { liveCard(it) })
            if (catalog.seasons(p).isNotEmpty()) w += WidgetDef("seasons", "Saisons", listOf("program" to p.id))
            else w += WidgetDef("medias", "Tous les épisodes", listOf("program" to p.id))
            if (p.type == "VIDEO") w += WidgetDef("trailer", "Dernier épisode", listOf("program" to p.id))
            w += WidgetDef("programs", "Dans la même catégorie", listOf("category" to p.category, "exclude" to p.id))
        }
        (kind == "direct" || kind == "live") && hasId -> {
            val slot = catalog.slot(idOf(path)) ?: fail(404, "UNKNOWN_PAGE")
            val a = catalog.airingOf(slot)
            pageType = "LIVE"; title = slot.title
            content = liveContent(a)
            w += WidgetDef("lives", "À suivre sur ${catalog.channel(slot.channelId)!!.label}",
                listOf("channel" to slot.channelId, "exclude" to slot.id))
            w += WidgetDef("lives", "Également en direct", listOf("exclude" to slot.id))
        }
        kind == "media" && hasId -> {
            val m = catalog.media(idOf(path))?.takeIf { catalog.isPublished(it) } ?: fail(404, "UNKNOWN_PAGE")
            val p = catalog.programOf(m)
            pageType = "MEDIA"; title = m.title
            content = mediaContent(m)
            w += WidgetDef("medias", "Dans la même émission", listOf("program" to p.id, "exclude" to m.id))
            w += WidgetDef("medias", "Vous aimerez aussi", listOf("category" to p.category, "type" to p.type, "exclude" to m.id))
        }
        kind == "premium" && hasId -> {
            val prd = catalog.product(idOf(path)) ?: fail(404, "UNKNOWN_PAGE")
            pageType = "PREMIUM_PRODUCT"; title = prd.label
            content = o("subtitle" to prd.subtitle, "description" to prd.description, "background" to image("product", prd.id),
                "logo" to image("product", prd.id), "productOffering" to offering(prd), "durationLabel" to prd.durationLabel,
                "promotion" to prd.promotion, "salesIncentiveLabel" to prd.promotion, "salesIncentiveAltLabel" to prd.subtitle,
                "widgetFilter" to o("label" to "Filtrer", "fieldLabel" to "Catégorie"))
            catalog.programs.filter { it.products.isNotEmpty() }.map { it.category }.distinct().forEach { c ->
                w += WidgetDef("premium", catalog.category(c)!!.label, listOf("category" to c))
            }
        }
        else -> fail(404, "UNKNOWN_PAGE")
    }
    val id = "page-" + slugify(path)
    val data = o("id" to id, "pageType" to pageType, "layout" to layout,
        "content" to o("id" to id, "pageType" to pageType, "title" to title) + (content ?: emptyMap()),
        "widgets" to w.mapIndexed { i, it -> pageWidget(i, it) })
    return o("status" to 200, "id" to id, "meta" to o(
        "shareUrl" to "${base}share/$path",
        "seo" to o("title" to "$title - Auvio", "description" to title, "canonical" to "${base}share/$path"),
        "gemius" to o("identifier" to catalog.settings.getJSONObject("gemius").getString("page"), "page" to path),
        "chartbeat" to o("section" to pageType, "title" to title),
    ), "data" to data)
}

// ---- settings, search, embeds, recommendations ----

private fun BackendServer.menu(key: String) = catalog.settings.getJSONArray(key).objects().mapIndexed { i, m ->
    o("id" to m.getString("id"), "type" to "PAGE", "label" to m.getString("label"), "path" to m.getString("path"),
        "slug" to m.getString("slug"), "logo" to "${base}images/menu/${m.getString("id")}/light.svg",
        "iconKey" to m.optString("iconKey"), "position" to i)
}

private fun BackendServer.settings(): J {
    val s = catalog.settings
    val legals = s.getJSONObject("legals")
    val ads = s.getJSONObject("smartAds")
    val gemius = s.getJSONObject("gemius")
    return o("status" to 200, "data" to o(
        "menu" to o("primary" to menu("menu"), "help" to menu("help"), "footer" to menu("footer"),
            "legals" to o("title" to legals.getString("title"), "items" to legals.getJSONArray("items").objects().map {
                o("label" to it.getString("label"), "iconKey" to it.getString("iconKey"),
                    "externalLink" to "${base}bff/legal/${it.getString("key")}")
            })),
        "menu-kids" to o("primary" to menu("menuKids")),
        "copywriting" to o("loginInterstitiel" to s.getJSONObject("loginInterstitiel").let {
            o("title" to it.getString("title"), "loginLabel" to it.getString("loginLabel"),
                "registerLabel" to it.getString("registerLabel"), "cancelLabel" to it.getString("cancelLabel"),
                "logoUrl" to "${base}images/brand/auvio/light.png")
        }),
        "globalMeta" to o(
            "gemius" to o("id" to o("page" to gemius.getString("page"), "player" to gemius.getString("player"), "embed" to gemius.getString("embed"))),
            "chartbeat" to o("accountId" to s.getJSONObject("chartbeat").getString("accountId"), "siteId" to s.getJSONObject("chartbeat").getString("siteId")),
            "smartAds" to o("networkId" to ads.getString("networkId"), "id" to ads.getString("siteId")),
        ),
    ))
}

private fun BackendServer.search(r: Req): J {
    val q = fold(r.q("query") ?: r.q("q") ?: "").trim()
    if (q.length < 2) return o("status" to 200, "data" to emptyList<Any>())
    val programs = catalog.programs.filter { fold(it.title).contains(q) && catalog.episodes(it).isNotEmpty() }
    val medias = catalog.visibleMedias().filter { fold(it.title).contains(q) || fold(catalog.programOf(it).title).contains(q) }
    val lists = listOf(
        Triple("PROGRAM_LIST", "Émissions", programs.map { programCard(it) }),
        Triple("MEDIA_LIST", "Vidéos", medias.filter { catalog.programOf(it).type == "VIDEO" }.map { mediaCard(it) }),
        Triple("MEDIA_LIST", "Podcasts", medias.filter { catalog.programOf(it).type == "AUDIO" }.map { mediaCard(it) }),
    ).filter { it.third.isNotEmpty() }
    return o("status" to 200, "meta" to o("chartbeat" to o("section" to "search", "title" to q)), "data" to lists.map { (type, title, items) ->
        o("id" to "search-${slugify(title)}", "type" to type, "title" to "$title (${items.size})", "content" to items)
    })
}

private fun hms(seconds: Int) = java.time.LocalTime.ofSecondOfDay(seconds.toLong() % 86400).format(HHMMSS)

/** Analytics and ad metadata of a playback (PlaybackEntity.meta); free medias carry Smart AdServer breaks. */
private fun BackendServer.playbackMeta(id: String, title: String, seconds: Int, program: Program?, channel: Channel, ads: Boolean): J {
    val s = catalog.settings.getJSONObject("smartAds")
    return o(
        "gemius" to o("identifier" to catalog.settings.getJSONObject("gemius").getString("player"),
            "player" to o("programId" to id, "programName" to title, "programDuration" to seconds, "channel" to channel.label)),
        "chartbeat" to o("section" to (catalog.category(program?.category)?.label ?: channel.label), "title" to title),
        "aip" to o("channel" to channel.id, "program" to (program?.id ?: "")),
        "smartAds" to if (!ads) null else o(
            "siteId" to s.getString("siteId"), "pageId" to s.getString("pageId"), "fmtId" to s.getString("fmtId"),
            "ctid" to id, "ctn" to (program?.title ?: title), "ctt" to (program?.type ?: "LIVE"),
            "ctc" to (catalog.category(program?.category)?.label ?: ""), "ctd" to seconds.toString(), "ctp" to channel.label,
            "rules" to o("duration_min" to 0, "duration_max" to 86400, "data" to o(
                "prerolls" to o("instances" to 1),
                "midrolls" to if (seconds >= 1200) o("instances" to 1, "timecodes" to listOf(hms(seconds / 2))) else null,
                "postrolls" to o("instances" to 0))),
        ),
    )
}

private fun BackendServer.geoloc(geo: String?) = geo?.let { o("key" to it, "label" to if (it == "BE") "Belgique" else it) }

private fun BackendServer.embedMedia(id: String): J {
    val m = catalog.media(id)?.takeIf { catalog.isPublished(it) } ?: fail(404, "UNKNOWN_MEDIA")
    val p = catalog.programOf(m)
    val c = catalog.channelOf(m)
    val eps = catalog.episodes(p)
    val i = eps.indexOf(m)
    val data = mediaCard(m) + o(
        "shortDescription" to p.description.substringBefore(". "), "channel" to channelEntity(c),
        "category" to o("label" to catalog.categoryOf(m).label), "logo" to logo("channel", c.id), "background" to image("media", m.id),
        "geoloc" to geoloc(m.geo), "program" to programCard(p), "next" to eps.getOrNull(i + 1)?.let { mediaCard(it) },
        "previous" to eps.getOrNull(i - 1)?.let { mediaCard(it) }, "isAdReplacement" to false,
    )
    return o("status" to 200, "meta" to playbackMeta(m.id, m.title, m.seconds, p, c, p.products.isEmpty() && p.type == "VIDEO"), "data" to data)
}

/** A live or radio embed: the id is a slot id (that airing) or a channel id (what is on air). */
private fun BackendServer.embedLive(id: String, radio: Boolean): J {
    val slot = catalog.slot(id)
    val c = (catalog.channel(id) ?: catalog.channel(slot?.channelId))?.takeIf { it.radio == radio } ?: fail(404, "UNKNOWN_LIVE")
    val a = if (slot != null) catalog.airingOf(slot) else catalog.onAir(c)
    val p = catalog.program(a.slot.program)
    val next = catalog.upcoming(c).firstOrNull { it.from >= a.to }
    val data = liveCard(a) + o(
        "channel" to channelEntity(c), "category" to o("label" to (catalog.category(p?.category ?: a.slot.category)?.label ?: c.label)),
        "logo" to logo("channel", c.id), "background" to image("live", a.slot.id), "geoloc" to geoloc(a.slot.geo),
        "program" to p?.let { programCard(it) }, "next" to next?.let { liveCard(it) }, "tags" to emptyList<Any>(),
        "casting" to listOfNotNull(a.slot.presenter.takeIf { it.isNotEmpty() }?.let { o("role" to "Présentation", "name" to it) }),
    )
    return o("status" to 200, "meta" to playbackMeta(a.slot.id, a.slot.title, a.seconds, p, c, !radio), "data" to data)
}

/** MEDIA: the next episodes of the same program, then the same category; LIVE: what else is on air, then what follows. */
private fun BackendServer.recommended(id: String, type: String): J {
    val cards = if (type == "LIVE") {
        val slot = catalog.slot(id)
        val c = catalog.channel(id) ?: catalog.channel(slot?.channelId) ?: fail(404, "UNKNOWN_LIVE")
        catalog.channels.filter { !it.radio && it != c }.map { catalog.onAir(it) }.plus(catalog.upcoming(c).drop(1).take(3))
            .map { liveCard(it) }
    } else {
        val m = catalog.media(id) ?: fail(404, "UNKNOWN_MEDIA")
        val p = catalog.programOf(m)
        val eps = catalog.episodes(p)
        (eps.drop(eps.indexOf(m) + 1) + catalog.visibleMedias().filter { it.program != p.id && catalog.programOf(it).category == p.category })
            .take(10).map { mediaCard(it) }
    }
    return o("status" to 200, "data" to cards)
}

internal fun BackendServer.bffRoutes() {
    on("GET", "bff", "auvio/*/settings") { ok(settings()) }
    on("GET", "bff", "auvio/*/pages/**") { ok(page(it)) }
    on("GET", "bff", "auvio/*/widgets/{kind}") { ok(widget(it)) }
    on("GET", "bff", "auvio/*/search") { ok(search(it)) }
    on("GET", "bff", "auvio/*/embed/media/{id}") { ok(embedMedia(it.p("id"))) }
    on("GET", "bff", "auvio/*/embed/live/{id}") { ok(embedLive(it.p("id"), radio = false)) }
    on("GET", "bff", "auvio/*/embed/radio/{id}") { ok(embedLive(it.p("id"), radio = true)) }
    on("GET", "bff", "auvio/*/medias/{id}/recommended") {
        ok(recommended(it.p("id"), (it.q("resourceType") ?: it.q("type") ?: "MEDIA").uppercase()))
    }
    on("GET", "bff", "remote-config") {
        ok(o("entries" to catalog.remoteConfig.keys().asSequence().associateWith { k -> catalog.remoteConfig.get(k).toString() }))
    }
    on("GET", "bff", "legal/{key}") { r ->
        val item = catalog.settings.getJSONObject("legals").getJSONArray("items").objects()
            .firstOrNull { it.getString("key") == r.p("key") } ?: fail(404, "UNKNOWN_PAGE")
        MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
            .setBody("<html><head><title>${item.getString("label")}</title></head><body><h1>${item.getString("label")}</h1><p>${item.getString("text")}</p></body></html>")
    }
}
