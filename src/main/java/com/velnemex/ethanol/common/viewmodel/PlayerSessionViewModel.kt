/*
 * Loads player data off the main thread and publishes it through LiveData fields that screens
 * observe. Each load method launches a coroutine in viewModelScope on the IO dispatcher, runs a
 * use case through the injected scheduler, casts the untyped result and posts it. On failure the
 * error is logged, and depending on the method the field is left unchanged or gets an empty value.
 * Radio metadata merges two use-case results or builds a placeholder. Live metadata keeps being
 * checked shortly before its scheduled end, and is posted again when that end time moves.
 */
package com.velnemex.ethanol.common.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.usecase.player.GetLiveRadioMetadata
import com.velnemex.ethanol.common.usecase.player.GetPlayerMetadata
import com.velnemex.ethanol.common.usecase.player.GetPlayerRecommendation
import com.velnemex.ethanol.common.usecase.player.GetPlayerSession
import com.velnemex.ethanol.common.usecase.player.GetRadioLiveMedia
import com.velnemex.ethanol.common.usecase.useraccount.GetLocationUseCase
import com.velnemex.ethanol.repository.auvio.data.AuvioImage
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.Image
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.ethanol.repository.auvio.data.PlayerSession
import com.velnemex.ethanol.repository.auvio.impl.UserLocation
import com.velnemex.farkit.usecase.IUseCaseScheduler
import java.util.Date
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every use case goes through the scheduler's executeAsync rather than being invoked directly, and
 * its result comes back untyped, so each caller casts it.
 */
class PlayerSessionViewModel @Inject constructor(
    private val useCaseScheduler: IUseCaseScheduler,
    private val getPlayerSession: GetPlayerSession,
    private val getPlayerMetadata: GetPlayerMetadata,
    private val getLiveRadioMetadata: GetLiveRadioMetadata,
    private val getPlayerRecommendation: GetPlayerRecommendation,
    private val getRadioLiveMedia: GetRadioLiveMedia,
    private val getLocationUseCase: GetLocationUseCase
) : ViewModel() {
    private val TAG = "PlayerSessionViewModel"

    data class Session(
        val playerSession: PlayerSession
    )

    /**
     * playerMetadata is null when the fetch failed or the use case returned null, so observers
     * receive an empty wrapper rather than no post at all.
     */
    data class Metadata(
        val playerMetadata: PlaybackMedia?
    )

    val playerSession: MutableLiveData<Session> =
        MutableLiveData()

    val playerMetadata: MutableLiveData<Metadata> =
        MutableLiveData()

    /**
     * Receives null when the use case returns null, and an empty list when it throws.
     */
    val playerRecommendation =
        MutableLiveData<List<IWidgetItem>>()

    /**
     * Null is a possible posted value, since the location result is posted as it is.
     */
    val userLocation =
        MutableLiveData<UserLocation?>()


    /**
     * Only a successful load posts, so on failure observers keep the previous session.
     */
    fun loadPlayerSession() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                playerSession.postValue(getSession())
            } catch (e: Exception) {
                Log.e(TAG, "getSession error", e)
            }
        }
    }

    /**
     * A null or non-PlayerSession result makes the cast throw, and this method leaves that
     * exception to its caller.
     */
    suspend fun getSession(): Session {
        val session = useCaseScheduler.executeAsync(
            useCase = getPlayerSession
        ) as PlayerSession
        return Session(session)
    }

    /**
     * A null location is valid here and is posted; only an exception skips the post.
     */
    fun loadUserLocation() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val location = useCaseScheduler.executeAsync(
                    useCase = getLocationUseCase
                ) as UserLocation?
                userLocation.postValue(location)
            } catch (e: Exception) {
                Log.e(TAG, "getUserLocation error", e)
            }
        }
    }

    /**
     * Posts metadata once, then for LIVE content only keeps the coroutine running to watch for the
     * end time moving. Nothing cancels a loop started by an earlier call, so each call adds one
     * that lasts until its loop ends or viewModelScope is cancelled.
     */
    fun loadPlayerMetadata(
        id: String,
        liveRadioId: String?,
        type: ContentPlaybackType
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // getMetadata turns failures into Metadata(null), so this first post always happens.
            var metadata = getMetadata(id, liveRadioId, type)

            playerMetadata.postValue(metadata)

            if (type != ContentPlaybackType.LIVE) {
                return@launch
            }

            var periodicVerification = false
            do {
                val scheduleTo = metadata.playerMetadata?.scheduleTo
                if (scheduleTo != null) {
                    // The check is placed a random 180 to 299 seconds before scheduleTo, because
                    // nextLong excludes its upper bound. Example: with an end of 10:00:00, a time
                    // now of 09:50:00 and an offset of 240 s, the check lands at 09:56:00 and the
                    // wait is 360000 ms.
                    val checkDate = Date.from(
                        scheduleTo.toInstant().minusSeconds(
                            Random.nextLong(180, 300)
                        )
                    )
                    // Clamped to 0 when the chosen check time has already passed.
                    var nextCheck = Math.max(0L, checkDate.time - Date().time)

                    // Example: at 09:56:30 a 240 s offset gives 0, and the 180 s margin gives
                    // 09:57:00, a wait of 30000 ms.
                    if (nextCheck == 0L) {
                        // retry with the minimal margin of 3 minutes before the end
                        nextCheck = Math.max(
                            0L,
                            Date.from(scheduleTo.toInstant().minusSeconds(180)).time - Date().time
                        )
                    }

                    // Zero means even the 180 s margin has passed, for example at 09:57:30 for an
                    // end of 10:00:00, so no further check is made and the loop ends.
                    if (nextCheck > 0) {
                        Log.v(TAG, "Check live duration change in ${nextCheck}ms")

                        // delay suspends without blocking the IO thread and stops if
                        // viewModelScope is cancelled.
                        delay(nextCheck)

                        val updatedMetadata =
                            getMetadata(id, liveRadioId, type)
                        // Dates are compared by equals, and two nulls count as unchanged. A failed
                        // fetch returns no metadata; it is not posted, and the same end time is
                        // checked again on the next pass.
                        periodicVerification = updatedMetadata.playerMetadata?.scheduleTo !=
                            metadata.playerMetadata?.scheduleTo
                        if (updatedMetadata.playerMetadata == null) {
                            Log.w(TAG, "Live duration check returned no metadata")
                            periodicVerification = true
                        } else if (periodicVerification) {
                            Log.i(TAG, "Live duration change detected")
                            // got new value do another schedule
                            metadata = updatedMetadata
                            // The next pass schedules its check against this new scheduleTo.
                            playerMetadata.postValue(metadata)
                        } else {
                            Log.i(TAG, "Live duration not changed")
                        }
                    } else {
                        Log.v(
                            TAG,
                            "No live duration change check scheduled (end < 3min)"
                        )
                        periodicVerification = false
                    }

                } else {
                    // With no end time there is nothing to watch, so the loop exits after the
                    // first post.
                    periodicVerification = false
                }
            } while (periodicVerification)
        }
    }

    /**
     * Exceptions from any branch are logged and turned into Metadata(null), so callers need no try
     * block.
     */
    suspend fun getMetadata(
        id: String,
        liveRadioId: String?,
        type: ContentPlaybackType
    ): Metadata {
        try {
            // Every type other than RADIO, LIVE included, goes to the generic metadata use case
            // with the id and the type.
            return when (type) {
                ContentPlaybackType.RADIO -> {

                    // Live media is requested only when a live id is given. It supplies the
                    // analytics data that is copied onto the now-playing item.
                    val liveData = if (liveRadioId == null) {
                        null
                    } else {
                        useCaseScheduler.executeAsync(
                            useCase = getRadioLiveMedia,
                            request = GetRadioLiveMedia.Request(id = liveRadioId)
                        ) as PlaybackMedia?
                    }

                    // The now-playing lookup uses id, not liveRadioId.
                    val nowPlaying = useCaseScheduler.executeAsync(
                        useCase = getLiveRadioMetadata,
                        request = GetLiveRadioMetadata.Request(id = id)
                    ) as PlaybackMedia?

                    //inject analytics data
                    if (liveData != null) {
                        nowPlaying?.analyticsData = liveData.analyticsData
                    }

                    // With no now-playing item, a placeholder built from the live media is
                    // returned instead.
                    if (nowPlaying != null) {
                        Metadata(playerMetadata = nowPlaying)
                    } else {
                        // This repeats the live-media request made above, with the same id.
                        val liveMedia = if (liveRadioId == null) {
                            null
                        } else {
                            useCaseScheduler.executeAsync(
                                useCase = getRadioLiveMedia,
                                request = GetRadioLiveMedia.Request(id = liveRadioId)
                            ) as PlaybackMedia?
                        }
                        // A missing channel or logo gives an empty logo, which is used for all
                        // five image sizes. Missing title and subtitle become empty strings, and a
                        // missing duration becomes 0.
                        val logo = liveMedia?.channel?.logo?.dark ?: ""
                        val media = PlaybackMedia(id = "LIVE",
                            resourceType = "LIVE",
                            type = "AUDIO",
                            assetId = "",
                            title = liveMedia?.channel?.name ?: "",
                            subtitle = liveMedia?.subtitle ?: "",
                            duration = liveMedia?.duration ?: 0,
                            availableFrom = null,
                            availableTo = null,
                            scheduleAt = null,
                            images = Image(
                                xs = AuvioImage.XS(logo),
                                s = AuvioImage.S(logo),
                                m = AuvioImage.M(logo),
                                l = AuvioImage.L(logo),
                                xl = AuvioImage.XL(logo)
                            ),
                            description = "",
                            geolocKey = null,
                            parentalLevel = null,
                            scheduleTo = null)
                        Metadata(media)
                    }
                }
                else -> Metadata(
                    useCaseScheduler.executeAsync(
                        useCase = getPlayerMetadata,
                        request = GetPlayerMetadata.Request(id, type)
                    ) as PlaybackMedia?
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "getMetadata error", e)
            return Metadata(
                null
            )
        }
    }

    /**
     * An exception posts an empty list, while a null result is posted as null, so observers can
     * tell a failure apart from no data.
     */
    fun loadPlayerRecommendation(id: String, type: ContentPlaybackType) {
        viewModelScope.launch(Dispatchers.IO) {
            try {

                // The cast checks only that the result is a list, not the type of its items.
                val response = useCaseScheduler.executeAsync(
                    useCase = getPlayerRecommendation,
                    request = GetPlayerRecommendation.Request(id, type)
                ) as List<IWidgetItem>?

                playerRecommendation.postValue(response)
            } catch (e: Exception) {
                // Printed to standard error rather than logged under TAG, unlike the other load
                // methods.
                e.printStackTrace()
                playerRecommendation.postValue(listOf())
            }
        }
    }

}
