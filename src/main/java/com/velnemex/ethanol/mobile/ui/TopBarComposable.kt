/*
 * Draws the app's black top bar in one of three forms, chosen on each recomposition from observed
 * state: a centered title with a back arrow when the view model's title is non-null, a kids-mode
 * bar with a close button and kids logo when the kids-mode flag is true, and otherwise the main
 * logo with either the signed-in user's avatar and first name or a login button. Every form is
 * shifted vertically by an animated offset taken from the view model. Buttons never act
 * themselves; each reports a MenuAction through onClick, and the caller decides what follows. The
 * small button composables below are the building blocks these forms share.
 */
package com.velnemex.ethanol.mobile.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberImagePainter
import coil.transform.CircleCropTransformation
import com.velnemex.auvio.player.ui.mobile.CastingButton
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.TopBarViewModel
import com.velnemex.ethanol.mobile.R
import com.velnemex.ethanol.mobile.SharedAppContainer

/**
 * Callers must pass appContainer, because it is dereferenced with !! before any branch is chosen
 * and a null value throws at that point.
 */
@Composable
fun TopBarComposable(
    appContainer: SharedAppContainer? = null,
    topBarViewModel: TopBarViewModel? = null,
    onClick: (MenuAction) -> Unit
) {

    val context = LocalContext.current
    // Without a view model the title falls back to a fixed non-null "Title", so the title-and-back
    // form is shown; with a view model the initial null selects the kids or main bar until a title
    // is posted.
    val titleState: State<AnnotatedString?> = topBarViewModel?.title?.observeAsState(null)
        ?: remember { mutableStateOf(buildAnnotatedString { append("Title") }) }
    // offsetY is in pixels; with no view model the offset stays at 0f, so the bar is not shifted.
    val offsetState: State<Float> = topBarViewModel?.offsetY?.observeAsState(0f)
        ?: remember { mutableStateOf(0f) }
    val density = LocalDensity.current
    // Converts the pixel offset to dp with the current density and animates toward it, so a change
    // slides rather than jumps; for example, -112f at density 2.0 targets -56.dp.
    val animatedValue by animateDpAsState( with(density) { offsetState.value.toDp() })
    // kidsMode is a nullable Boolean; only true selects the kids bar, while null and false both
    // fall through to the main bar.
    val kidsMode = appContainer!!.kidsModeHelper.kidsMode.observeAsState()
    // Used only to choose the inset in front of the kids close button.
    val tabletLayout = CommonTools.isTabletLayout()


    // A title takes precedence over kids mode, so while a title is set the kids bar is not shown
    // even when kids mode is on.
    if( titleState.value != null) {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .offset(y = animatedValue)
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {

            // The 55.dp padding on each side keeps the centered title clear of the back button at
            // the start edge; longer titles are cut to one line ending in an ellipsis.
            Text(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 55.dp, end = 55.dp),
                text = titleState.value!!,
                color = Color(0xFFFFCC00),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // Declared after the title inside the Box, so this row and its back button are drawn
            // on top of the text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer( modifier = Modifier.width(10.dp))
                BackActionButton ({
                    onClick(MenuAction.GoBack)
                })
            }
        }
    } else {

        if(kidsMode.value == true) {

            // This Box has no size modifiers of its own, so its size comes from its children, and
            // the offset and black background apply to that area.
            Box(
                modifier = Modifier
                    .offset(y = animatedValue)
                    .background(Color.Black),
                contentAlignment = Alignment.TopStart
            ) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .align(Alignment.CenterStart),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {

                    // Insets the close button by 20.dp on tablet layouts and 14.dp otherwise.
                    Spacer( modifier = Modifier.width( if(tabletLayout) ( 20 ).dp else ( 14 ).dp))
                    CloseKidsButton( {
                        onClick( MenuAction.QuitKidsMode)
                    })
                }

                // The logo is a fixed 80 by 44 dp, centered in the Box regardless of where the
                // close button sits.
                Image(
                    painterResource(id = R.drawable.kids_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .size( 80.dp, 44.dp)
                        .align(Alignment.Center))

            }

        } else {

            // Lays out a 20.dp gap, the 116.dp logo, then an inner row that takes the remaining
            // width and pushes the user area to the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .offset(y = animatedValue)
                    .background(Color.Black),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {


                Spacer( modifier = Modifier.width(20.dp))
                Image(
                    painterResource(id = R.drawable.logo),
                    contentDescription = null,
                    modifier = Modifier.width((116).dp)
                )
                // Arrangement.End right-aligns the user area within the width left after the
                // leading spacer and logo.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(Color.Black),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // The 7.dp spacer moves the user area down inside a Column arranged from
                        // the top.
                        Spacer( Modifier.height(7.dp))
                        val user = appContainer.currentUser.observeAsState()

                        // A null user means no one is signed in and the login button is shown;
                        // both paths send OpenMenuProfile when tapped.
                        if(user.value != null) {
                            Row(
                                modifier = Modifier
                                    .clickable ( onClick = {
                                        onClick(MenuAction.OpenMenuProfile)
                                    }),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy( 5.dp)
                            ) {

                                // The casting button is included only when
                                // CommonTools.ConnectedToWifi returns true, and that check runs
                                // each time this row recomposes.
                                if (CommonTools.ConnectedToWifi(context)) {

                                    CastingButton(
                                        size = 60.dp,
                                        appContainer = appContainer
                                    )
                                }

                                user.value.let {

                                    // A null or blank photoUrl uses the bundled anonymous-account
                                    // drawable; otherwise Coil loads the URL and crops the image
                                    // to a circle.
                                    val painter = if (it?.photoUrl.isNullOrBlank()) {
                                        painterResource(R.drawable.ic_account_annonymn)
                                    } else {
                                        rememberImagePainter(
                                            data = it?.photoUrl,
                                            builder = {
                                                transformations(CircleCropTransformation())
                                            }
                                        )
                                    }

                                    // Whichever painter was chosen is drawn at a fixed 32 by 32
                                    // dp.
                                    Image(
                                        painter = painter,
                                        contentDescription = "logged as",
                                        modifier = Modifier
                                            .width(32.dp)
                                            .height(32.dp)
                                    )
                                    // A missing first name is shown as an empty string, so the
                                    // avatar can appear without a name.
                                    Text(
                                        text = (it?.firstName ?: ""),
                                        color = MaterialTheme.colors.onBackground,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = montserratFonts
                                    )
                                }
                            }
                        } else {
                            LoginActionButton {
                                onClick( MenuAction.OpenMenuProfile)
                            }
                        }


                    }

                }

                // Mirrors the leading 20.dp gap so the user area stays clear of the end edge.
                Spacer( modifier = Modifier.width(20.dp))
            }

        }
    }
}


/**
 * Makes the whole row one tap target; unlike the signed-in row, its CastingButton is given no
 * appContainer.
 */
@Composable
fun LoginActionButton( onClick: () -> Unit) {

    Row (
        modifier = Modifier
            .clickable (onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {


        // Uses the same Wi-Fi check as the signed-in row, so the casting button appears under the
        // same condition.
        if (CommonTools.ConnectedToWifi(LocalContext.current)) {

            CastingButton(
                size = 60.dp
            )
        }

        Icon(
            painter = painterResource(R.drawable.ic_account_annonymn),
            contentDescription = "Not logged yet",
            tint = MaterialTheme.colors.onBackground
        )

        Text(
            text = stringResource(R.string.login_action_button_title),
            color = MaterialTheme.colors.onBackground,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montserratFonts
        )
    }
}
/**
 * The padding is applied after clickable, so it lies inside the tap area and extends the touch
 * target 15.dp around the icon.
 */
@Composable
fun BackActionButton( onClick: () -> Unit) {

    Row (
        modifier = Modifier
            .clickable ( onClick = onClick)
            .padding(15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Icon(
            painter = painterResource(R.drawable.ic_topbar_back),
            contentDescription =  "Go back",
            tint = MaterialTheme.colors.onBackground
        )
    }
}

/**
 * The padding sits inside the clickable area just as in BackActionButton, but at 5.dp the close
 * icon gets a smaller touch margin.
 */
@Composable
fun CloseKidsButton( onClick: () -> Unit) {

    Row (
        modifier = Modifier
            .clickable ( onClick = onClick)
            .padding(5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Icon(
            painter = painterResource(R.drawable.ic_kids_close),
            contentDescription =  "Go back",
            tint = MaterialTheme.colors.onBackground
        )
    }
}






/**
 * The preview wraps an empty body in AuvioTheme with darkTheme set to true, so only the theme and
 * its background render.
 */
@Preview(showBackground = true)
@Composable
fun HomePreview() {
    AuvioTheme(darkTheme = true) {
    }
}
