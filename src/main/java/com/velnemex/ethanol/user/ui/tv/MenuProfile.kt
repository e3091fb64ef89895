/*
 * Draws the TV profile menu: a title, the user's avatar and first name, and a row of four large
 * buttons for parental control, portability, premium offer and logout. Three of the buttons
 * navigate through the optional NavController. The logout button only sets a remembered flag,
 * which shows a focusable Popup holding DisconnectPopupContent. Confirming in the popup sends a
 * logout event to the optional view model and then navigates up, while cancelling or dismissing
 * clears the flag. Whenever hasFocus becomes true, focus moves to the parental control button, and
 * explicit focus orders decide where D-pad presses can go.
 */
package com.velnemex.ethanol.user.ui.tv

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.NavController
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.velnemex.ethanol.common.ui.components.AuvioTvButton
import com.velnemex.ethanol.common.ui.components.LargeIconTextButton
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
import com.velnemex.ethanol.user.ui.mobile.util.UserAction

/**
 * Renders with every default, so there is no photo (the placeholder icon shows), the name is
 * empty, and the buttons do nothing because navController and viewModel are null.
 */
@Preview
@Composable
private fun PreviewMenuProfile() {
    AuvioTheme(true) {
        MenuProfile()
    }
}

/**
 * Shows the confirmation screen on its own, with callbacks that do nothing.
 */
@Preview
@Composable
private fun PreviewDisconnectPopupContent() {
    AuvioTheme(true) {
        DisconnectPopupContent(
            onConfirm = {},
            onCancel = {}
        )
    }
}

/**
 * Full-screen logout confirmation with a logo, a question, a mascot image and two buttons. It
 * keeps no state and reports the choice only through onConfirm and onCancel.
 */
@Composable
internal fun DisconnectPopupContent(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // The colour is ARGB, so the 0xE0 alpha gives a mostly opaque black that dims whatever lies
    // under the popup.
    Column(
        modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .background(Color(0xE0000000)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(63.dp))

        // The logo box is fixed at 97 by 28 dp. FillHeight scales the drawable to the 28 dp
        // height, and CenterStart pins it to the left of that box.
        Image(
            painter = painterResource(com.velnemex.ethanol.user.R.drawable.logo),
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier
                .width(97.dp)
                .height(28.dp),
            alignment = Alignment.CenterStart,
            contentScale = ContentScale.FillHeight,
        )

        Spacer(Modifier.height(28.dp))

        Text(
            text = stringResource(id = com.velnemex.ethanol.user.R.string.tv_profile_screen_logout_confirm_title),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )

        Spacer(Modifier.height(25.dp))

        Image(
            painter = painterResource(id = com.velnemex.ethanol.user.R.drawable.intersti),
            contentDescription = "Mascot Robot",
            modifier = androidx.compose.ui.Modifier
                .size(174.dp),
        )

        Spacer(Modifier.height(45.dp))

        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(31.dp)
        ) {
            // The two requesters serve only as focusOrder targets. Nothing here calls requestFocus
            // on them, so the system chooses which button starts focused.
            val (yesFocus, noFocus) = FocusRequester.createRefs()
            // On the confirm button, up, start and down point back to itself, so the only D-pad
            // move that leaves it is end, which goes to the cancel button.
            AuvioTvButton(
                modifier =
                    androidx.compose.ui.Modifier
                        .size(width = 180.dp, height = 46.dp)
                        .focusOrder(yesFocus) {
                            up = yesFocus
                            start = yesFocus
                            down = yesFocus
                            end = noFocus
                        },
                text = stringResource(id = com.velnemex.ethanol.user.R.string.tv_profile_screen_logout_confirm_yes),
                onClick = onConfirm
            )
            // The cancel button is drawn as primary. Only start leads away from it, back to
            // confirm, so focus can only move between these two buttons.
            AuvioTvButton(
                modifier =
                    androidx.compose.ui.Modifier
                        .size(width = 180.dp, height = 46.dp)
                        .focusOrder(noFocus) {
                            up = noFocus
                            start = yesFocus
                            down = noFocus
                            end = noFocus
                        },
                text = stringResource(id = com.velnemex.ethanol.user.R.string.tv_profile_screen_logout_confirm_no),
                isPrimary = true,
                onClick = onCancel
            )
        }

    }
}

/**
 * Every parameter defaults to null or false, so previews can call this with no arguments. When
 * navController or viewModel is null, the matching clicks do nothing instead of failing.
 */
@Composable
fun MenuProfile(
    hasFocus: Boolean = false,
    viewModel: RegisterViewModel? = null,
    firstName: String? = null,
    photoUrl: String? = null,
    navController: NavController? = null,
) {
    // Remembered so it survives recomposition. The logout button sets it, and both cancel and the
    // popup's dismiss request clear it.
    var disconnectPopupVisible by remember { mutableStateOf(false) }
    // The theme wraps both the main box and the popup, so both draw in the same dark theme.
    AuvioTheme(true) {

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {

            Text(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 36.dp, top = 31.dp),
                text = stringResource(id = R.string.tv_profile_screen_title),
                color = Color.White,
                fontSize = 31.sp,
                fontWeight = FontWeight.SemiBold
            )

            // The 146 dp top padding places the avatar column below the title, which is drawn
            // separately in the same Box.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 146.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // isNullOrBlank treats null, "" and whitespace such as "  " the same way: they
                // show the anonymous account icon. Any other string is loaded by Coil, cropped to
                // a circle, using the loader from LocalImageLoader.
                val img = if (photoUrl.isNullOrBlank()) {
                    painterResource(R.drawable.ic_account_annonymn)
                } else {
                    rememberImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(photoUrl)
                            .transformations(CircleCropTransformation())
                            .build(),
                        imageLoader = LocalImageLoader.current
                    )
                }
                // Both kinds of painter are drawn in the same 102 dp square, so the layout does
                // not change when a photo is present.
                Image(
                    painter = img,
                    contentDescription = null,
                    modifier = Modifier
                        .width(102.dp)
                        .height(102.dp),
                )
                Spacer(modifier = Modifier.height(15.dp))
                // A null first name gives an empty Text, so the spacing below the avatar stays the
                // same.
                Text(
                    text = firstName ?: "",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )

                Spacer(modifier = Modifier.height(31.dp))

                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // There is one requester per button. Each button sets only up and down, both
                    // to itself, so vertical presses stay on the current button while left and
                    // right follow the default order along the row.
                    val (parentalFocus, portabilityFocus, premiumFocus, logoutFocus) = FocusRequester.createRefs()
                    // This button navigates by a deep-link Uri, while the next two use navigation
                    // action ids.
                    LargeIconTextButton(
                        text = stringResource(R.string.tv_profile_screen_parental_control),
                        iconResource = R.drawable.ic_adjustments,
                        onClick = {
                            navController?.navigate(Uri.parse("auvio://profile/parental_control"))
                        },
                        modifier = Modifier.focusOrder(parentalFocus) {
                            up = parentalFocus
                            down = parentalFocus
                        },
                    )
                    // An action id is resolved from the NavController's current destination, so it
                    // works only while this menu is that destination.
                    LargeIconTextButton(
                        text = stringResource(R.string.tv_profile_screen_portability),
                        iconResource = R.drawable.ic_suitcase,
                        onClick = {
                            navController?.navigate(R.id.action_nav_menu_profile_tv_to_nav_menu_profil_tv_portability)
                        },
                        modifier = Modifier.focusOrder(portabilityFocus) {
                            up = portabilityFocus
                            down = portabilityFocus
                        },
                    )
                    LargeIconTextButton(
                        text = stringResource(R.string.tv_profile_screen_premium),
                        iconResource = R.drawable.ic_baseline_workspace_premium,
                        onClick = {
                            navController?.navigate(R.id.action_nav_menu_profile_tv_to_nav_menu_profil_tv_premium_offer)
                        },
                        modifier = Modifier.focusOrder(premiumFocus) {
                            up = premiumFocus
                            down = premiumFocus
                        },
                    )
                    // Logging out is not done here. This button only opens the confirmation popup.
                    LargeIconTextButton(
                        text = stringResource(R.string.tv_profile_screen_logout),
                        iconResource = R.drawable.ic_logout,
                        onClick = {
                            disconnectPopupVisible = true
                        },
                        modifier = Modifier.focusOrder(logoutFocus) {
                            up = logoutFocus
                            down = logoutFocus
                        },
                    )
                    // The effect is keyed on hasFocus, so it restarts each time that value
                    // changes, and it runs after composition, when parentalFocus is attached. For
                    // example, a change from false to true moves focus to parental control. A
                    // recomposition where the value stays true requests nothing, and false leaves
                    // focus where it is.
                    LaunchedEffect(hasFocus) {
                        if (hasFocus) parentalFocus.requestFocus()
                    }
                }
            }
        }

        // The Popup exists only while the flag is true, and leaving composition closes it.
        if (disconnectPopupVisible) {
            // focusable = true lets the popup receive key input, so D-pad presses reach its
            // buttons and a back press calls onDismissRequest.
            Popup(
                onDismissRequest = { disconnectPopupVisible = false },
                properties = androidx.compose.ui.window.PopupProperties(focusable = true)
            ) {
                // The context is read here because the onConfirm lambda is not composable and
                // cannot read LocalContext itself.
                val context = LocalContext.current
                // On confirm, the logout event is sent before navigateUp. If navController is
                // null, the screen stays where it is and the popup remains visible.
                DisconnectPopupContent(
                    onConfirm = {
                        viewModel?.onEvent(context, UserAction.OnLogout)
                        navController?.navigateUp()
                    },
                    onCancel = { disconnectPopupVisible = false }
                )
            }
        }

    }
}
