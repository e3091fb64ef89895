/*
 * Builds a Smart instream ad manager for one playback media from its smartAdsData. It assembles a
 * placement from the site, page and format ids, content metadata and a single ad rule for the
 * min/max duration range. Each pre-, mid- and post-roll entry is added only when its instance
 * count is present, and each uses 120_000L. When isNext is true the post-roll is always left out.
 * It returns null when there is no media or no smart ads data.
 */
package com.velnemex.ethanol.common.smartads

import android.content.Context
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.smartadserver.android.instreamsdk.admanager.SVSAdManager
import com.smartadserver.android.instreamsdk.adrules.SVSAdRule
import com.smartadserver.android.instreamsdk.adrules.SVSAdRuleData
import com.smartadserver.android.instreamsdk.model.adplacement.SVSAdPlacement
import com.smartadserver.android.instreamsdk.model.adplayerconfig.SVSAdPlayerConfiguration
import com.smartadserver.android.instreamsdk.model.contentdata.SVSContentData

fun createSVSAdManager(context: Context, media: PlaybackMedia?, isNext: Boolean): SVSAdManager? {

    // A null media or a null smartAdsData ends here with null, so callers get no ad manager.
    val smartAdsData = media?.smartAdsData ?: return null

    // Prepare Ad Placement
    val placement = SVSAdPlacement(
        smartAdsData.siteId.toLong(),
        smartAdsData.pageId.toLong(),
        smartAdsData.formatId.toLong()
    )

    // Data
    val videoContentData = SVSContentData.Builder().apply {

        setContentID(smartAdsData.contentId)
        setContentTitle(smartAdsData.contentTitle)

        setVideoContentType(smartAdsData.contentType)
        setVideoContentCategory(smartAdsData.contentCategory)
        // Optional numeric fields are set only when present, and each is narrowed with toInt.
        smartAdsData.contentDuration?.let { setVideoContentDuration(it.toInt()) }
        smartAdsData.seasonNumber?.let { setVideoSeasonNumber(it.toInt()) }
        smartAdsData.episodeNumber?.let { setVideoEpisodeNumber(it.toInt()) }
        // Rating, provider ID, distributor fields and external ID are passed as null explicitly.
        setVideoContentRating(null)

        setContentProviderID(null)
        setContentProviderName(smartAdsData.contentProviderName)

        setVideoContentDistributorID(null)
        setVideoContentDistributorName(null)

        // A single tag becomes a one-element array, and a missing tag stays null.
        setVideoContentTags(smartAdsData.contentTag?.let { arrayOf(it) })
        setExternalContentID(null)

        setVideoCMSID(smartAdsData.videoCMSID)

    }.build()

    // Ad rule
    val adRule = SVSAdRule(
        smartAdsData.durationMin,
        smartAdsData.durationMax,
        arrayOf(
            smartAdsData.preRollsInstances?.let { SVSAdRuleData.createPrerollAdRuleData(it.toInt(), 120_000L) },
            smartAdsData.midRollsInstances?.let { SVSAdRuleData.createMidrollAdRuleData(it.toInt(), 120_000L, smartAdsData.midRollsPercents?.toDoubleArray()) },
            (if (!isNext) smartAdsData.postRollsInstances?.let { SVSAdRuleData.createPostrollAdRuleData(it.toInt(), 120_000L) } else null),
        ).filterNotNull().toTypedArray()
    )

    // The publisher options turn SSAR on and VPAID off for the ad player.
    val adPlayerConfiguration = SVSAdPlayerConfiguration().apply { publisherOptions.run {
            setEnableSSAR(true)
            setEnableVPAID(false)
        }
    }

    // The one ad rule built above is wrapped in an array for the manager.
    return SVSAdManager(context, placement, arrayOf(adRule), adPlayerConfiguration, videoContentData)
}
