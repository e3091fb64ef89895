/*
 * Hosts a player screen. The fragment builds a helper from its view models, has it create and bind
 * the player, then returns a Compose view chosen by device type. Values written to the public
 * properties are passed on to that helper. The lifecycle callbacks then drive the helper through
 * loading, resume, pause and stop. When the helper reports that playback has ended, the hosting
 * activity is finished, and only phone and tablet layouts set up casting.
 */
package com.velnemex.auvio.player

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.velnemex.auvio.player.ui.EnigmaHelper
import com.velnemex.auvio.player.ui.IEnigmaHelperCallback
import com.velnemex.auvio.player.ui.PlayerTVComposeView
import com.velnemex.auvio.player.ui.mobile.PlayerMobileComposeView
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.auvio.player.viewmodel.SocketChannelViewModel
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.services.StickyPlayerService
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.common.viewmodel.PlayerPreferencesViewModel
import com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel
import com.velnemex.ethanol.common.viewmodel.StickyPlayerViewModel
import com.google.android.gms.cast.framework.CastContext
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlayerFragment @Inject constructor() : Hilt_PlayerFragment() {
    @Inject
    lateinit var appContainer: CommonSharedAppContainer

    //region Variables
    private lateinit var enigmaHelper:EnigmaHelper
    private val TAG: String = PlayerFragment::class.java.simpleName
    /**
     * Each setter stores the value and forwards it to the helper, which is only assigned in
     * onCreate, so setting this, assetId or contentType any earlier throws
     * UninitializedPropertyAccessException.
     */
    var isRestart:Boolean = false
        set(value) {
            field = value
            enigmaHelper.isRestart = isRestart
        }

    var assetId:String = ""
        set(value) {
            field = value
            enigmaHelper.assetId = assetId
        }

    var contentType:String = ""
        set(value) {
            field = value
            // The raw string stays in the field, while the helper receives it converted by
            // ContentPlaybackType.convert.
            enigmaHelper.contentType = ContentPlaybackType.convert(value)
        }

    companion object{
        const val PARAM_VIDEO_TYPE = "contentType"
        const val PARAM_ASSET_ID = "assetId"
        const val PARAM_RESTART = "isRestart"
    }
    //endregion

    //region Refs
    private val playerSessionViewModel: PlayerSessionViewModel by viewModels()
    private val playerStateViewModel: PlayerStateViewModel by viewModels()
    /**
     * The socket and sticky-player view models are scoped to the activity, so any fragment of that
     * activity gets the same instances; the others belong to this fragment alone.
     */
    private val socketChannelViewModel: SocketChannelViewModel by activityViewModels()
    private val stickyPlayerViewModel:StickyPlayerViewModel by activityViewModels()
    private val parentalControlViewModel: ParentalControlViewModel by viewModels()
    private val playerPreferencesViewModel: PlayerPreferencesViewModel by viewModels()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper gets the application context rather than the fragment's or activity's
        // context.
        val context = requireContext().applicationContext
        this.enigmaHelper = EnigmaHelper(
            context = context,playerSessionViewModel = playerSessionViewModel,playerStateViewModel = playerStateViewModel,
            stickyPlayerViewModel = stickyPlayerViewModel, socketChannelViewModel = socketChannelViewModel,
            parentalControlViewModel = parentalControlViewModel, playerPreferencesViewModel = playerPreferencesViewModel,
            enigmaHelperCallback = object:IEnigmaHelperCallback{
                override fun playbackEnded() {
                    // The activity is null once the fragment is detached, and then the end of
                    // playback finishes nothing.
                    activity?.finish()
                }
            }
        )
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Before the player is set up, the sticky player service is sent its stop action through
        // startForegroundService.
        val serviceIntent = Intent(requireContext(), StickyPlayerService::class.java)

        serviceIntent.action = "ACTION_STOP_FOREGROUND_SERVICE"
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Démarrez le service en tant que service en premier plan
        requireContext().startForegroundService(serviceIntent)
        // The player is created and bound to the view lifecycle before the view exists, and
        // onViewCreated later loads content into it.
        enigmaHelper.createAndBindPlayer(viewLifecycleOwner, appContainer)
        when (appContainer.deviceInfo.type) {
            DeviceType.MOBILE, DeviceType.TABLET -> {
                val composeView = PlayerMobileComposeView(requireContext()).apply {
                    // Casting is available once the framework's asynchronous getter gives the cast
                    // context; its task fails where the Cast module can't be loaded.
                    CastContext.getSharedInstance(context, ContextCompat.getMainExecutor(context)).addOnSuccessListener {
                        // Both fields are set only on success, on the main executor, and the
                        // context is stored before availability is flagged true.
                        playerStateViewModel.castingContext = it
                        playerStateViewModel.isCastingAvailable = true
                    }
                    // Tied to viewLifecycleOwner, the composition is disposed whenever the view is
                    // torn down, even if the fragment itself survives.
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                    )
                    stateViewModel = playerStateViewModel
                    parentalControlViewModel = this@PlayerFragment.parentalControlViewModel
                    this.appContainer = this@PlayerFragment.appContainer
                }
                return composeView
            }

            // The TV view receives the same view models and container as the mobile view, but no
            // cast setup.
            DeviceType.TV -> {
                val composeView = PlayerTVComposeView(requireContext()).apply {
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                    )
                    stateViewModel = playerStateViewModel
                    parentalControlViewModel = this@PlayerFragment.parentalControlViewModel
                    this.appContainer = this@PlayerFragment.appContainer
                }
                return composeView
            }
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Session and metadata loading is started before the loading request, and both calls use
        // the shared app container.
        enigmaHelper.loadSessionAndMetadatas(viewLifecycleOwner, appContainer)
        enigmaHelper.requestLoading(appContainer)
    }

    override fun onResume() {
        super.onResume()

        // The ad manager may be null, in which case only the player resumes.
        enigmaHelper.svsAdManager?.onResume()
        enigmaHelper.resumePlayer()
    }

    override fun onPause() {
        super.onPause()

        // Pausing follows the same order as onResume, with ads first and then the player.
        enigmaHelper.svsAdManager?.onPause()
        enigmaHelper.pausePlayer()
    }
    override fun onDestroy() {
        // Content is stopped before the base class teardown runs, and the ad manager is destroyed
        // only after it.
        enigmaHelper.stopContent(appContainer)
        super.onDestroy()
        enigmaHelper.svsAdManager?.onDestroy()

    }

}
