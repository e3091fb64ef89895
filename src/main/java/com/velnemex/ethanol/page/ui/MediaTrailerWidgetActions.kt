/*
 * Turns a tapped trailer widget button into its effect. Playing navigates to a deep link built
 * from the content path. Adding to favorites either prompts a disconnected user to log in or
 * toggles the media's favorite state, and after an addition it offers a snackbar whose action
 * switches the menu section. Any other button does nothing.
 */
package com.velnemex.ethanol.page.ui

import android.content.Context
import android.net.Uri

import androidx.compose.material.SnackbarDuration
import androidx.navigation.NavController

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel
import com.velnemex.ethanol.common.viewmodel.MenuViewModel
import com.velnemex.ethanol.repository.auvio.data.IMedia
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.ethanol.repository.auvio.data.MediaTrailerWidgetContent

internal class MediaTrailerWidgetActions(
    private val content: MediaTrailerWidgetContent,
    private val appContainer: CommonSharedAppContainer,
    private val showLoginCentive: () -> Unit,
    private val favoriteViewModel: FavoriteViewModel,
    private val showSnackbar: (String, String, SnackbarDuration, () -> Unit) -> Unit,
    private val context: Context,
    private val navController: NavController?,
    private val menuViewModel: MenuViewModel,
) : (WidgetActionButton) -> Unit {
    override fun invoke(action: WidgetActionButton) {
        when (action) {
            WidgetActionButton.PlayMedia -> navController?.navigate(
                Uri.parse("auvio://page${content.path}")
            )

            WidgetActionButton.AddToFavorite -> {
                // Null when the media is not an IMedia, which leaves the favorite state unchanged
                // below.
                val media = content.media as? IMedia

                if (!appContainer.isUserConnected()) {
                    // The login-later flag is cleared before the prompt is shown, and no favorite
                    // change is made for a disconnected user.
                    appContainer.setLoginLater(false)
                    showLoginCentive()
                } else {
                    // true when the media is about to be added to the favorites
                    val mediaFavorite = favoriteViewModel.isFavorite.value != true

                    // Only IResource media can be toggled; a null isFavorite counts as not
                    // favorite, so that case adds.
                    if (media is IResource) {
                        if (mediaFavorite) favoriteViewModel.addFavorite(media)
                        else favoriteViewModel.removeFavorite(media)
                    }

                    // The snackbar appears only after an addition, never after a removal, and
                    // mediaFavorite was read before the toggle call.
                    if (mediaFavorite && media is IResource) {
                        showSnackbar(
                            context.getString(CommonTools.favoriteToasterWordingTrailer(media)),
                            context.getString(R.string.see),
                            SnackbarDuration.Short,
                            SetAuvioSlugAction(menuViewModel)
                        )
                    }
                }
            }

            else -> Unit
        }
    }
}
