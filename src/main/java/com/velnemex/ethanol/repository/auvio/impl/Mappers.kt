/*
 * Converts the Auvio API entities into the repository's data models through `map`-style extension
 * functions that call each other down the tree. Settings, pages, search results and widgets are
 * built from their nested menus, widgets, widget items, content, images, stamps and prices. Each
 * widget item and page content also gets an `AnalyticsData` built from its own fields and, where
 * one is given, its position in the list. Polymorphic entities are dispatched with `when` on their
 * concrete type; unknown types become null and list mappers mostly drop them. Every timestamp
 * string goes through the private `parseDate`, and playback entities are turned into
 * `PlaybackMedia`, including ad cue points computed as percentages.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.velnemex.ethanol.repository.auvio.data.AdditionalLink
import com.velnemex.ethanol.repository.auvio.data.AnalyticsData
import com.velnemex.ethanol.repository.auvio.data.AudioPageContent
import com.velnemex.ethanol.repository.auvio.data.AuvioImage
import com.velnemex.ethanol.repository.auvio.data.AuvioStamp
import com.velnemex.ethanol.repository.auvio.data.BannerWidgetContent
import com.velnemex.ethanol.repository.auvio.data.BaseMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.CallToAction
import com.velnemex.ethanol.repository.auvio.data.Category
import com.velnemex.ethanol.repository.auvio.data.CategoryWidgetItem
import com.velnemex.ethanol.repository.auvio.data.Channel
import com.velnemex.ethanol.repository.auvio.data.ChannelWidgetItem
import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.Copywriting
import com.velnemex.ethanol.repository.auvio.data.ExplorePageContent
import com.velnemex.ethanol.repository.auvio.data.HeroCollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.HeroWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IOffer
import com.velnemex.ethanol.repository.auvio.data.IPageContent
import com.velnemex.ethanol.repository.auvio.data.IWidgetContent
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.Image
import com.velnemex.ethanol.repository.auvio.data.Legals
import com.velnemex.ethanol.repository.auvio.data.LegalsItem
import com.velnemex.ethanol.repository.auvio.data.Link
import com.velnemex.ethanol.repository.auvio.data.LiveChannelImages
import com.velnemex.ethanol.repository.auvio.data.LiveChannelMetadata
import com.velnemex.ethanol.repository.auvio.data.LiveMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.LivePageContent
import com.velnemex.ethanol.repository.auvio.data.LoginInterstitiel
import com.velnemex.ethanol.repository.auvio.data.Logo
import com.velnemex.ethanol.repository.auvio.data.Media
import com.velnemex.ethanol.repository.auvio.data.MediaCategory
import com.velnemex.ethanol.repository.auvio.data.MediaPremiumWidgetItem
import com.velnemex.ethanol.repository.auvio.data.MediaTrailerWidgetContent
import com.velnemex.ethanol.repository.auvio.data.Member
import com.velnemex.ethanol.repository.auvio.data.MenuItem
import com.velnemex.ethanol.repository.auvio.data.MosaicFilterItem
import com.velnemex.ethanol.repository.auvio.data.MosaicPageContent
import com.velnemex.ethanol.repository.auvio.data.Page
import com.velnemex.ethanol.repository.auvio.data.PageWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ParentalRating
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PortabilityCodeSended
import com.velnemex.ethanol.repository.auvio.data.PremiumPageContent
import com.velnemex.ethanol.repository.auvio.data.PremiumProductPageContent
import com.velnemex.ethanol.repository.auvio.data.Price
import com.velnemex.ethanol.repository.auvio.data.Product
import com.velnemex.ethanol.repository.auvio.data.ProductOfferWidgetItem
import com.velnemex.ethanol.repository.auvio.data.Program
import com.velnemex.ethanol.repository.auvio.data.ProgramWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PromoWidgetItem
import com.velnemex.ethanol.repository.auvio.data.Purchase
import com.velnemex.ethanol.repository.auvio.data.QuickLinkWidgetItem
import com.velnemex.ethanol.repository.auvio.data.RadioLiveWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.Search
import com.velnemex.ethanol.repository.auvio.data.SeriesPageContent
import com.velnemex.ethanol.repository.auvio.data.Settings
import com.velnemex.ethanol.repository.auvio.data.SimplePageContent
import com.velnemex.ethanol.repository.auvio.data.SmartAdsData
import com.velnemex.ethanol.repository.auvio.data.TabListWidgetContent
import com.velnemex.ethanol.repository.auvio.data.Tag
import com.velnemex.ethanol.repository.auvio.data.VideoPageContent
import com.velnemex.ethanol.repository.auvio.data.Widget
import com.velnemex.ethanol.repository.auvio.data.WidgetCTA
import com.velnemex.ethanol.repository.auvio.data.WidgetFilter
import com.velnemex.ethanol.repository.auvio.data.WidgetPagingInfo
import com.velnemex.ethanol.repository.auvio.data.WidgetPagingLinks
import com.velnemex.ethanol.repository.auvio.data.WidgetSeasonItem
import com.velnemex.ethanol.repository.auvio.data.WidgetState
import com.velnemex.farkit.log.Log

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Copies menu item fields by position, so the argument order has to match the `MenuItem`
 * constructor.
 */
fun MenuItemEntity.map() = MenuItem(type, label, path, slug, iconKey, id)
/**
 * Copies label, icon key and external link one to one.
 */
fun LegalsItemEntity.map() = LegalsItem(label, iconKey, externalLink)
/**
 * Sorts both the main and the kids primary menus by `position` before mapping, so the API order
 * does not matter. Gemius, Chartbeat and Smart Ads ids are read from `globalMeta`, and a missing
 * Smart Ads network id becomes an empty string. `menu.legals` must be present, because `!!` throws
 * a NullPointerException otherwise. The trailing numbers are passed by position into the remaining
 * `Settings` parameters.
 */
fun SettingsEntity.map() = Settings(
    menuItems = data.menu.primary.sortedBy { it.position }.map { it.map() },
    kidsMenuItems = data.menuKids.primary.sortedBy { it.position }.map { it.map() },
    copywriting = data.copywriting.map(),
    gemiusPage = data.globalMeta.gemius.id.page,
    gemiusPlayer = data.globalMeta.gemius.id.player,
    gemiusEmbed = data.globalMeta.gemius.id.embed,
    smartAdsId = data.globalMeta.smartAds.networkId ?: "",
    chartbeatAccountId = data.globalMeta.chartbeat.accountId,
    chartbeatSiteId = data.globalMeta.chartbeat.siteId,
    menuLegals = data.menu.legals!!.map(),
    5,
    5,
    30,
    90,
)

/**
 * Keeps the legal items in the order the API returns them.
 */
fun LegalsEntity.map() = Legals(title, items.map { it.map() })
/**
 * Keeps only the category label.
 */
fun CategoryEntity.map() = Category(label)
/**
 * Keeps only the tag name.
 */
fun TagEntity.map() = Tag(name)
/**
 * Keeps the product id and label.
 */
fun ProductEntity.map() = Product(id, label)

/**
 * Category filters use the entity `id` as the filter identifier.
 */
private fun MosaicCategoryFilterItemEntity.map() = MosaicFilterItem(id, label)

/**
 * Period filters use `key` as the identifier instead, so both kinds share `MosaicFilterItem`.
 */
private fun MosaicPeriodFilterItemEntity.map() = MosaicFilterItem(key, label)

/**
 * Wraps each size URL in its own `AuvioImage` subtype, so the five sizes cannot be swapped by
 * mistake.
 */
private fun ImageEntity.map() = Image(AuvioImage.XS(xs), AuvioImage.S(s), AuvioImage.M(m), AuvioImage.L(l), AuvioImage.XL(xl))
/**
 * Keeps the amount and its fraction digits apart, so no decimal rounding happens here.
 */
private fun PriceEntity.map() = Price(amount, fractionDigits, currency)
/**
 * Carries the stamp label and background colour.
 */
private fun StampEntity.map() = AuvioStamp(label, backgroundColor)
/**
 * Only the login interstitial copy is carried over.
 */
fun CopywritingEntity.map() = Copywriting(loginInterstitiel.map())
/**
 * Passes title, labels and logo URL by position.
 */
fun LoginInterstitielEntity.map() = LoginInterstitiel(title, loginLabel, registerLabel, cancelLabel, logoUrl)

/**
 * Requires every widget in `data.widgets` to map to a `PageWidgetItem`. The unchecked `as` throws
 * if an entity maps to another type or to null. Each widget gets its list index, which ends up as
 * `widget_order` in its analytics. `path` is only used as the Firebase `page_referer`. Only the
 * layout string "kids" selects `Page.Layout.Kids`; any other value, null included, gives
 * `Default`.
 */
fun PageEntity.map(path: String) =
    Page(
        data.content?.title,
        data.pageType,
        data.widgets
            .mapIndexed { index, it -> it.map(index) as PageWidgetItem },
        data.content?.map(),
        meta?.let {
            // Analytics exist only when `meta` is present. The "player" entry is taken out of the
            // gemius map and exposed separately as `gemiusPlayer`, but only if it really is a map.
            // The Firebase page map uses an empty title when the page has no content.
            AnalyticsData(
                gemius = it.gemius?.filterKeys { it != "player" },
                gemiusPlayer = it.gemius?.get("player") as? Map<String, Any>,
                chartbeat = it.chartbeat,
                firebase = mapOf("page_title" to (data.content?.title?: ""),"page_id" to data.id,"page_type" to data.pageType,"page_referer" to path),
            )
        },
        meta?.shareUrl,
        if(data.layout == "kids") Page.Layout.Kids else Page.Layout.Default
    )

/**
 * Keeps only entries that map to a `CollectionWidgetContent`. Null entries, unknown types and
 * other widget kinds are dropped silently, so the result can be shorter than `data`.
 */
fun SearchEntity.map(): Search {
    return Search(data.mapNotNull { it?.map() as? CollectionWidgetContent })
}

/**
 * Copies the four paging links as they are, and any of them may be null.
 */
fun WidgetLinksEntity.map() =
    WidgetPagingLinks(
        first = first,
        last = last,
        prev = prev,
        next = next
    )

/**
 * Copies the paging fields one to one.
 */
fun WidgetMetaPageEntity.map() =
    WidgetPagingInfo(
        current = current,
        from = from,
        last = last,
        path = path,
        limit = limit,
        to = to,
        totalCount = totalCount
    )

/**
 * Only the OTP id is taken from the response.
 */
fun PortabilityCodeSendedEntity.map() : PortabilityCodeSended {
    Log.i("Portabil","bonjour tout le m")
    return PortabilityCodeSended(
        otpId = data.otpId
    )
}

/**
 * Links and page meta are optional. The content is whatever `IWidgetDataEntity.map` returns, which
 * is null for unknown data types.
 */
fun WidgetEntity.map(): Widget {
    return Widget(
        content = data.map(),
        pagingLinks = links?.map(),
        pagingInfo = meta?.page?.map()
    )
}

/**
 * Dispatches on the concrete data entity type and returns null for any type not listed. Hero lists
 * drop items that map to null. Collection lists pass each item's index for `card_order` and treat
 * a missing content list as empty. Trailer widgets split flat entity fields into nested `Media`
 * and `Program` objects. Tab lists build season items whose `path` and `contentPath` both come
 * from `contentPath`.
 */
fun IWidgetDataEntity.map(): IWidgetContent? {
    return when (this) {
        is WidgetHeroDataListEntity -> HeroCollectionWidgetContent(
            type,
            content.mapNotNull { it.map() }
        )

        is WidgetDataListEntity -> CollectionWidgetContent(
            id,
            title,
            type,
            content?.mapIndexedNotNull { index, it -> it.map(index) }
                ?: emptyList(),
            cta?.map()
        )

        is WidgetDataMediaTrailerEntity -> MediaTrailerWidgetContent(
            id = id,
            title = title,
            subtitle = subtitle,
            path = path,
            pathTitle = pathTitle,
            media = Media(
                mediaId,
                mediaTitle,
                mediaSubtitle
            ),
            program = Program(
                programTitle, programSubtitle, programDescription
            ),
            videoCount = videoCount
        )

        is WidgetDataBannerEntity -> BannerWidgetContent(
            title = title,
            description = description,
            images = image?.map(),
            link = Link(
                deepLink = deepLink,
                externalLink = externalLink
            ),
            analyticsData = AnalyticsData(
                firebase = mutableMapOf("promo_title" to title, "promo_subtitle" to description).apply {
                    // When both links are set, `deepLink` wins and the resource is "page". If only
                    // `externalLink` is set it is "external", and with neither the key is left
                    // out.
                    when {
                        deepLink != null -> this["redirection_ressource"] = "page"
                        externalLink != null -> this["redirection_ressource"] = "external"
                    }
                }.toMap()
            )
        )

        is WidgetTabListEntity -> TabListWidgetContent(
            id = id,
            type = type,
            title = title,
            content = content.map { data ->
                WidgetSeasonItem(
                    id = data.id,
                    title = data.title,
                    subtitle = data.subtitle,
                    type = data.type,
                    path = data.contentPath,
                    contentPath = data.contentPath
                )
            }
        )

        else -> null
    }
}

/**
 * The reified type argument picks which channel variant is built, for example
 * `map<Channel.VideoChannel>()`. The match is on the exact class, so any other `T`, including a
 * further subclass, throws `UnknownChannelTypeException`. The unchecked casts are sound because
 * each branch only runs when `T` is that class.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Channel> ChannelEntity.map(): T = when (T::class) {
    // The video channel id is the last path segment: "/channels/abc" gives "abc", and a path
    // without "/" is used whole. A missing logo becomes a default `Logo()`.
    Channel.VideoChannel::class -> Channel.VideoChannel(
        logo?.map() ?: Logo(),
        label,
        path.substringAfterLast("/")
    ) as T

    // Radio channels are identified by `streamId` instead of by path.
    Channel.RadioChannel::class -> Channel.RadioChannel(
        logo?.map() ?: Logo(),
        label,
        streamId
    ) as T

    else -> throw Channel.UnknownChannelTypeException(T::class.java)
}

/**
 * Takes only the PNG variant of the light and the dark logo.
 */
fun LogoEntity.map() = Logo(
    light = light.png,
    dark = dark.png
)


/**
 * Converts a widget item entity into its corresponding interface implementation.
 *
 * @param index Optional index of the item in a list, used for analytics.
 * @return The mapped [IWidgetItem] or null if the type is unknown.
 */
fun IWidgetItemEntity.map(index: Int? = null): IWidgetItem? = when (this) {
    is WidgetRadioLiveItemEntity -> RadioLiveWidgetItem(
        id = id,
        title = title,
        subtitle = subtitle,
        radioChannel = channel.map(),
        scheduledFrom = parseDate(scheduledFrom),
        duration = duration,
        start = parseDate(scheduledFrom),
        path = channel.path,
        analyticsData = AnalyticsData(
            firebase = mapOf(
                "card_order" to (index ?: -1),
                "media_type" to "live_audio",
                "media_duration" to duration,
                "media_title" to title,
                "media_id" to id,
                "channel_id" to channel.id,
                "channel_name" to channel.label
            )
        ),
        scheduleAt = parseDate(scheduledFrom),
        scheduleTo = Date()
    )

    is WidgetMediaItemEntity -> when (mediaType) {
        // Replay items need `publishedFrom` and `publishedTo`, because `!!` throws when either is
        // null. An empty string maps to the epoch, and a malformed one throws a
        // DateTimeParseException. An unparsable rating falls back to `ParentalRating.ALL`.
        // `card_order` is -1 when no index was passed.
        MediaType.Replay -> ReplayMediaWidgetItem(
            title = title,
            subtitle = subtitle,
            images = illustration?.map(),
            channel = Channel.VideoChannel(
                label = this.channelLabel
            ),
            category = MediaCategory.parseCategory(this.categoryLabel),
            parentalRating = ParentalRating.parseRating(rating) ?: ParentalRating.ALL,
            duration = duration,
            stamp = stamp?.map(),
            availableFrom = parseDate(publishedFrom!!),
            availableTo = parseDate(publishedTo!!),
            path = path,
            description = description,
            hasSubtitle = hasSubtitles,
            hasAudioDescriptions = hasAudioDescriptions,
            hasMultilingualVersions = hasMultilingualVersions,
            type = type,
            currentOffset = currentOffset,
            resourceType = resourceType,
            resourceId = id,
            releaseDate = releaseDate,
            analyticsData = AnalyticsData(
                firebase = mapOf(
                    "card_order" to (index ?: -1),
                    "media_type" to "vod",
                    "media_category" to categoryLabel,
                    "media_duration" to duration,
                    "media_title" to title,
                    "media_id" to id
                )
            )
        )

        // Live items need both `scheduledFrom` and `scheduledTo`, which are forced with `!!`. They
        // are parsed for the schedule and, when needed, for the duration.
        MediaType.Live -> LiveMediaWidgetItem(
            title = title,
            subtitle = subtitle,
            images = illustration?.map(),
            channel = Channel.VideoChannel(
                label = this.channelLabel
            ),
            category = MediaCategory.parseCategory(this.categoryLabel),
            parentalRating = ParentalRating.parseRating(rating) ?: ParentalRating.ALL,
            duration = if (this.duration > 0) {
                // A positive `duration` is used as given. Otherwise it is the schedule span in
                // milliseconds: from 10:00 to 11:00 gives 3,600,000. The Firebase `media_duration`
                // still reports the raw entity `duration`.
                this.duration
            } else {
                (parseDate(this.scheduledTo!!).time - parseDate(this.scheduledFrom!!).time).toInt()
            },
            stamp = stamp?.map(),
            scheduleAt = parseDate(this.scheduledFrom!!),
            scheduleTo = parseDate(this.scheduledTo!!),
            path = path,
            hasSubtitle = hasSubtitles,
            hasAudioDescriptions = hasAudioDescriptions,
            hasMultilingualVersions = hasMultilingualVersions,
            resourceType = resourceType,
            resourceId = id,
            releaseDate = releaseDate,
            analyticsData = AnalyticsData(
                firebase = mapOf(
                    "card_order" to (index ?: -1),
                    "media_type" to "live_video",
                    "media_category" to categoryLabel,
                    "media_duration" to duration,
                    "media_title" to title,
                    "media_id" to id
                )
            )
        )

        // Podcast items differ from replays in that they carry casting and tag names, which
        // default to empty lists when missing, and in the Firebase `media_type` "aod". They also
        // need both publication dates, forced with `!!`.
        MediaType.Podcast -> PodcastMediaWidgetItem(
            title = title,
            subtitle = subtitle,
            images = illustration?.map(),
            channel = Channel.VideoChannel(
                label = this.channelLabel
            ),
            category = MediaCategory.parseCategory(this.categoryLabel),
            parentalRating = ParentalRating.parseRating(rating) ?: ParentalRating.ALL,
            duration = duration,
            stamp = stamp?.map(),
            availableFrom = parseDate(publishedFrom!!),
            availableTo = parseDate(publishedTo!!),
            path = path,
            description = description,
            hasSubtitle = hasSubtitles,
            hasAudioDescriptions = hasAudioDescriptions,
            hasMultilingualVersions = hasMultilingualVersions,
            casting = casting ?: emptyList(),
            tags = tags?.map { it.name } ?: emptyList(),
            currentOffset = currentOffset,
            resourceType = resourceType,
            resourceId = id,
            releaseDate = releaseDate,
            analyticsData = AnalyticsData(
                firebase = mapOf(
                    "card_order" to (index ?: -1),
                    "media_type" to "aod",
                    "media_category" to categoryLabel,
                    "media_duration" to duration,
                    "media_title" to title,
                    "media_id" to id
                )
            )
        )

        else -> BaseMediaWidgetItem(
            title = title,
            subtitle = subtitle,
            images = illustration?.map(),
            channel = Channel.VideoChannel(
                label = this.channelLabel
            ),
            category = MediaCategory.parseCategory(this.categoryLabel),
            parentalRating = ParentalRating.parseRating(rating) ?: ParentalRating.ALL,
            duration = duration,
            stamp = stamp?.map(),
            path = path,
            hasSubtitle = hasSubtitles,
            hasAudioDescriptions = hasAudioDescriptions,
            hasMultilingualVersions = hasMultilingualVersions,
            resourceType = resourceType,
            resourceId = id,
            analyticsData = AnalyticsData(
                firebase = mapOf(
                    "card_order" to (index ?: -1),
                    "media_type" to "vod",
                    "media_category" to categoryLabel,
                    "media_duration" to duration,
                    "media_title" to title,
                    "media_id" to id
                )
            )
        )
    }

    is WidgetPromoEntity -> PromoWidgetItem(
        title = title,
        subtitle = subtitle,
        description = description,
        externalUrl = externalUrl,
        deeplink = deeplink,
        mediaId = mediaId,
        stamp = stamp?.map(),
        promoType = promoType,
        images = image?.map(),
        logo = logo?.map(),
        backgroundColor = backgroundColor,
        path = path,
        analyticsData = AnalyticsData(
            firebase = mutableMapOf<String, Any>().apply {
                // -1 marks an item mapped without a list position.
                this["card_order"] = index ?: -1
                // Missing title and subtitle become empty strings, so every value in the
                // `Any`-typed map stays non-null.
                this["promo_title"] = title ?: ""
                this["promo_subtitle"] = subtitle ?: ""
                // `media_id` is added only when the promo points at a media.
                mediaId?.let { this["media_id"] = it }
                when {
                    // The same precedence as banners applies: a deeplink gives "page", else an
                    // external URL gives "external", and with neither there is no key.
                    deeplink != null -> this["redirection_ressource"] = "page"
                    externalUrl != null -> this["redirection_ressource"] = "external"
                }
            }.toMap()
        )
    )

    is WidgetChannelItemEntity -> ChannelWidgetItem(
        title = label,
        channel = Channel.VideoChannel(
            channelLogo = logo?.map(),
            label = label
        ),
        path = path,
        analyticsData = AnalyticsData(
            firebase = mapOf(
                "card_order" to (index ?: -1),
                "channel_id" to id,
                "channel_name" to label
            )
        )
    )

    is WidgetQuickLinkItemEntity -> QuickLinkWidgetItem(
        label = label,
        path = path,
        analyticsData = AnalyticsData(
            firebase = mapOf(
                "card_order" to (index ?: -1),
                "string_value" to label
            )
        )
    )

    is WidgetCategoryItemEntity -> CategoryWidgetItem(
        title = label,
        images = illustration.map(),
        path = path,
        analyticsData = AnalyticsData(
            firebase = mapOf(
                "card_order" to (index ?: -1),
                "category_id" to id,
                "category_name" to label
            )
        )
    )

    is WidgetProgramItemEntity -> ProgramWidgetItem(
        title = title,
        images = illustration?.map(),
        stamp = stamp?.map(),
        parentalRating = ParentalRating.parseRating(rating) ?: ParentalRating.ALL,
        path = path,
        resourceType = resourceType,
        resourceId = id,
        analyticsData = AnalyticsData(
            firebase = mapOf(
                "card_order" to (index ?: -1),
                "media_type" to "vod",
                "media_program" to title,
                "media_id" to id
            )
        )
    )

    is WidgetMediaPremiumItemEntity -> MediaPremiumWidgetItem(
        title = title,
        images = illustration?.map(),
        stamp = stamp?.map(),
        parentalRating = ParentalRating.parseRating(rating) ?: ParentalRating.ALL,
        path = path,
        products = products?.map { it.map() },
        isPremium = true,
        analyticsData = AnalyticsData(
            firebase = mapOf(
                "card_order" to (index ?: -1),
                "media_type" to "vod",
                "media_category" to categoryLabel,
                "media_duration" to duration,
                "media_title" to title,
                "media_id" to id
            )
        )
    )

    is PageWidgetEntity -> PageWidgetItem(
        title = title,
        subtitle = subtitle,
        type = type,
        contentPath = contentPath,
        cta = cta?.map(),
        emptyState = states?.empty?.map(),
        guestState = states?.guest?.map(),
        analyticsData = AnalyticsData(
            firebase = mapOf(
                "widget_order" to (index ?: -1),
                "widget_id" to id,
                "widget_title" to title,
                "widget_type" to type
            )
        )
    )

    is WidgetProductOfferItemEntity -> ProductOfferWidgetItem(
        title = label,
        images = illustration.map(),
        promotion = promotionShortLabel,
        durationLabel = durationLabel,
        price = productOffering.offeringPrice.price.map(),
        stamp = stamp.map(),
        path = path,
        analyticsData = AnalyticsData(
            firebase = mapOf(
                "widget_order" to (index ?: -1),
                "product_id" to id,
                "product_name" to label
            )
        ),
        productId = id
    )

    is WidgetSeasonItemEntity -> WidgetSeasonItem(
        id = id,
        title = title,
        subtitle = subtitle,
        type = type,
        contentPath = contentPath,
        analyticsData = AnalyticsData(
            firebase = mapOf(
                "widget_order" to (index ?: -1)
            )
        )
    )

    is HeroWidgetEntity -> HeroWidgetItem(
        id = id,
        pathTitle = pathTitle,
        title = title,
        subtitle = subtitle,
        images = illustration?.map(),
        hero = hero?.map(),
        resourceType = resourceType,
        path = path,
        analyticsData = AnalyticsData(
            firebase = mapOf(
                "widget_order" to (index ?: -1),
                "media_type" to "vod",
                "media_program" to title,
                "media_id" to id
            )
        )
    )

    else -> {
        // Logs the unhandled class and returns null. Callers using `mapNotNull` or
        // `mapIndexedNotNull` then drop the item.
        Log.w("Mappers", "Unknown class ${javaClass.canonicalName}")
        null
    }
}


/**
 * Copies the label, path and action as given.
 */
fun WidgetCTAEntity.map() =
    WidgetCTA(
        label = label,
        path = path,
        action = action
    )

/**
 * Icon and background are mapped without null checks, so the entity must provide both. The CTA is
 * optional.
 */
fun WidgetStateEntity.map(): WidgetState =
    WidgetState(
        description = description,
        icon = icon.map(),
        background = background.map(),
        cta = cta?.map()
    )

/**
 * Dispatches on the concrete page content type and returns null for unknown types. The live,
 * video, audio and series branches force `pageType` and `id` with `!!`, so those pages throw if
 * either is missing. Simple, explore and mosaic content get no background.
 */
fun IPageContentEntity.map(): IPageContent? = when (this) {
    is SimplePageContentEntity -> SimplePageContent(
        title = title,
        background = null
    )

    is PremiumPageContentEntity -> PremiumPageContent(
        title = title,
        subtitle = subtitle,
        description = description,
        background = background.map(),
        callToAction = cta?.map()
    )

    is PremiumProductPageContentEntity -> PremiumProductPageContent(
        id = id ?: "",
        title = title,
        subtitle = subtitle,
        description = description,
        background = background.map(),
        offer = object : IOffer {
            // The price comes from `productOffering.offeringPrice.price`.
            override val price: Price = productOffering.offeringPrice.price.map()
            // Inside the object expression `this` is the `IOffer`, so `this@map` reaches the
            // entity. The initializer runs when the object is created, so a null `durationLabel`
            // throws during mapping.
            override val durationLabel: String = this@map.durationLabel!!
        },
        logo = logo?.map(),
        incentiveLabel = salesIncentiveAltLabel,
        filter = widgetFilter?.map()
    )

    is ExplorePageContentEntity -> ExplorePageContent(
        title = title,
        background = null,
        queryPath = searchForm.contentPath,
        placeholder = searchForm.placeholder
    )

    is LivePageContentEntity -> LivePageContent(
        title = title,
        subtitle = subtitle,
        description = description,
        background = background.map(),
        channel = channel?.map(),
        category = category?.map(),
        programPath = program?.path,
        duration = duration,
        releaseDate = releaseDate,
        hasAudioDescriptions = hasAudioDescriptions,
        hasMultilingualVersions = hasMultilingualVersions,
        hasSubtitles = hasSubtitles,
        casting = casting,
        tags = tags.map { it.map() },
        start = parseDate(scheduledFrom),
        end = parseDate(scheduledTo),
        logo = logo?.map(),
        resourceType = pageType!!,
        resourceId = id!!,
        parentalLevel = ParentalRating.parseRating(rating),
        scheduleAt = parseDate(scheduledFrom),
        scheduleTo = parseDate(scheduledTo),
    )


    is VideoPageContentEntity -> VideoPageContent(
        title = title,
        subtitle = subtitle,
        programResourceType = program?.resourceType,
        programResourceId = program?.id,
        description = description,
        publishedFrom = publishedFrom?.let { parseDate(it) },
        publishedTo = publishedTo?.let { parseDate(it) },
        releaseDate = releaseDate,
        background = background.map(),
        channel = channel?.map(),
        category = category?.map(),
        programPath = program?.path,
        duration = duration,
        hasAudioDescriptions = hasAudioDescriptions,
        hasMultilingualVersions = hasMultilingualVersions,
        hasSubtitles = hasSubtitles,
        isPremium = isPremium ?: false,
        tags = tags.map { it.map() },
        casting = casting,
        products = products?.map { it.map() } ?: emptyList(),
        start = Date(),
        logo = logo?.map(),
        resourceType = pageType!!,
        resourceId = id!!,
        parentalLevel = ParentalRating.parseRating(rating)
    )

    is AudioPageContentEntity -> AudioPageContent(
        title = title,
        subtitle = subtitle,
        description = description,
        publishedFrom = publishedFrom?.let { parseDate(it) },
        publishedTo = publishedTo?.let { parseDate(it) },
        releaseDate = releaseDate,
        background = background?.map(),
        channel = channel?.map(),
        category = category?.map(),
        programPath = program?.path,
        programResourceType = program?.resourceType,
        duration = duration,
        hasAudioDescriptions = hasAudioDescriptions,
        hasMultilingualVersions = hasMultilingualVersions,
        hasSubtitles = hasSubtitles,
        tags = tags.map { it.map() },
        casting = casting,
        start = Date(),
        logo = logo?.map(),
        resourceType = pageType!!,
        resourceId = id!!,
        parentalLevel = ParentalRating.parseRating(rating)
    )


    is SeriesPageContentEntity -> SeriesPageContent(
        title = title!!,
        type = type,
        logo = logo?.map(),
        logoPartner = logoPartner?.map(),
        description = description,
        background = background?.map(),
        seasonCount = seasonCount?.toInt() ?: 0,
        videoCount = videoCount?.toInt() ?: 0,
        channel = channel?.map(),
        category = category.map(),
        additionalLinks = additionalLinks?.map { it.map() },
        media = media?.map(),
        resourceType = pageType!!,
        resourceId = id!!,
        parentalLevel = ParentalRating.parseRating((media as? IRatable)?.rating)
    )

    is MosaicPageContentEntity -> MosaicPageContent(
        title = title,
        background = null,
        categoryFilters = filters?.categories?.map { it.map() },
        periodFilters = filters?.periods?.map { it.map() }
    )

    else -> null
}


/**
 * An empty string maps to the epoch (time 0) instead of throwing. Any other value must match
 * ISO_OFFSET_DATE_TIME, offset included, or OffsetDateTime.parse throws DateTimeParseException.
 */
private fun parseDate(date: String): Date {
    // Compared against the empty string only; blank or whitespace strings still go to the parser.
    if (date == "") {
        return Date().apply { time = 0 }
    } else {
        // The parsed offset is applied, so two strings with different offsets for the same moment
        // give the same instant.
        val instant = OffsetDateTime.parse(date, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            .toInstant()
        // `return` inside the inline `apply` leaves `parseDate` itself, so the converted `Date` is
        // the result.
        instant.apply {
            return Date.from(instant)
        }
    }
}

/**
 * Copies the access and refresh tokens into `JWTManager.Tokens`.
 */
internal fun TokensEntity.toTokens() =
    JWTManager.Tokens(
        accessToken = accessToken,
        refreshToken = refreshToken
    )

/**
 * Keeps the label and the target URL.
 */
fun CallToActionEntity.map() = CallToAction(label, url)

/**
 * Keeps the filter label and its field label.
 */
fun WidgetFilterEntity.map(): WidgetFilter = WidgetFilter(label, fieldLabel)

/**
 * Builds playback media for the given `resourceType`. Missing strings become "", a missing
 * duration becomes 0, and missing dates stay null. For ad replacements `assetId` comes from
 * `streamId`, otherwise from `assetId`, and either one becomes "" when absent. `previous`, `next`
 * and `program` go through the nested entities' own `mapMedia()`. Gemius analytics are split
 * around the "player" key as in `PageEntity.map`.
 */
fun PlaybackEntity.mapMedia(resourceType: String): PlaybackMedia {
    Member("", "")
    return PlaybackMedia(
        resourceType = resourceType,
        type = this.data.type ?: "",
        title = this.data.title ?: "",
        id = this.data.id,
        assetId = if (this.data.isAdReplacement) this.data.streamId ?: "" else this.data.assetId ?: "",
        subtitle = this.data.subtitle ?: "",
        duration = this.data.duration ?: 0,
        availableFrom = this.data.publishedFrom?.let { parseDate(it) },
        availableTo = this.data.publishedTo?.let { parseDate(it) },
        scheduleAt = this.data.scheduledFrom?.let { parseDate(it) },
        scheduleTo = this.data.scheduledTo?.let { parseDate(it) },
        previous = this.data.previous?.mapMedia(),
        images = this.data.background?.map(),
        next = this.data.next?.mapMedia(),

        description = this.data.description ?: "",
        casting = this.data.casting ?: emptyList(),
        category = this.data.category?.let { MediaCategory.parseCategory(it.label) },
        products = this.data.products?.map { it.map() } ?: emptyList(),
        program = this.data.program?.mapMedia(),
        channel = this.data.channel?.let { Channel.VideoChannel(it.logo?.map(), it.label) },

        analyticsData = AnalyticsData(
            gemius = this@mapMedia.meta?.gemius?.filterKeys { it != "player" },
            gemiusPlayer = this@mapMedia.meta?.gemius?.get("player") as? Map<String, Any>,
            chartbeat = this@mapMedia.meta?.chartbeat,
            firebase = mapOf(),
            aip = this@mapMedia.meta?.aip
        ),
        smartAdsData = this@mapMedia.meta?.smartAds?.let {
            // `ctd` is parsed once as an Int. A missing or non-numeric value gives null, which
            // sets `contentDuration` to null and disables the midroll percentages.
            val duration = it.ctd?.toIntOrNull()
            SmartAdsData(
                siteId = it.siteId,
                pageId = it.pageId,
                formatId = it.fmtId,
                contentId = it.ctid,
                contentTag = it.ctk,
                contentTitle = it.ctn,
                contentType = it.ctt,
                contentCategory = it.ctc,
                contentDuration = duration,
                contentProviderName = it.ctp,
                videoCMSID = it.ctmsid,
                episodeNumber = it.cte?.toIntOrNull(),
                seasonNumber = it.cts?.toIntOrNull(),
                durationMin = it.rules.duration_min,
                durationMax = it.rules.duration_max,
                preRollsInstances = it.rules.data?.prerolls?.instances,
                midRollsInstances = it.rules.data?.midrolls?.instances,
                // Midroll timecodes "hh:mm:ss" converted to a percentage of the content duration
                midRollsPercents = (
                    if(duration == null) null
                    else {
                        // For `ctd` "3600" and timecode "00:15:00": 15 × 60 = 900 seconds, and
                        // 100.0 × 900 / 3600 = 25.0. Cue points keep the order of the timecodes.
                        val cuepoints = ArrayList<Double>()
                        it.rules.data?.midrolls?.timecodes?.forEach { tc ->
                            try {
                                // Only strings with exactly three colon-separated parts are used.
                                // Non-numeric parts throw inside `try` and are skipped without
                                // logging.
                                val tcl = tc.split(":")
                                if(tcl.size == 3) cuepoints.add(
                                    (100.0 * (tcl[0].toInt() * 60 * 60 + tcl[1].toInt() * 60 + tcl[2].toInt())) / duration
                                )
                            } catch(_:Exception) {
                            }
                        }
                        // A `ctd` of 0 makes the floating-point division return Infinity or NaN
                        // instead of throwing.
                        cuepoints
                    }
                )?.toList(),
                postRollsInstances = it.rules.data?.postrolls?.instances,
            )
        },
        parentalLevel = ParentalRating.parseRating(this.data.rating),
        geolocKey = this.data.geoloc?.key,
        isAdReplacement = this.data.isAdReplacement,
    )
}

/**
 * Maps a nested program or neighbouring item into `PlaybackMedia` with no analytics and no
 * geolocation key. The title is copied without a default, while the other strings default to "".
 */
fun PlaybackProgramEntity.mapMedia() = PlaybackMedia(
    resourceType = this.resourceType,
    type = this.type ?: "",
    title = this.title,
    id = this.id,
    assetId = this.assetId ?: "",
    subtitle = this.subtitle ?: "",
    duration = this.duration ?: 0,
    availableFrom = this.publishedFrom?.let { parseDate(it) },
    availableTo = this.publishedTo?.let { parseDate(it) },
    scheduleAt = this.scheduledFrom?.let { parseDate(it) },
    scheduleTo = this.scheduledTo?.let { parseDate(it) },
    images = this.illustration?.map(),

    description = this.description ?: "",
    geolocKey = null,
    analyticsData = null,
    parentalLevel = ParentalRating.parseRating(this.rating),
)

/**
 * The API has only three sizes, so `small` fills XS and S, `medium` fills M, and `large` fills L
 * and XL.
 */
fun LiveChannelImages.map() = Image(
    xs = AuvioImage.XS(small.url),
    s = AuvioImage.S(small.url),
    m = AuvioImage.M(medium.url),
    l = AuvioImage.L(large.url),
    xl = AuvioImage.XL(large.url)
)

/**
 * Turns live audio channel metadata into `PlaybackMedia` of resource type "LIVE". The show and the
 * channel fill the outer object, and the current track fills the nested `program`: song as title,
 * ISRC as id, artist as subtitle. The single channel visual is repeated for all five image sizes.
 */
fun LiveChannelMetadata.mapPlaybackMedia(): PlaybackMedia {
    // `start_timestamp` is in seconds and multiplied by 1000 for the millisecond-based `Date`, so
    // 1000 becomes 1,000,000 ms. Zero or a negative value gives no schedule.
    val start_timestamp = if(this.start_timestamp > 0) java.sql.Date(this.start_timestamp * 1000) else null
    // The end exists only when the start does. `duration` is added to the start's millisecond
    // value as it is.
    val end_timestamp = if(start_timestamp != null) java.sql.Date(start_timestamp.time + this.duration) else null
    // The subtitle gets the presenter prefix only when the presenter field is not the empty
    // string.
    return PlaybackMedia(
        resourceType = "LIVE",
        type = "AUDIO",
        title = this.extdata.TitreEmission,
        id = this.id,
        assetId = "",
        subtitle = if(this.extdata.Presentateur != "") "présenté par ${this.extdata.Presentateur}" else "",
        duration = this.duration.toInt(),
        availableFrom = null,
        availableTo = null,
        scheduleAt = start_timestamp,
        scheduleTo = end_timestamp,
        program = PlaybackMedia(
            resourceType = "LIVE",
            type = this.type,
            title = this.song,
            id = this.isrc,
            assetId = "",
            subtitle = this.artist,
            duration = this.duration.toInt(),
            availableFrom = null,
            availableTo = null,
            scheduleAt = null,
            scheduleTo = null,
            images = this.images.map(),
            description = this.start,
            geolocKey = null,
            parentalLevel = null
        ),
        description = this.extdata.SloganChaine,

        channel = Channel.VideoChannel(label = this.extdata.NomChaine),

        parentalLevel = null,
        geolocKey = null,
        images = Image(
            xs = AuvioImage.XS(this.extdata.VisuelChaine),
            s = AuvioImage.S(this.extdata.VisuelChaine),
            m = AuvioImage.M(this.extdata.VisuelChaine),
            l = AuvioImage.L(this.extdata.VisuelChaine),
            xl = AuvioImage.XL(this.extdata.VisuelChaine)
        ),
    )
}

/**
 * Copies label, icon and path one to one.
 */
fun AdditionalLinkEntity.map() = AdditionalLink(
    label = this.label,
    icon = this.icon,
    path = this.path
)

/**
 * Both bounds go through `parseDate`, so an empty `from` or `until` becomes the epoch, and a
 * malformed one throws a DateTimeParseException.
 */
fun RedbeePurchaseEntity.map() = Purchase(
    this.productOfferingId,
    parseDate(this.from),
    parseDate(this.until),
    this.activated
)
