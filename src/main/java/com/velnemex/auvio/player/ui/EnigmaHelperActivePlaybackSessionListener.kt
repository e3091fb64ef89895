/*
 * Listens to player track events and keeps the helper's view models and analytics in step with
 * them. When a video track list arrives while reduce-data is on and the network is mobile, it
 * selects the best track below 1080 lines. It then observes network changes and chooses again each
 * time, using the track list it was given. Audio and subtitle lists are stored on
 * playerStateViewModel and matched against the saved language, which posts a selection request.
 * Selection changes update the current track and send an analytics event, flagged as initial while
 * the player is LOADING.
 */
package com.velnemex.auvio.player.ui

import androidx.lifecycle.LifecycleOwner

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.analytics.FirebaseAnalyticsKey
import com.velnemex.farkit.network.NetworkType
import com.lanrerix.enigma.core.audio.IAudioTrack
import com.lanrerix.enigma.core.playbacksession.BasePlaybackSessionListener
import com.lanrerix.enigma.core.player.EnigmaPlayerState
import com.lanrerix.enigma.core.player.IEnigmaPlayer
import com.lanrerix.enigma.core.subtitle.ISubtitleTrack
import com.lanrerix.enigma.core.video.IVideoTrack

class EnigmaHelperActivePlaybackSessionListener(
    private val helper: EnigmaHelper,
    private val appContainer: CommonSharedAppContainer,
    private val viewLifecycleOwner: LifecycleOwner,
    private val enigmaPlayer: IEnigmaPlayer,
) : BasePlaybackSessionListener() {
    override fun onVideoTracks(videoTracks: MutableList<IVideoTrack>?) {
        super.onVideoTracks(videoTracks)

        // This is null when the preferences view model or its value is missing, so the reduce-data
        // branch below is skipped.
        val reduceDataStatus = helper.playerPreferencesViewModel?.currentReduceDataStatus?.value

        if (reduceDataStatus == true && appContainer.currentNetwork.value == NetworkType.Mobile) {
            // Tracks are sorted by height and then bitrate, reversed so the best comes first, and
            // capped below 1080. For example, 1080p, 720p at 3000 and 720p at 1500 leave 720p at
            // 3000 first.
            val videoTrack = videoTracks
                ?.sortedWith(compareBy<IVideoTrack> { it.height }.thenBy { it.bitrate })
                ?.reversed()
                ?.filter { it.height < 1080 }
            videoTrack?.let {
                if (videoTrack.isNotEmpty()) {
                    helper.selectVideoTrack(videoTrack[0])
                }
            }

            // Observers tied to viewLifecycleOwner are removed before a new one is added, so
            // observers from earlier track lists do not pile up and select from stale lists.
            if (appContainer.currentNetwork.hasActiveObservers()) {
                appContainer.currentNetwork.removeObservers(viewLifecycleOwner)
            }
            // LiveData calls this observer on each network change while the owner is active. It
            // may also run as soon as it is registered if a value is already set.
            appContainer.currentNetwork
                .observe(viewLifecycleOwner, { _ ->
                    val videoTrack = videoTracks
                        ?.sortedWith(Comparator { a, b ->
                            compareBy<IVideoTrack> { it.height }
                                .thenBy { it.bitrate }
                                .compare(a, b)
                        })
                        ?.reversed()
                        ?.filter {
                            // The 1080 cap applies only while reduce-data is on and the network is
                            // still mobile. Otherwise every track is kept and the highest one is
                            // picked.
                            !(helper.playerPreferencesViewModel?.currentReduceDataStatus?.value == true && appContainer.currentNetwork.value == NetworkType.Mobile && it.height >= 1080)
                        }
                    // A null or empty list leaves the current selection unchanged.
                    if (videoTrack?.isNotEmpty() == true) {
                        helper.selectVideoTrack(videoTrack[0])
                    }
                })
        }
    }

    override fun onAudioTracks(audioTracks: MutableList<IAudioTrack>?) {
        super.onAudioTracks(audioTracks)
        helper.playerStateViewModel.tracksAudios = audioTracks

        // Each matching track is posted. Because postValue keeps only the latest pending value,
        // the last match in the list usually wins.
        audioTracks?.forEach { track ->
            if (
                (
                    track.label.contains("Version originale") &&
                        helper.playerStateViewModel.currentAudioLanguage.value?.contains(
                            "Version originale"
                        ) == true
                    ) ||
                track.label.lowercase() == helper.playerStateViewModel.currentAudioLanguage.value?.lowercase()
            ) {
                helper.playerStateViewModel.selectAudioTrack.postValue(track)
            }
        }

        helper.playerStateViewModel.showSubButton()
    }

    override fun onSelectedAudioTrackChanged(
        oldSelectedTrack: IAudioTrack?,
        newSelectedTrack: IAudioTrack?,
    ) {
        super.onSelectedAudioTrackChanged(oldSelectedTrack, newSelectedTrack)
        // The current audio track is set before the analytics event. The subtitle handler sets its
        // track after the event.
        helper.playerStateViewModel.currentAudio.value = newSelectedTrack

        // A null new track clears currentAudio but sends no analytics event.
        newSelectedTrack?.also {
            appContainer.analyticsManager.notifyOnPlaybackChangeAudio(
                mutableMapOf(
                    FirebaseAnalyticsKey.MEDIA_CURRENT_AUDIOSTREAM.value to "${it.code} - ${it.label}",
                    "initial_selection" to (enigmaPlayer.state == EnigmaPlayerState.LOADING),
                )
            )
        }
    }

    override fun onSubtitleTracks(subtitleTracks: MutableList<ISubtitleTrack>?) {
        super.onSubtitleTracks(subtitleTracks)
        helper.playerStateViewModel.tracksSubtitles = subtitleTracks

        // Subtitles match only on a case-insensitive label equal to the saved language. There is
        // no special "Version originale" rule.
        subtitleTracks?.forEach { track ->
            if (track.label.lowercase() == helper.playerStateViewModel.currentSubtitlesLanguage.value?.lowercase()) {
                helper.playerStateViewModel.selectSubtitleTrack.postValue(track)
            }
        }

        helper.playerStateViewModel.showSubButton()
    }

    override fun onSelectedSubtitleTrackChanged(
        oldSelectedTrack: ISubtitleTrack?,
        newSelectedTrack: ISubtitleTrack?,
    ) {
        super.onSelectedSubtitleTrackChanged(oldSelectedTrack, newSelectedTrack)

        newSelectedTrack?.also {
            appContainer.analyticsManager.notifyOnPlaybackChangeSubtitle(
                mutableMapOf(
                    FirebaseAnalyticsKey.MEDIA_CURRENT_SUBTITLE.value to "${it.code} - ${it.label}",
                    "initial_selection" to (enigmaPlayer.state == EnigmaPlayerState.LOADING),
                )
            )
        }

        helper.playerStateViewModel.currentSubtitle.value = newSelectedTrack
    }
}
