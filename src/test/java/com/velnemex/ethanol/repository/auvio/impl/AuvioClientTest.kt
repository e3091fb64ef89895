/*
 * Checks that the Moshi instance built by AuvioClient turns settings, page and widget JSON into
 * the app's data classes. Each payload is an inline string, so no server runs; Robolectric only
 * supplies the Application that the client and GigyaService constructors take. Every payload goes
 * through the same two steps: the adapter parses it into an entity class, then that entity's map()
 * produces the data class the test asserts on. The page mapping also takes the page path.
 */
package com.velnemex.ethanol.repository.auvio.impl

import android.app.Application
import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.ParentalRating
import com.velnemex.ethanol.repository.auvio.data.ProgramWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.VideoPageContent
import com.velnemex.gigya.service.GigyaService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuvioClientTest {

    /**
     * Robolectric's application, which both the client and the GigyaService constructors receive.
     */
    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * One image object with five size keys, interpolated as the page content's background and as
     * the widget media item's illustration.
     */
    private val image = """{"xs":"xs.jpg","s":"s.jpg","m":"m.jpg","l":"l.jpg","xl":"xl.jpg"}"""

    /**
     * The primary menu lists position 2 before position 1, and the test expects the mapped items
     * in position order, so the mapping orders them by position rather than keeping document
     * order.
     */
    private val settingsJson = """{"status":200,"data":{
        "menu":{"primary":[
            {"id":"2","type":"PAGE","label":"Direct","path":"/direct","slug":"direct","iconKey":"live","position":2},
            {"id":"1","type":"PAGE","label":"Accueil","path":"/home","slug":"home","iconKey":"home","position":1}],
            "legals":{"title":"Mentions","items":[{"label":"Cookies","iconKey":"cookie","externalLink":"https://legal"}]}},
        "menu-kids":{"primary":[]},
        "copywriting":{"loginInterstitiel":{"title":"Connexion","loginLabel":"Se connecter",
            "registerLabel":"S'inscrire","cancelLabel":"Annuler","logoUrl":"logo.png"}},
        "globalMeta":{"gemius":{"id":{"page":"gp","player":"gpl","embed":"ge"}},"smartAds":{"networkId":"1234"},
            "chartbeat":{"accountId":"ca","siteId":"cs"}}}}"""

    /**
     * The page's rating is the string "-12" and its publish time carries a +01:00 offset; both are
     * checked after mapping, along with the single widget and the player object under meta.
     */
    private val pageJson = """{"status":200,
        "meta":{"shareUrl":"https://share/m1","gemius":{"player":{"id":"gpl"},"page":"gp"},"chartbeat":{"c":"d"}},
        "data":{"id":"m1","pageType":"MEDIA","layout":"default",
            "content":{"id":"m1","pageType":"MEDIA","type":"VIDEO","title":"Le journal","subtitle":"19h30",
                "description":"Info","publishedFrom":"2024-01-01T10:00:00+01:00","background":$image,
                "category":{"label":"Info"},"duration":1800,"rating":"-12","hasAudioDescriptions":false,
                "hasMultilingualVersions":false,"hasSubtitles":true,"tags":[{"name":"info"}],
                "casting":[{"role":"Présentateur","name":"Ann"}],"isPremium":false},
            "widgets":[{"id":"w1","title":"À revoir","type":"MEDIA_LIST","contentPath":"widgets/w1"}]}}"""

    /**
     * Two items with different resourceType values in one data array, so the mapping has to pick
     * the item class per element. The paging meta gives totalCount 2.
     */
    private val widgetJson = """{"status":200,
        "meta":{"page":{"current":1,"from":1,"last":1,"path":"widgets/w1","limit":10,"to":2,"totalCount":2}},
        "links":{"first":"widgets/w1?page=1"},
        "data":[
            {"resourceType":"MEDIA","id":"m2","type":"VIDEO","title":"Météo","subtitle":"","illustration":$image,
                "publishedFrom":"2024-01-01T10:00:00Z","publishedTo":"2024-02-01T10:00:00Z","rating":"all",
                "duration":300,"hasAudioDescriptions":false,"hasMultilingualVersions":false,"hasSubtitles":false},
            {"resourceType":"PROGRAM","id":"p1","title":"Le journal","path":"/emission/p1","rating":"-12"}]}"""

    @Test
    fun parsesSettingsPagesAndWidgetsIntoTheDataClasses() {
        // The client is built only to reach its moshi property; the user agent and device strings
        // play no part in parsing.
        val moshi = AuvioClient(application, "Android-phone-1.0", GigyaService(application), "device").moshi

        // fromJson returns null for a JSON null, and the !! turns that into an immediate test
        // failure.
        val settings = moshi.adapter(SettingsEntity::class.java).fromJson(settingsJson)!!.map()
        assertEquals(listOf("Accueil", "Direct"), settings.menuItems.map { it.label })
        assertEquals("1234", settings.smartAdsId)
        assertEquals("Cookies", settings.menuLegals.items.single().label)

        // Unlike the settings and widget entities, the page entity's map() takes the page path.
        val page = moshi.adapter(PageEntity::class.java).fromJson(pageJson)!!.map("media/m1")
        val content = page.content as VideoPageContent
        assertEquals("m1", content.resourceId)
        assertEquals(ParentalRating.CSA_12, content.parentalLevel)
        // The offset is applied rather than dropped: 10:00 at +01:00 is 09:00 UTC, and
        // 1704099600000 is that instant in epoch milliseconds.
        assertEquals(1704099600000L, content.publishedFrom!!.time)
        assertEquals("MEDIA_LIST", page.widgets.single().type)
        // The page's player object under meta comes out as a plain string map.
        assertEquals(mapOf("id" to "gpl"), page.analyticsData!!.gemiusPlayer)

        val widget = moshi.adapter(WidgetEntity::class.java).fromJson(widgetJson)!!.map()
        val items = (widget.content as CollectionWidgetContent).items
        // The MEDIA element maps to a replay item and the PROGRAM element to a program item that
        // keeps its path.
        assertTrue(items[0] is ReplayMediaWidgetItem)
        assertEquals("/emission/p1", (items[1] as ProgramWidgetItem).path)
        assertEquals(2, widget.pagingInfo!!.totalCount)
    }
}
