/*
 * CommonTools is a singleton of helpers used across the app's UI and view models. It converts
 * units, formats times and durations, classifies live schedules, checks purchase access, reads
 * device and advertising identifiers, maps account form state to and from the user entity, and
 * turns playback metadata into type labels. Live-schedule data flows in a chain: getLiveType
 * classifies a start/end pair, and its result drives getLiveTypeColorTheme,
 * getLiveTypeSecondaryText and getLiveTypeButtonsVisibility, which in turn feeds
 * getLiveTypeButtonsModel. The only shared state is two country lists, filled from raw JSON
 * resources through loadJSONFromAsset on first use and kept for the life of the process. Lookup
 * helpers call getCountries before searching so that the cache is filled first.
 */
package com.velnemex.ethanol.common.tools

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.components.IconTextButtonModel
import com.velnemex.ethanol.common.ui.components.pluralResource
import com.velnemex.ethanol.common.ui.theme.orange500
import com.velnemex.ethanol.common.ui.theme.red500
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.viewmodel.EditAccountData
import com.velnemex.ethanol.common.viewmodel.EditAccountInputData
import com.velnemex.ethanol.repository.auvio.data.Country
import com.velnemex.ethanol.repository.auvio.data.IPageContent
import com.velnemex.ethanol.repository.auvio.data.IPremiumable
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.ethanol.repository.auvio.data.LiveButtonsVisibility
import com.velnemex.ethanol.repository.auvio.data.LiveMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.LivePageContent
import com.velnemex.ethanol.repository.auvio.data.LiveType
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.ethanol.repository.auvio.data.SeriesPageContent
import com.velnemex.ethanol.repository.auvio.data.VideoPageContent
import com.velnemex.farkit.log.Log
import com.velnemex.gigya.entity.Gender
import com.velnemex.gigya.entity.User
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.io.InputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.abs
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder
import org.json.JSONArray
import org.json.JSONObject

object CommonTools {

    private const val AUDIO_CHANNEL_NONE = 0
    private const val AUDIO_CHANNEL_MONO = 1
    private const val AUDIO_CHANNEL_STEREO = 2
    private const val AUDIO_CHANNEL_SURROUND_6 = 6
    private const val AUDIO_CHANNEL_SURROUND_8 = 8

    private const val VIDEO_FULL_HD_WIDTH = 1920
    private const val VIDEO_FULL_HD_HEIGHT = 1080
    private const val VIDEO_HD_WIDTH = 1280
    private const val VIDEO_HD_HEIGHT = 720
    private const val VIDEO_SD_WIDTH = 704
    private const val VIDEO_SD_HEIGHT = 480
    private const val VIDEO_4K_WIDTH = 2048
    private const val VIDEO_4K_HEIGHT = 1536

    /**
     * Cache of every entry parsed from the countries resource, filled once by getCountries; unlike
     * getCountries' return value, it keeps entries with empty or duplicate mobile codes, and the
     * ISO/name lookups search it directly.
     */
    private val countries = mutableListOf<Country>()
    /**
     * Lowercased top-level keys of the portability countries JSON object, filled by the first
     * getPortabilityCountries call whose resource loads.
     */
    private val portabilityCountries = mutableListOf<String>()


    /**
     * A null context yields the sentinel -1; otherwise pixels are divided by density, e.g. 300px
     * at density 3.0 gives 100dp.
     */
    fun dpFromPx(context: Context?, px: Float): Float =
        if(context == null) -1F else px / context.resources.displayMetrics.density

    /**
     * Inverse of dpFromPx with the same -1 sentinel for a null context, e.g. 100dp at density 2.0
     * gives 200px.
     */
    fun pxFromDp(context: Context?, dp: Float) : Float =
        if(context == null) -1F else dp * context.resources.displayMetrics.density

    /**
     * Reads the integer version of this app's own package; the lookup failing with
     * NameNotFoundException leaves the result null rather than throwing.
     */
    fun appVersionCode(context: Context) : Int? {
        var appVersionCode : Int? = null
        try {
            appVersionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appVersionCode
    }

    /**
     * Same lookup as appVersionCode but for the display version string; null if the package lookup
     * fails.
     */
    fun appVersionName(context: Context) : String? {
        var appVersionName: String? = null
        try {
            appVersionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appVersionName
    }

    /**
     * An empty code returns "UNK"; otherwise a string resource named language_name_<code> wins,
     * e.g. language_name_fr, and getIdentifier returning 0 (no such resource) falls back to the
     * Locale display name.
     */
    fun getLanguageName(context: Context, languageCode: String): String {
        if (TextUtils.isEmpty(languageCode)) {
            return "UNK"
        }

        val id = context.resources.getIdentifier(
            "language_name_$languageCode",
            "string",
            context.packageName
        )
        return if (id != 0) {
            context.getString(id)
        } else {
            val locale = Locale(languageCode)
            var name = locale.displayName
            // The display name comes in the device's default locale and may start lowercase, so
            // only its first character is uppercased, e.g. "français" becomes "Français".
            name = name[0].uppercaseChar() + name.substring(1)

            name
        }
    }

    /**
     * Calendar.add works in the default time zone and rolls months and years over, so 3 days after
     * the 30th of a 31-day month lands on the 2nd of the next; a negative count moves back.
     */
    fun addDayToDate(date: Date, daysToAdd: Int): Date {
        return Calendar.getInstance().apply {
            time = date
            add(Calendar.DATE, daysToAdd)
        }.time
    }

    /**
     * Splits with integer division, e.g. 3725 gives hours 1, minutes 62 - 60 = 2, seconds 3725 -
     * 3720 = 5, so (1, 2, 5).
     */
    fun totalSecondsToHMS(totalSeconds: Int): Triple<Int, Int, Int> {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds / 60) - (hours * 60)
        val seconds = totalSeconds - ((hours * 3600) + (minutes * 60))

        return Triple(hours, minutes, seconds)
    }

    /**
     * Builds text from the non-zero parts, e.g. 3725 gives "1 h 2 min" and 3600 gives "1 h";
     * seconds appear only when the total is under a minute, e.g. 45 gives "45 s", and zero gives
     * "".
     */
    fun secondsToShortString(totalSeconds: Int): String {
        val (hours, minutes, seconds) = totalSecondsToHMS(totalSeconds)

        var str = ""

        if (hours > 0)
            str = "$hours h"
        if (minutes > 0) {
            str = appendSpaceIfNotEmpty(str)
            str = "$str$minutes min"
        }
        if(totalSeconds > 0 && hours == 0 && minutes == 0)
                str = "$seconds s"

        return str
    }

    /**
     * Adds a separating space only when a previous part was written, so a lone minutes value has
     * no leading space.
     */
    private fun appendSpaceIfNotEmpty(str: String): String {
        var str = str
        if (str.isNotEmpty())
            str = "$str "
        return str
    }

    /**
     * Zero-pads to at least two digits, e.g. 5 gives "05"; wider numbers keep all digits, e.g. 123
     * stays "123".
     */
    fun numberToTwoDigitString(number: Int): String {
        return String.format("%02d", number)
    }

    /**
     * For non-negative hours the hours part is always written, so minutes are appended
     * zero-padded, e.g. (20, 5, 0) gives "20h05" and (9, 30, 0) gives "9h30"; with zero hours and
     * minutes and positive seconds the result is replaced by the padded seconds, e.g. (0, 0, 7)
     * gives "07".
     */
    fun hmsToVeryShortString(hours: Int, minutes: Int, seconds: Int): String {
        //max resolution: HHmm sec
        //min resolution sec
        var str = ""

        if (hours >= 0)
            str = "${hours}h"
        if (minutes >= 0) {
            str = str.plus(if (str.isEmpty()) "${minutes}m" else numberToTwoDigitString(minutes))
        }
        if (
            seconds > 0 &&
            hours == 0 &&
            minutes == 0
        ) {
            if (str.isEmpty())
                str = "${seconds}s"
            else
                str = numberToTwoDigitString(seconds)
        }

        return str
    }

    /**
     * Date.hours, minutes and seconds read the local-time fields, so an instant at 20:05 local
     * gives "20h05"; getLiveTypeSecondaryText uses this for start times.
     */
    fun dateToVeryShortString(date: Date): String {
        Log.i("Date", date.toString())
        return hmsToVeryShortString(date.hours, date.minutes, date.seconds)
    }

    /**
     * Compares the current time with the schedule: start is inclusive and end exclusive for Live,
     * after end is PastEvent, and the future-start check runs last so it decides any upcoming
     * event.
     */
    fun getLiveType(start: Date, end: Date): LiveType {
        var liveType: LiveType = LiveType.Live
        val currentDate = Date()

        Log.i(
            "LiveContent",
            "$currentDate, $start, $end, " +
                    "${currentDate >= start} ${currentDate < end}"
        )
        //If planned Date < current date > stop planned date
        if (currentDate >= start && currentDate < end) {
            liveType = LiveType.Live
        } else if (currentDate > end) {
            liveType = LiveType.PastEvent
        }

        //If planned date > currentDate
        if (currentDate < start) {
            //If planned date today
            if (getDayDifferance(start, currentDate) == 0L) {
                // A start later on the same local calendar day, e.g. 21:00 seen at 18:00, gets the
                // countdown type.
                liveType = LiveType.NextLiveCountDown
            } else {
                // Any start on a later calendar day, including tomorrow, is NextLive;
                // getLiveTypeSecondaryText then separates tomorrow from later days.
                liveType = LiveType.NextLive
            }
        }
        return liveType
    }

    /**
     * The when covers every LiveType, so adding a value to that type forces a new branch here;
     * live and past events are red, and upcoming or unavailable ones are orange.
     */
    fun getLiveTypeColorTheme(liveType: LiveType): Color =
        when (liveType) {
            LiveType.Live -> red500
            LiveType.NextLiveCountDown -> orange500
            LiveType.NextLive -> orange500
            LiveType.PastEvent -> red500
            LiveType.UnavailableContent -> orange500
        }


    /**
     * Free (non-premium) items are always accessible; otherwise the item's product ids are matched
     * against purchases, and null products count as an empty list.
     */
    fun canAccessContent(item: IPremiumable, purchaseIds: List<String>): Boolean =
        canAccessContent(item.products?.map { it.id } ?: listOf(), purchaseIds) || !item.isPremium


    /**
     * Matching is by substring in both directions, e.g. product "premium_sport" with purchase
     * "sport" passes the first test, and purchase "premium_sport_annual" with product
     * "premium_sport" passes the second; an empty list on either side gives false.
     */
    fun canAccessContent(products: List<String>, purchaseIds: List<String>): Boolean =
        //if the customer purchased at least one product in this resource
        purchaseIds.any { purchaseId -> products.any { it.contains(purchaseId) } } ||
        //if this resource is in at least one product that the customer bought
        products.any { resourceId -> purchaseIds.any { it.contains(resourceId) } }

    /**
     * Uses the device's system zone, so the calendar day of an instant depends on where the device
     * is set.
     */
    fun dateToLocalDate(date: Date): LocalDate {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
    }

    /**
     * Counts whole calendar days between the two local dates, ignoring time of day, as an absolute
     * value: 23:50 and 00:10 the next day differ by 1.
     */
    fun getDayDifferance(start: Date, currentDate: Date): Long =
        abs(ChronoUnit.DAYS.between(dateToLocalDate(start), dateToLocalDate(currentDate)))

    /**
     * One day or more uses the days plural with the days truncated, e.g. 30 hours gives 1 day;
     * under a day uses truncated hours, e.g. 5 h 40 min gives 5 hours and 40 minutes gives 0
     * hours.
     */
    @Composable
    fun getRemainingDayString(remainingDuration: Duration): String {
        val remainingDaysInt = remainingDuration.toDays().toInt()
        return if(remainingDaysInt >= 1)
            pluralResource(id = R.plurals.remaining_available_days,
                count = remainingDaysInt,
                remainingDaysInt)
        else
            pluralResource(id = R.plurals.remaining_available_hours,
                count = remainingDuration.toHours().toInt(),
                remainingDuration.toHours().toInt())
    }

    /**
     * This function returns true if the current device's layout should be render as if it's a tablet one
     */
    @Composable
    fun isTabLayout(): Boolean = isTabletLayout() || isLandscapeLayout()

    /**
     * This function returns true if the current device is a tablet
     */
    @Composable
    fun isTabletLayout(): Boolean = LocalContext.current.resources.getBoolean(R.bool.is_tablet)

    /**
     * This function returns true if the current device is in landscape
     */
    @Composable
    fun isLandscapeLayout(): Boolean {
        // Landscape means strictly wider than tall in dp, so a square screen counts as not
        // landscape; reading LocalConfiguration makes callers recompose when the configuration
        // changes.
        val config = LocalConfiguration.current
        return config.screenHeightDp.dp < config.screenWidthDp.dp
    }

    /**
     * Picks one text per live type: countdown gives "today at", NextLive within one day gives
     * "tomorrow at", later days get a full weekday and date, past and unavailable get fixed texts,
     * and Live returns null.
     */
    @Composable
    fun getLiveTypeSecondaryText(liveType: LiveType, start: Date): String? {
        val startDateStr = dateToVeryShortString(start)
        val previewDayDifferance = getDayDifferance(start, Date())
        var secondaryPreviewText: String? = null
        if (liveType == LiveType.NextLiveCountDown) {
            secondaryPreviewText = stringResource(R.string.today_at, startDateStr)
        }

        //If preview tomorow
        if(liveType == LiveType.NextLive && previewDayDifferance <= 1)
            secondaryPreviewText = stringResource(R.string.tomorrow_at, startDateStr)

        //If preview date after tomorow
        if(liveType == LiveType.NextLive && previewDayDifferance > 1) {
            // The weekday and month names follow the default locale, and some locales write them
            // lowercase, so only the first character is titlecased, e.g. "lundi" becomes "Lundi".
            var dateDisplayStart = SimpleDateFormat("EEEE dd MMMM", Locale.getDefault()).format(start)
            if (dateDisplayStart.isNotEmpty()) {
                dateDisplayStart = (if (Character.isLowerCase(dateDisplayStart[0])) dateDisplayStart[0].titlecase(Locale.getDefault()) else dateDisplayStart[0].toString()) + dateDisplayStart.substring(
                    1
                )
            }

            secondaryPreviewText = stringResource(
                    R.string.date_at,
                    dateDisplayStart,
                    startDateStr
                )
        }
        if(liveType == LiveType.PastEvent)
            secondaryPreviewText = stringResource(R.string.live_finished)

        if(liveType == LiveType.UnavailableContent)
            secondaryPreviewText = stringResource(R.string.content_unavailable)

        return secondaryPreviewText
    }

    /**
     * Each flag lists the live types that show its button; tab layouts hide all-episodes and the
     * reminder, and add-to-my-list is always shown. For example, NextLive on a phone shows
     * reminder, all episodes, add and next live.
     */
    fun getLiveTypeButtonsVisibility(liveType: LiveType, isTabLayout: Boolean): LiveButtonsVisibility =
        LiveButtonsVisibility(
            showLive = listOf(LiveType.Live).contains(liveType),
            showProgressBar = listOf(LiveType.Live).contains(liveType),
            showShare = listOf(LiveType.Live, LiveType.PastEvent).contains(liveType),
            showAllEpisodes =  !listOf(LiveType.UnavailableContent, LiveType.PastEvent)
                .contains(liveType) && !isTabLayout,
            showRewatch = listOf(LiveType.PastEvent).contains(liveType),
            showNotification = listOf(LiveType.NextLive, LiveType.NextLiveCountDown).contains(liveType) && !isTabLayout,
            showAddToMyList = true,
            showNextLive = listOf(LiveType.NextLive, LiveType.NextLiveCountDown).contains(liveType)
        )

    /**
     * Buttons are added in a fixed order: live, restart, remind me, all episodes, add, next live,
     * share. Only live, restart and share get click lambdas here, with onClickOnPlay receiving
     * true for restart; the others carry string ids and no click lambda.
     */
    fun getLiveTypeButtonsModel( liveButtonsVisibility: LiveButtonsVisibility,
          onClickOnConfigure: () -> Unit, onClickOnPlay: (isForRewatch : Boolean) -> Unit): List<IconTextButtonModel> {
        val list = mutableListOf<IconTextButtonModel>()
        if(liveButtonsVisibility.showLive)
            list.add(IconTextButtonModel(modifier = Modifier, title = R.string.live, icon = R.drawable.ic_play) {
                onClickOnPlay(false)
            })
        if(liveButtonsVisibility.showRewatch)
            list.add(IconTextButtonModel(modifier = Modifier, title = R.string.restart, icon = R.drawable.ic_rewatch) {
                onClickOnPlay(true)
            })
        if(liveButtonsVisibility.showNotification)
            list.add(IconTextButtonModel(id = "showNotification", modifier = Modifier, title = R.string.remind_me, icon = R.drawable.ic_notification))
        if(liveButtonsVisibility.showAllEpisodes)
            list.add(IconTextButtonModel(id = "allEpisodes", modifier = Modifier, title = R.string.all_episodes, icon = R.drawable.ic_all_episodes))
        if(liveButtonsVisibility.showAddToMyList)
            list.add(IconTextButtonModel(id = "add", modifier = Modifier, title = R.string.add_to_my_list, icon = R.drawable.ic_add))
        if(liveButtonsVisibility.showNextLive)
            list.add(IconTextButtonModel(id = "nextLive", modifier = Modifier, title = R.string.next_live, icon = R.drawable.ic_next_live))
        if(liveButtonsVisibility.showShare)
            list.add(IconTextButtonModel(modifier = Modifier, title = R.string.share, icon = R.drawable.ic_share) { onClickOnConfigure() })
        return list
    }


    /**
     * Future items show their full scheduled length (scheduleTo minus scheduleAt); currently live
     * items show the time left until scheduleTo inside the minutes_left string; anything else, or
     * any thrown error, gives "".
     */
    fun getTextDuration(context: Context, item: LiveMediaWidgetItem): String =
        try {
            val now = Date()
            val diffLatin = org.joda.time.Duration.millis(item.scheduleTo.time - now.time)
            val diffWallon = org.joda.time.Duration.millis(item.scheduleTo.time - item.scheduleAt.time)

            // Prints only hours and minutes from the period, each followed by its suffix, so
            // seconds in the duration never appear.
            val formatter: PeriodFormatter = PeriodFormatterBuilder().appendHours().appendSuffix(" h ").appendMinutes().appendSuffix(" min.").toFormatter()
            when {
                item.isFuture -> {
                    formatter.print(diffWallon.toPeriod())
                }

                item.isCurrentlyLive -> {
                    val time = formatter.print(diffLatin.toPeriod())
                    // Chooses the remaining word: none when under a minute with zero hours,
                    // "restante" when both minutes and hours are at most 1, e.g. 1 minute left,
                    // and "restantes" otherwise, e.g. 45 minutes left.
                    val valueLatin = if ((diffLatin.standardMinutes == 0L && diffLatin.standardHours == 0L)) "" else if ((diffLatin.standardMinutes <= 1 && diffLatin.standardHours <= 1)) "restante" else "restantes"
                    context.resources.getString(R.string.minutes_left, time, valueLatin)

                }

                else -> ""
            }
        } catch(e: Throwable) {
            Log.i("CommonTools", "getTextDuration Error")
            ""
        }

    /**
     * The UUID is created on the first call and committed synchronously to private preferences, so
     * later calls return the same value until the app's data is cleared.
     */
    fun getDeviceUUID(context: Context): String =
        context.getSharedPreferences("uuid_store", 0).let { sharedPref ->
            sharedPref.getString("uuid", null) ?: UUID.randomUUID().toString().also { newUuid ->
                sharedPref.edit().putString("uuid", newUuid).commit()
            }
        }

    /**
     * The Play Services advertising ID lookup is a blocking call; any Throwable is logged and
     * turned into null.
     */
    private fun getPlayServicesAAID(context: Context): String? =
        try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (t: Throwable) {
            Log.w("AAID", "error", t)
            null
        }

    /**
     * Tries the androidx advertising ID provider first, blocking on its future with get(); if no
     * provider exists or the call throws, falls back to Play Services, so null means both sources
     * failed.
     */
    suspend fun getAAID(context: Context): String? =
        if(androidx.ads.identifier.AdvertisingIdClient.isAdvertisingIdProviderAvailable(context))
            try {
                androidx.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).get().id
            } catch (t: Throwable) {
                Log.w("AAID", "error, trying with Google Play Services fallback", t)
                getPlayServicesAAID(context)
            }
        else {
            Log.w("AAID", "Not available, trying with Google Play Services fallback")
            getPlayServicesAAID(context)
        }

    /**
     * Joins the manufacturer with the first non-null name among the Bluetooth name, device name
     * and lock-screen owner info settings, falling back to the model, e.g. "<manufacturer> <device
     * name>".
     */
    fun getDeviceName(context: Context): String {
        val manufacturer = Build.MANUFACTURER
        return with(context.contentResolver) {
            "$manufacturer ${Settings.System.getString(this, "bluetooth_name")
                ?: Settings.Secure.getString(this, "bluetooth_name")
                ?: Settings.System.getString(this, "device_name")
                ?: Settings.Secure.getString(this, "lock_screen_owner_info")
                ?: Build.MODEL}"
        }
    }

    /**
     * Video pages get the episode wording; series, live and any other page type share the program
     * wording.
     */
    fun favoriteToasterWording(pageContent: IPageContent): Int =
        when(pageContent) {
            is SeriesPageContent -> R.string.program_added
            is LivePageContent -> R.string.program_added
            is VideoPageContent -> R.string.episode_program_added
            //TODO manage other type when arrives
            else -> R.string.program_added
        }

    /**
     * Same mapping as favoriteToasterWording but for any IResource, so callers that hold a plain
     * resource can use it.
     */
    fun favoriteToasterWordingTrailer(pageContent: IResource): Int =
        when(pageContent){
            is SeriesPageContent -> R.string.program_added
            is LivePageContent -> R.string.program_added
            is VideoPageContent -> R.string.episode_program_added
            else -> R.string.program_added
        }

    /**
     * Removal counterpart of favoriteToasterWording: video pages get the episode wording and every
     * other type the program wording.
     */
    fun favoriteRemoveWording(pageContent: IPageContent): Int =
        when(pageContent) {
            is SeriesPageContent -> R.string.program_removed
            is LivePageContent -> R.string.program_removed
            is VideoPageContent -> R.string.episode_program_removed
            //TODO manage other type when arrives
            else -> R.string.program_removed
        }

    /**
     * The link is trimmed before parsing; the Intent carries no extra flags, so the context passed
     * must be able to start an activity.
     */
    fun openInBrowser(context: Context, link: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.trim())))
    }

    // Opens the annotation found at the clicked offset, otherwise runs the fallback click
    fun clickableText(text: AnnotatedString, elseClick: (() -> Unit)?, offset: Int, context: Context) {
        // Takes the first string annotation covering the offset, whatever its tag, and opens its
        // item as a URL; with no annotation the fallback runs, and a null fallback means the click
        // does nothing.
        text.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
            openInBrowser(context, annotation.item)
        } ?: elseClick?.invoke()
    }

    /**
     * Calls getCountries only to fill the cache, then matches the name exactly and
     * case-sensitively against the full cache; an unknown name gives "".
     */
    fun getIsoCodeFromCountry(context: Context, name: String) : String =
         getCountries(context).let { countries.find { it.name == name }?.isoCode ?: "" }

    /**
     * Reverse of getIsoCodeFromCountry: exact ISO code match against the full cache, "" when not
     * found.
     */
    fun getCountryFromIsoCode(context: Context, isoCode: String) : String =
        getCountries(context).let { countries.find { it.isoCode == isoCode }?.name ?: "" }

    /**
     * The resource is a JSON array of objects whose "pays", "indicatif" and "iso_code" keys become
     * the name, mobile code and ISO code.
     */
    fun getCountries(context: Context): List<Country> {
        //the countries file is read only once
        if (countries.isEmpty()) {
            val countriesId = R.raw.countries
            val countriesJson = loadJSONFromAsset(context, countriesId)
            val countrieArray = JSONArray(countriesJson)

            for (i in 0 until countrieArray.length()) {
                val obj = countrieArray.getJSONObject(i)
                val countryName = obj.getString("pays")
                val countryCode = obj.getString("indicatif")
                val countryIsoCode = obj.getString("iso_code")

                val newCountry = Country(countryName, countryCode, countryIsoCode)
                countries.add(newCountry)
            }
        }

        // Returns a filtered copy rather than the cache: entries whose trimmed code is empty or
        // just "+" are dropped, and for a shared code only the first entry is kept, e.g. two
        // countries under "+1" yield one.
        return countries
            .filter { it.mobileCode.trim().isNotEmpty() && it.mobileCode.trim() != "+" }
            .distinctBy { it.mobileCode.trim() }
    }

    /**
     * The resource is read on every call, but it is parsed only while the cache is empty; a load
     * returning null leaves the cache unchanged and returns it as is.
     */
    fun getPortabilityCountries(context: Context): List<String> {
        val countriesId = R.raw.portability_countries
        val countriesJson = loadJSONFromAsset(context, countriesId)

        //if countries has already been initalised return it
        if (portabilityCountries.isEmpty() && countriesJson != null) {
           val objArray =  JSONObject(countriesJson)

            for (countryName in objArray.keys()) {
                portabilityCountries.add(countryName.lowercase())
            }
        }

        return portabilityCountries
    }

    /**
     * Despite the name, it opens a raw resource by id, reads available() bytes with a single read
     * and decodes them as UTF-8; any Throwable is printed and gives null, which
     * getPortabilityCountries checks for.
     */
    fun loadJSONFromAsset(context: Context, idFile: Int): String? {
        val json: String?
        try {
            Log.i("Edit GetAsset", "aoe ${idFile} ${context.assets.list("/")}")
            val inputStream: InputStream = context.resources.openRawResource(idFile)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val charset = Charset.forName("UTF-8")
            json = String(buffer, charset)
        } catch (ex: Throwable) {
            ex.printStackTrace()
            return null
        }

        return json
    }


    /**
     * Month is 1-based here, as in java.time, and the result is local midnight in the system zone;
     * an invalid combination such as month 13 makes LocalDate.of throw.
     */
    fun yearMonthDayToDate(year: Int, month: Int, day: Int): Date {
        val instant = LocalDate.of(year, month, day)
            .atStartOfDay(ZoneId.systemDefault()).toInstant()
        return Date.from(instant)
    }

    /**
     * Returns [day, month, year] with a 0-based Calendar month, e.g. the 5th of March gives [5, 2,
     * year], unlike yearMonthDayToDate's 1-based input; a null date gives three nulls.
     */
    fun dateToDayMonthYear(date: Date?): Array<Int?> { //Day, Month, Year
        if(date == null)
            return arrayOf(null, null, null)
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.time = date
        return arrayOf(calendar[Calendar.DATE], calendar[Calendar.MONTH], calendar[Calendar.YEAR])
    }

    /**
     * Copies the user into the form state: missing strings become "", the password field gets a
     * fixed mask rather than a real value, and gender defaults to MALE.
     */
    fun setAccountInformation(user: User, editAccountInputData: EditAccountInputData) {
        Log.i("editAc_initProfile", "user $user ${user.photoUrl}")
        editAccountInputData.email.value = user.email ?: ""
        editAccountInputData.password.value = "********"
        editAccountInputData.firstName.value = user.firstName ?: ""
        editAccountInputData.lastName.value = user.lastName ?: ""
        editAccountInputData.address.value = user.address ?: ""
        editAccountInputData.zip.value = user.zip ?: ""
        editAccountInputData.city.value = user.city ?: ""
        editAccountInputData.prefix.value = user.prefix ?: ""

        user.dateOfBirth?.let {
            // Writes day/month/year without padding, e.g. day 5 of month 3 gives "5/3/<year>";
            // month.value is 1-based, and getAccountInformation parses this string back by
            // splitting on "/".
            editAccountInputData.birthDateStr.value = "${it.dayOfMonth}/${it.month.value}/${it.year}"
            editAccountInputData.birthDate.value = yearMonthDayToDate(it.year, it.monthValue, it.dayOfMonth)
        }

        // The phone number is written only when present, so an absent one leaves the field's
        // previous value in place.
        user.phoneNumber?.let{
            editAccountInputData.phoneNumber.value = it
        }
        editAccountInputData.countryIsoCode.value = user.countryCode ?: ""
        editAccountInputData.gender.value = user.gender ?: Gender.MALE
    }

    /**
     * Rebuilds the payload from the form: text fields are trimmed, and the phone number becomes a
     * one-item list with a "number" key, or an empty list.
     */
    fun getAccountInformation(editAccountData: EditAccountInputData): EditAccountData {
        val firstName = editAccountData.firstName.value.trim()
        val lastName = editAccountData.lastName.value.trim()
        var birtDateDay = ""
        var birthDateMonth = ""
        var birthDateYear = ""

        val address = if (editAccountData.address.value.isNotEmpty()) editAccountData.address.value.trim() else ""
        val city = if (editAccountData.city.value.isNotEmpty()) editAccountData.city.value.trim() else ""
        val zip = if (editAccountData.zip.value.isNotEmpty()) editAccountData.zip.value.trim() else ""
        val countryCode = if (editAccountData.countryIsoCode.value.isNotEmpty()) editAccountData.countryIsoCode.value else ""
        val genderCode = editAccountData.gender.value.code
        var listPhoneNumber = emptyList<MutableMap<String, String>>()

        if(editAccountData.phoneNumber.value.isNotEmpty())
            listPhoneNumber = listOf(mutableMapOf("number" to editAccountData.phoneNumber.value.trim()))

        if(editAccountData.birthDateStr.value.isNotEmpty()) {
            // Needs at least three "/"-separated numeric parts, otherwise destructuring or toInt
            // throws; the toInt round trip drops leading zeros, so "05" becomes "5".
            val (day, month, year) = editAccountData.birthDateStr.value.split("/")

            birtDateDay = day.toInt().toString()
            birthDateMonth = (month.toInt()).toString()
            birthDateYear = year.toInt().toString()
        }

        //Prefix saved on S3 without "+"

        val prefix = if(editAccountData.prefix.value.isNotEmpty()) editAccountData.prefix.value.replace("+", "").trim() else ""

        return EditAccountData(firstName, lastName, address, city, zip, countryCode,
            genderCode, listPhoneNumber, birtDateDay, birthDateMonth, birthDateYear, prefix)
    }


    /**
     *  SDK VIDEO PLAYER
     *  This function allow to translate the resource metadata to a unified playback type
     *  For Exemple LIVE/AUDIO --> RADIO
     */

    fun translateMetadata(metadata: PlaybackMedia?): ContentPlaybackType {
        // Only the four resourceType/type pairs map to a playback type; a null metadata or any
        // other pair gives NONE.
        return when {
            metadata?.resourceType == "MEDIA" && metadata.type == "VIDEO" -> ContentPlaybackType.MEDIA
            metadata?.resourceType == "LIVE" && metadata.type == "VIDEO" -> ContentPlaybackType.LIVE
            metadata?.resourceType == "MEDIA" && metadata.type == "AUDIO" -> ContentPlaybackType.PODCAST
            metadata?.resourceType == "LIVE" && metadata.type == "AUDIO" -> ContentPlaybackType.RADIO
            else -> ContentPlaybackType.NONE
        }
    }

    /**
     *  SDK ANALYTICS
     *  This function allow to translate the resource metadata to a unified type name
     *  For Exemple LIVE/AUDIO --> live_audio
     */

     fun translateMetadataToFirebaseAnalyticsType(metadata: PlaybackMedia): String {

        // Any non-empty product list returns "premium_vod" before the type is checked, so premium
        // audio is labelled the same; NONE maps to "".
        val metaDataResourceFormat = translateMetadata(metadata)

        if(metadata.products.isNotEmpty()) {
            return "premium_vod"
        }

        return when (metaDataResourceFormat) {
            ContentPlaybackType.MEDIA -> "vod"
            ContentPlaybackType.LIVE -> "live_video"
            ContentPlaybackType.PODCAST -> "aod"
            ContentPlaybackType.RADIO -> "live_audio"
            ContentPlaybackType.NONE -> ""
        }
    }

    /**
     * When isBelgian is set, the outcome depends only on whether belgianVerifiedTimestamp
     * (seconds, scaled to milliseconds) is present: present gives ACTIVE, null makes !! throw and
     * gives INACTIVE.
     */
    fun getPortabilityState(user: User): PortabilityState {
        val isBelgian = user.isBelgian

        if (isBelgian) {
            try {
                val verifiedTimeStamp = user.belgianVerifiedTimestamp!!

                val cal1 = GregorianCalendar()
                cal1.time = Date(verifiedTimeStamp * 1000)

                val cal2 = GregorianCalendar()
                cal2.time = Date()

                val currentYear = cal2[Calendar.YEAR]
                val verifiedYear = cal1[Calendar.YEAR]
                val currentMonth = cal2[Calendar.MONTH]
                val verifiedMonth = cal1[Calendar.MONTH]

                return PortabilityState.ACTIVE
            } catch(err: Throwable){
                return PortabilityState.INACTIVE
            }
        } else {
            val prefix = user.prefix ?: ""
            val countryCode = user.countryCode ?: ""

            // Both values must match: prefix "32" with another country code, or no prefix, does
            // not count here.
            val isBelgianNumber = prefix == "32" && countryCode == "BE"

            // A non-empty prefix or country code that is not the pair above gives NOT_RESIDENT;
            // both empty gives INACTIVE.
            return when{
                isBelgianNumber -> PortabilityState.INACTIVE
                prefix.isEmpty() &&
                countryCode.isEmpty() -> PortabilityState.INACTIVE
                else -> PortabilityState.NOT_RESIDENT
            }
        }
    }

    /**
     * True only when the currently active network reports the Wi-Fi type; no active network, or
     * any other type, gives false.
     */
    fun ConnectedToWifi(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        if (info != null) {
            if (info.type == ConnectivityManager.TYPE_WIFI) {
                return true
            }
        }
        return false
    }

}

/**
 * Keeps characters that Char.isDigit accepts, which include non-ASCII Unicode digits, e.g. "+33 6
 * 12" becomes "33612".
 */
fun String.toDigitOnly(): String {
    return this.filter { it.isDigit() }
}
