/*
 * Handles the trailer widget's action buttons. AddToFavorite prompts a signed-out user to log in.
 * Otherwise it toggles the media in favorites based on the view model's current flag. When the
 * media is added, it shows a snackbar whose action sets the menu slug. PlayMedia navigates to a
 * deep link built from the content path.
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

private class WidgetActionHandler(
    private val content: MediaTrailerWidgetContent,
    private val appContainer: CommonSharedAppContainer,
    private val showLoginCentive: () -> Unit,
    private val favoriteViewModel: FavoriteViewModel,
    private val showSnackbar: (String, String, SnackbarDuration, () -> Unit) -> Unit,
    private val context: Context,
    private val navController: NavController?,
    private val menuViewModel: MenuViewModel,
) : Function1<WidgetActionButton, Unit> {
    override fun invoke(action: WidgetActionButton) {
        if (action == WidgetActionButton.AddToFavorite) {
            val media = content.media
            val iMedia = media as? IMedia
            // Signed-out users get the login prompt and nothing is toggled. setLoginLater(false)
            // runs before the prompt is shown.
            if (!appContainer.isUserConnected()) {
                appContainer.setLoginLater(false)
                showLoginCentive()
                return
            }
            // A null isFavorite counts as not favorite, so the tap adds. Only an explicit true
            // removes.
            val added = favoriteViewModel.isFavorite.value != true
            (iMedia as? IResource)?.let {
                if (added) {
                    favoriteViewModel.addFavorite(it)
                } else {
                    favoriteViewModel.removeFavorite(it)
                }
            }
            if (added) {
                // The snackbar message is a string resource that CommonTools picks for this media.
                // The second string is the action label.
                val string = context.getString(CommonTools.favoriteToasterWordingTrailer(iMedia as IResource))
                showSnackbar(string, context.getString(R.string.see), SnackbarDuration.Short, SetMonAuvioSlug(menuViewModel))
            }
        } else if (action == WidgetActionButton.PlayMedia) {
            val path = content.path
            // content.path is appended straight after "page" with no separator added. For example,
            // a path of "/x" yields a URI ending in "page/x". With a null navController nothing
            // happens.
            navController?.navigate(Uri.parse("auvio://page$path"))
        }
    }
}
