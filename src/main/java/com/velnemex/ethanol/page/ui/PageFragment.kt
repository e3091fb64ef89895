/*
 * Shows one content page as a Compose screen inside a fragment, and turns clicks on its items into
 * login prompts, in-app links, radio playback or navigation to other pages. onCreate builds the
 * page path from the navigation arguments or the deep link URI, and loadData hands that path to
 * PageViewModel, while reloadData reloads the page after a pause when the view model allows it.
 * onCreateView gives the composition the app container, the view models and the activity through
 * composition locals. onViewCreated watches the page content and its widgets to set the activity
 * title, coloured by the kind of page. onResume and onPause report entering and leaving the page.
 */
package com.velnemex.ethanol.page.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.LocalActivity
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.components.LocalViewModels
import com.velnemex.ethanol.common.ui.components.ViewModelsContainer
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.blue500
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.viewmodel.ExploreViewModel
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel
import com.velnemex.ethanol.common.viewmodel.MenuViewModel
import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.common.viewmodel.TopBarViewModel
import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.IAnalyticsDataProvider
import com.velnemex.ethanol.repository.auvio.data.IParentalRated
import com.velnemex.ethanol.repository.auvio.data.LivePageContent
import com.velnemex.ethanol.repository.auvio.data.MediaPremiumWidgetItem
import com.velnemex.ethanol.repository.auvio.data.MosaicPageContent
import com.velnemex.ethanol.repository.auvio.data.PlaceholderWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PremiumPageContent
import com.velnemex.ethanol.repository.auvio.data.PremiumProductPageContent
import com.velnemex.ethanol.repository.auvio.data.RadioLiveWidgetItem
import com.velnemex.ethanol.repository.auvio.data.VideoPageContent
import com.velnemex.ethanol.user.ui.mobile.util.openLoginCentive
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.ui.FARLoadData
import com.velnemex.farkit.ui.FARReloadData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay

/**
 * Hilt injects appContainer when the fragment attaches, so it is ready before onCreateView builds
 * the screen and before any click handler runs.
 */
@AndroidEntryPoint
class PageFragment @Inject constructor() : Hilt_PageFragment() {

    /**
     * Tag used when logging failures of a call-to-action link.
     */
    internal val TAG = "PageFragment"

    @Inject
    lateinit var appContainer: CommonSharedAppContainer

    /**
     * Stays empty when the fragment has no arguments; otherwise set once in onCreate and passed
     * unchanged to loadPage.
     */
    private var pagePath: String = ""

    /**
     * Scoped to this fragment, so each page instance loads and keeps its own content.
     */
    internal val pageViewModel: PageViewModel by viewModels()
    /**
     * Shared with the activity, so scroll state reset here is the same state the activity's top
     * bar reads.
     */
    internal val topBarViewModel: TopBarViewModel by activityViewModels()
    internal val menuViewModel: MenuViewModel by activityViewModels()

    /**
     * These view models also live only as long as this fragment, and reach the composables through
     * LocalViewModels.
     */
    internal val favoriteViewModel: FavoriteViewModel by viewModels()
    internal val exploreViewModel: ExploreViewModel by viewModels()
    internal val parentalControlViewModel: ParentalControlViewModel by viewModels()
    internal val notificationsViewModel: NotificationsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With null arguments nothing here runs and pagePath stays empty.
        arguments?.let { args ->
            val deepLinkIntent = args.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)
            val deepLinkUri = deepLinkIntent?.data
            // The default makes a missing argument an empty path instead of null.
            pagePath = args.getString("pagePath", "")
            // Navigation's path argument stops at "/": a page path of several segments
            // ("media/<slug>-<id>") comes with the link alone, and is taken from its URI.
            if (pagePath.isEmpty() && deepLinkUri?.host == "page") {
                pagePath = deepLinkUri.path?.removePrefix("/") ?: ""
            }
            if (deepLinkUri != null && deepLinkUri.toString().contains("?")) {
                // Add query params received by deeplink to the pagePath
                pagePath += "?" + deepLinkUri.toString().split("?")[1]
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it ends when
            // the view is destroyed and not when the view is merely detached from a window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                // The page is always drawn with the dark theme.
                AuvioTheme(darkTheme = true) {
                    Surface(color = MaterialTheme.colors.background) {
                        // Nested composables read these shared instances from the locals rather
                        // than receiving them as parameters.
                        CompositionLocalProvider(
                            LocalAppContainer provides appContainer,
                            LocalViewModels provides ViewModelsContainer(
                                pageViewModel,
                                favoriteViewModel,
                                parentalControlViewModel,
                                topBarViewModel,
                                exploreViewModel,
                                menuViewModel,
                                notificationsViewModel
                            ),
                            LocalActivity provides requireActivity()
                        ) {
                            // Inside apply this resolves to the ComposeView's own
                            // findNavController, which looks the controller up from the view's
                            // place in the hierarchy.
                            val navController = findNavController()

                            // Every click is reported to analytics first, with extra data only for
                            // items that provide it, and then handled by item kind.
                            PageContentView(appContainer, navController, {
                                // analytics
                                appContainer.analyticsManager.notifyOnItemClicked(
                                    item = it,
                                    extras = (it as? IAnalyticsDataProvider)?.analyticsData
                                )
                                // A placeholder without a call to action, or with an action other
                                // than these two, does nothing beyond the analytics report.
                                if (it is PlaceholderWidgetItem) {
                                    it.state.cta?.let { cta ->
                                        when (cta.action) {
                                            "LOGIN" -> openLoginCentive(
                                                navController,
                                                tvLayout = false,
                                                appContainer
                                            )

                                            "NAVIGATE" -> {
                                                cta.path?.let {
                                                    // Any failure to parse the link or to navigate is
                                                    // only logged, so the click then has no further
                                                    // effect.
                                                    try {
                                                        if (it.startsWith("auvio://")) {
                                                            val intent = Intent.parseUri(it, 0)
                                                            // Restricting the intent to this app's package keeps
                                                            // the link from opening in another app.
                                                            intent.setPackage(requireContext().packageName)
                                                            startActivity(intent)
                                                        } else {
                                                            findNavController().navigate(
                                                                Uri.parse("auvio://page" + (if (it.startsWith(
                                                                        "/"
                                                                    )
                                                                ) it else "/" + it))
                                                            )
                                                        }
                                                    } catch (exception: Exception) {
                                                        Log.w(TAG, "onItemClicked, exception", exception)
                                                    }
                                                }

                                            }
                                        }
                                    }
                                } else if (it is RadioLiveWidgetItem) {
                                    // Live radio plays only for a connected user; others are sent
                                    // to the login screen instead.
                                    if (appContainer.isUserConnected()) {
                                        val streamId = it.radioChannel?.streamId
                                        if (streamId != null) {
                                            // The widget item id is stored as the live radio id
                                            // before playback of its stream id starts; an item
                                            // with no stream id starts nothing.
                                            appContainer.stickyPlayerService.radioLiveId = it.id
                                            appContainer.stickyPlayerService.startId(
                                                streamId,
                                                ContentPlaybackType.RADIO
                                            )
                                        }
                                    } else {
                                        // Open login centive
                                        openLoginCentive(
                                            navController,
                                            tvLayout = false,
                                            appContainer
                                        )
                                    }
                                } else {
                                    findNavController().navigate(Uri.parse("auvio://page${it.path}"))
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the title until content arrives.
        requireActivity().title = ""

        // Acts only once content with a title is loaded; the page counts as premium when any
        // collection widget holds at least one premium media item.
        pageViewModel.widgets.observe(viewLifecycleOwner) { widgets ->
            pageViewModel.content.value?.title?.let { title ->
                val containPremium = widgets?.any { it.content is CollectionWidgetContent && (it.content as CollectionWidgetContent).items?.any { it is MediaPremiumWidgetItem } == true } == true
                // Only a page holding premium items recolours the title; the content observer's
                // colours stand otherwise.
                if (containPremium) requireActivity().title = buildAnnotatedString {
                    if (containPremium) {
                        withStyle(style = SpanStyle(color = blue500)) {
                            append(title)
                        }
                    } else append(title)
                }
            }
        }

        // Each content update sets the parental level, null for content that is not rated, and
        // replaces the title; whichever of the two observers runs last decides the title shown.
        pageViewModel.content.observe(viewLifecycleOwner) { content ->
            parentalControlViewModel.setPageContentParentalLevel((content as? IParentalRated)?.parentalLevel)
            requireActivity().title = content?.title?.let { title ->
                buildAnnotatedString {
                    if (content is LivePageContent) {
                        // The title colour follows the live type worked out from the event's start
                        // and end.
                        val liveType = CommonTools.getLiveType(content.start, content.end)
                        val liveTypeColor: Color =
                            CommonTools.getLiveTypeColorTheme(liveType)
                        withStyle(style = SpanStyle(color = liveTypeColor)) {
                            append(title)
                        }
                    } else if (content is VideoPageContent) {
                        // Video pages are blue when premium and yellow otherwise.
                        withStyle(style = SpanStyle(color = if (content.isPremium) blue500 else yellow500)) {
                            append(title)
                        }
                    } else if (content is PremiumPageContent) {
                        withStyle(style = SpanStyle(color = blue500)) {
                            append(title)
                        }
                    } else if (content is PremiumProductPageContent) {
                        withStyle(style = SpanStyle(color = blue500)) {
                            append(title)
                        }
                    } else if (content is MosaicPageContent) {
                        // A mosaic page is blue only while its title equals the view model's
                        // current mosaic filter title.
                        val containPremium = content.title == pageViewModel.mosaicFilterTitle.value
                        if (containPremium) {
                            withStyle(style = SpanStyle(color = blue500)) {
                                append(title)
                            }
                        } else append(title)
                    } else {
                        // Any other page kind, or a page whose title matches no styled case, keeps
                        // the theme's default colour.
                        append(title)
                    }
                }
            }
        }
    }

    override fun onResume() {
        // Entry is reported before the superclass resume, and the shared top bar's scroll state is
        // reset so it does not carry over from the previous page.
        pageViewModel.notifyPageEntered()
        topBarViewModel.resetPageScrolled()
        super.onResume()
    }

    override fun onPause() {
        // Leaving is reported before the superclass pause.
        pageViewModel.notifyPageLeft()
        super.onPause()
    }

    @FARLoadData
    suspend fun loadData() {
        // Uses the path built in onCreate, so an empty path is passed as is when no arguments were
        // given.
        pageViewModel.loadPage(pagePath)
    }

    @FARReloadData
    suspend fun reloadData() {
        // When reloading is not allowed nothing happens; otherwise the page reloads after waiting
        // two seconds.
        if (pageViewModel.allowReloading) {
            delay(2 * 1000L)
            pageViewModel.reloadPage()
        }
    }
}
