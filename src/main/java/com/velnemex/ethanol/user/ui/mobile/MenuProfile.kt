/*
 * Builds a profile and settings menu screen with Jetpack Compose. MenuProfile first draws either a
 * signed-in header (name, email, manage-profile button) or a guest header (welcome text, login and
 * register buttons). It then stacks sections of MenuRow entries. Clicking an entry either
 * navigates to a destination ID through the NavController or calls a helper with the context or
 * activity captured during composition. On tablet or landscape layouts the menu becomes a
 * fixed-width centred column, TopBar is left out, and a single close icon is overlaid at the
 * top-right instead of sitting in each header row. TopBar reads the current user from the shared
 * container to show an avatar and first name.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.rememberImagePainter
import coil.transform.CircleCropTransformation
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.components.LocalActivity
import com.velnemex.ethanol.common.ui.components.SeparationLine
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.grey300
import com.velnemex.ethanol.common.ui.theme.grey600

/**
 * Profile menu screen. Logged-in state comes only from email being non-null.
 * Every navigation action is a no-op when navController is null.
 */
@Composable
fun MenuProfile(viewModel: RegisterViewModel? = null, firstName: String? = null, email: String? = null, navController: NavController? = null, versionName: String = "") {
    // Every signed-in-only branch below depends on this flag, and so does the email!! further
    // down, which cannot throw because it only runs inside an if (logged) block.
    val logged = email != null
    // The 20dp horizontal inset matches MenuRow's default sidePadding, so section headings and the
    // text of the rows under them start at the same x position.
    val contentModifier = Modifier.padding(horizontal = 20.dp)
    // both layout checks are always evaluated
    val isTabletOrLandscape = CommonTools.isTabletLayout() or CommonTools.isLandscapeLayout()

    // The screen content runs inside the theme with false, while TopBar opens a nested theme with
    // true for its own row.
    AuvioTheme(false) {
        // The context is read here during composition because the onClick lambdas below are not
        // composable and cannot read LocalContext themselves; they close over this value instead.
        val context = LocalContext.current
        // For example, on a tablet the menu is 414dp wide and centred by the outer column's
        // CenterHorizontally, while on a phone it spans the full width.
        val columnModifier = if (isTabletOrLandscape) {
            Modifier.width(414.dp)
        } else {
            Modifier.fillMaxWidth()
        }
        // A Box is used so that, in the tablet case, the close icon can be layered at TopEnd above
        // the scrolling column rather than scrolling with it.
        Box(contentAlignment = Alignment.TopStart) {
            // The whole menu scrolls as one column. Because padding comes after verticalScroll,
            // the 24dp tablet padding sits inside the scrolled content and scrolls away with it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .align(Alignment.TopCenter)
                    .padding(if (isTabletOrLandscape) 24.dp else 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    modifier = columnModifier,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Signed-in header: an optional TopBar, the greeting with the first name, the
                    // email, and a button that navigates to the profile management destination.
                    if (logged) {
                        Column(
                            modifier = contentModifier
                        ) {
                            Spacer(modifier = Modifier.height(12.dp))
                            // On tablet or landscape the logo and avatar bar is skipped, so the
                            // header starts directly with the greeting row.
                            if (isTabletOrLandscape.not()) {
                                TopBar(viewModel?.commonAppContainer)
                            }
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // An account without a first name shows the title with an empty name.
                                Text(
                                    text = stringResource(id = R.string.menu_profile_title, firstName.orEmpty()),
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                // The weighted spacer takes all the remaining width, which pushes
                                // the close icon to the end of the row even though the Row asks
                                // for centred arrangement.
                                Spacer(modifier = Modifier.weight(1f))
                                if (isTabletOrLandscape.not()) {
                                    // In phone layouts each header row carries its own close icon;
                                    // the tablet variant is drawn once outside the scroll at the
                                    // bottom of the Box.
                                    clearIcon(
                                        navController,
                                        modifier = Modifier
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(3.dp))
                            Text(
                                text = email!!,
                                color = MaterialTheme.colors.primary,
                                fontSize = 12.sp
                            )
                            Spacer(modifier = Modifier.height(15.dp))
                            AuvioButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.manage_my_profile),
                                onClick = { navController?.navigate(com.velnemex.ethanol.user.R.id.manageProfileFragment) }
                            )
                            Spacer(modifier = Modifier.height(19.dp))
                        }
                    } else {
                        // Guest header: the same top layout as the signed-in header, but with a
                        // welcome line, a prompt text, and separate login and register buttons.
                        Column(
                            modifier = contentModifier
                        ) {
                            Spacer(modifier = Modifier.height(12.dp))
                            if (isTabletOrLandscape.not()) {
                                TopBar(viewModel?.commonAppContainer)
                            }
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The 34dp end padding keeps room on the right of the welcome
                                // text; the prompt text below uses the same padding.
                                Text(
                                    text = stringResource(R.string.welcome),
                                    modifier = Modifier.padding(end = 34.dp),
                                    color = Color.White,
                                    fontSize = 14.sp,
                                )
                                Spacer(modifier = Modifier.weight(1f))
                                if (isTabletOrLandscape.not()) {
                                    clearIcon(
                                        navController,
                                        modifier = Modifier
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(5.dp))
                            Text(
                                text = stringResource(R.string.login_free_to_watch_listen_content),
                                modifier = Modifier.padding(end = 34.dp),
                                color = grey600,
                                fontSize = 12.sp
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            AuvioButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.start_login_button_title),
                                enabled = true,
                                onClick = { navController?.navigate(com.velnemex.ethanol.user.R.id.loginFragment) }
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            AuvioButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.start_register_button_title),
                                onClick = { navController?.navigate(com.velnemex.ethanol.user.R.id.registerFragment) }
                            )
                            Spacer(modifier = Modifier.height(7.dp))
                        }
                    }
                    // Comparing with == true makes a null view model or a null container count as
                    // false, so the block is skipped when no view model is passed in.
                    if (viewModel?.commonAppContainer?.showUserReviewMenu == true) {
                        if ("user" == "beta") {
                            MenuRowInverted(
                                icon = R.drawable.ic_avis_menu,
                                text = R.string.mail_contact_menu,
                                onClick = { sendMailContact(context, viewModel) }
                            )
                        }
                    }
                    // Signed-in-only section with parental control, European access and the
                    // premium offer; guests see none of these rows or the separator above them.
                    if (logged) {
                        SeparationLine()
                        Spacer(modifier = Modifier.height(18.dp))
                        Text(
                            text = stringResource(R.string.my_auvio_app),
                            modifier = contentModifier,
                            color = MaterialTheme.colors.primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Column(
                            horizontalAlignment = Alignment.Start
                        ){
                            // The helper receives the context captured at the top of the theme
                            // block, not one read inside the lambda.
                            MenuRow(
                                icon = R.drawable.ic_adjustments,
                                text = R.string.parental_control,
                                onClick = { openParentalControl(context) }
                            )
                            MenuRow(
                                icon = R.drawable.ic_suitcase,
                                text = R.string.auvio_europeen_access,
                                onClick = { navController?.navigate(com.velnemex.ethanol.user.R.id.europeanAccessFragment) }
                            )
                            MenuRow(
                                icon = R.drawable.ic_baseline_workspace_premium,
                                text = R.string.my_premium_offer,
                                onClick = { navController?.navigate(com.velnemex.ethanol.user.R.id.premiumOfferFragment) }
                            )
                        }

                    }
                    // The settings section is shown to everyone. Only the subtitles row and the
                    // data and playback row inside it are limited to signed-in users.
                    SeparationLine()
                    Spacer(modifier = Modifier.height(15.dp))
                    Text(
                        text = stringResource(R.string.settings),
                        modifier = contentModifier,
                        color = MaterialTheme.colors.primary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Column(
                        horizontalAlignment = Alignment.Start
                    )
                    {
                        if (logged) {
                            MenuRow(
                                icon = R.drawable.ic_player_audio_subtitles,
                                text = R.string.subtitles_and_languages,
                                onClick = { navController?.navigate(com.velnemex.ethanol.user.R.id.subtitlesAndLanguagesFragment) }
                            )
                        }
                        // The activity is captured here for the same reason as context:
                        // showConsentPreferences runs from a click lambda, outside composition.
                        val activity = LocalActivity.current
                        MenuRow(
                            icon = R.drawable.ic_notification,
                            text = R.string.notifications,
                            onClick = { navController?.navigate(com.velnemex.ethanol.user.R.id.notificationsFragment) }
                        )

                        if (logged) {
                            MenuRow(
                                icon = R.drawable.ic_data_and_playing_parameter,
                                text = R.string.data_and_playing_parameter,
                                onClick = { navController?.navigate(com.velnemex.ethanol.user.R.id.dataAndPlayingParameterFragment) }
                            )
                        }

                        // Consent management stays visible to guests, so it sits outside the
                        // logged checks.
                        MenuRow(
                            icon = R.drawable.ic_checklist,
                            text = R.string.gestion_of_consent,
                            onClick = { showConsentPreferences(activity) }
                        )
                    }
                    // Legal and help section. A SeparationLine is drawn before each row and once
                    // after the last one, so the lines frame every entry.
                    Column(
                        horizontalAlignment = Alignment.Start
                    )
                    {
                        SeparationLine()
                        MenuRow(
                            icon = R.drawable.ic_legal_information,
                            text = R.string.legal_information,
                            onClick = { navController?.navigate(com.velnemex.ethanol.user.R.id.legalInformationFragment) }
                        )
                        SeparationLine()
                        MenuRow(
                            icon = R.drawable.ic_help_circle,
                            text = R.string.help_and_contact,
                            onClick = { navController?.navigate(com.velnemex.ethanol.user.R.id.helpAndContactFragment) }
                        )
                        // Logging out is done by navigating to a destination rather than by
                        // clearing state here, and the row only exists when the user is signed in.
                        if (logged) {
                            SeparationLine()
                            MenuRow(
                                icon = R.drawable.ic_logout,
                                text = R.string.logout,
                                onClick = { navController?.navigate(com.velnemex.ethanol.user.R.id.logoutFragment) }
                            )
                        }
                        SeparationLine()
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // With the default empty versionName, the format string gets an empty argument
                    // and only its fixed text is shown.
                    Text(
                        text = stringResource(R.string.version_number, versionName),
                        modifier = contentModifier,
                        color = grey300,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.height(12.dp))

                }
            }
            // Placed after the Column in the Box so it draws on top; its padding is applied before
            // clickable inside clearIcon, so the 25dp and 30dp offsets move the icon but are not
            // part of its tap area.
            if (isTabletOrLandscape) {
                clearIcon(navController, modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 25.dp, end = 30.dp))
            }
        }
    }

}

/**
 * Draws a 48dp-high, full-width menu entry on a black background: a 24dp white-tinted icon, a 9dp
 * gap and a white SemiBold label. The caller's modifier is applied first, then click handling, so
 * the white bounded ripple covers the whole row, including the side padding that is applied last.
 */
@Composable
fun MenuRow(
    modifier: Modifier = Modifier,
    sidePadding: Dp = 20.dp,
    icon: Int,
    @StringRes text: Int,
    onClick: () -> Unit = {}
) {
    // Remembered so the same interaction source survives recomposition and the ripple state is not
    // reset.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true, color = Color.White),
                onClick = { onClick() }
            )
            .height(48.dp)
            .fillMaxWidth()
            .background(Color.Black)
            .padding(horizontal = sidePadding) ,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(24.dp)
        ) {
            // The icon has a null content description because the label next to it carries the
            // meaning. The tint forces it to white whatever colours the drawable has.
            Image(
                painterResource(icon), null, modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize(),
                colorFilter = ColorFilter.tint(color = Color.White)
            )
        }
        Spacer(modifier = Modifier.size(9.dp))
        Text(
            text = stringResource(text),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
/**
 * Same shape as MenuRow but with dark content on a coloured background. The leading inset is a
 * Spacer rather than padding, so there is no matching end inset. No indication is passed to
 * clickable, so it uses the default one instead of MenuRow's white ripple.
 */
@Composable
fun MenuRowInverted(
    modifier: Modifier = Modifier,
    sidePadding: Dp = 20.dp,
    icon: Int,
    @StringRes text: Int,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .clickable(
                onClick = { onClick() }
            )
            .height(48.dp)
            .fillMaxWidth()
            .background(Color(0xFFFFCC00)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(sidePadding))
        Box(
            modifier = Modifier
                .size(24.dp)
        ) {
            Image(
                painterResource(icon), null, modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize(),
                colorFilter = ColorFilter.tint(color = Color.Black)
            )
        }
        Spacer(modifier = Modifier.size(9.dp))
        Text(
            text = stringResource(text),
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Only a width is fixed, so the image height follows the drawable's aspect ratio.
 */
@Composable
private fun auvioLogo() {
    Image(
        painterResource(R.drawable.logo),
        contentDescription = "logo",
        modifier = Modifier
            .width(116.dp)
    )
}

/**
 * Close icon whose placement comes from the caller. The caller's modifier is applied before
 * clickable, so any padding passed in sits outside the tappable area.
 */
@Composable
private fun clearIcon(
    navController: NavController?,
    modifier: Modifier
) {
    Icon(
        painterResource(R.drawable.ic_close),
        contentDescription = "Close",
        modifier = modifier.clickable {
            // Pops back to the previous destination; with a null controller the tap does nothing.
            navController?.navigateUp()
        },
        tint = Color.White
    )
}


/**
 * Logo and avatar bar shown above the greeting in phone layouts. The avatar and name come from the
 * container's current user, and a null container or null user gives a null photo URL and first
 * name.
 */
@Composable
private fun TopBar(commonAppContainer: CommonSharedAppContainer? = null) {
    // This first name comes from the container's current user, which is a different source from
    // the firstName parameter used in MenuProfile's greeting, so the two can differ.
    val firstName = commonAppContainer?.currentUser?.value?.firstName
    Spacer(modifier = Modifier.height(7.dp))
    AuvioTheme(true) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            auvioLogo()
            Spacer(modifier = Modifier.weight(1f))
            val photoUrl =
                commonAppContainer?.currentUser?.value?.photoUrl
            val imageModifier = Modifier
                .width(32.dp)
                .height(32.dp)
            // A null or blank URL falls back to the bundled placeholder drawable. For example,
            // both null and " " show the placeholder, and both images get the same circle crop and
            // 32dp size.
            if (photoUrl.isNullOrBlank().not()) {
                Image(
                    painter = rememberImagePainter(
                        data = photoUrl,
                        builder = { transformations(CircleCropTransformation()) }),
                    contentDescription = "logged as",
                    modifier = imageModifier
                )
                // This extra 2dp exists only after a remote photo, so the gap before the name is
                // 7dp for a photo and 5dp for the placeholder.
                Spacer(modifier = Modifier.width(2.dp))
            } else {
                Image(
                    painter = rememberImagePainter(
                        data = com.velnemex.ethanol.user.R.drawable.ic_account_annonymn,
                        builder = { transformations(CircleCropTransformation()) }),
                    contentDescription = "logged as",
                    modifier = imageModifier
                )
            }
            Spacer(modifier = Modifier.width(5.dp))
            // A missing first name renders as an empty text, so the row keeps its layout with the
            // avatar followed by nothing.
            Text(
                text = (firstName ?: ""),
                color = Color.White,
                fontWeight = FontWeight.SemiBold
            )
        }
        // The bottom spacer sits inside the nested theme block, after the row, and separates the
        // bar from the greeting row below it.
        Spacer(modifier = Modifier.height(23.dp))
    }
}
