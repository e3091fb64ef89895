/*
 * Builds the TV login screen: a header with a logo and a title, then a two-column panel of login
 * choices, with a spinner overlay while `isProgress` is true. `LoginTypes` turns a list of
 * `TVLoginTypes` entries into a row of equal-width titles and a row of equal-width content boxes,
 * with a vertical "or" divider between neighbouring boxes. The Google button routes to
 * `viewModel.socialLogin` with `SocialNetwork.GOOGLE` and the `Context` captured during
 * composition. Back on either button runs `onClose` and then pops the nav back stack.
 * `MarketingPart` stacks an image over a card in a `ConstraintLayout` and shares the image's
 * measured height with the card content through one mutable state.
 */
package com.velnemex.ethanol.user.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.user.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.TextDividerOrientation
import com.velnemex.ethanol.common.ui.components.AuvioSpinner
import com.velnemex.ethanol.common.ui.components.TextDivider
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.user.components.tv.AuvioLoginTVButton
import com.velnemex.ethanol.user.components.tv.GoogleAccountLoginButton
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
import com.velnemex.gigya.SocialNetwork

/**
 * Wraps `loginEmptyContent` in a `Surface` with the theme background. That value is read only when
 * this lambda runs, so it is already initialised even though it is declared further down.
 */
val loginSurfaceContent: @Composable () -> Unit = {
    Surface(
        color = MaterialTheme.colors.background,
        content = loginEmptyContent
    )
}

/**
 * No-op content that leaves the surface blank.
 */
val loginEmptyContent: @Composable () -> Unit = {
}

/**
 * Aligns the QR block to the top centre of a box whose size comes from the caller's modifier.
 */
@Composable
fun QrCodeSection(modifier: Modifier = Modifier) {
    Box(modifier, Alignment.TopCenter) { loginQrCodeContent() }
}

/**
 * A 48dp top inset, then a 142dp QR image, a 34dp gap, a message line and an underlined yellow
 * link line. The link is styled text only and has no click handler.
 */
val loginQrCodeContent: @Composable () -> Unit = {
    Column (
        modifier = Modifier.padding(top = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_register_qr_code),
            contentDescription = "QRcode login",
            modifier = Modifier
                .size(142.dp)
        )
        Spacer(modifier = Modifier.height(34.dp))
        Text(
            text = stringResource(R.string.login_qrcode_message),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.login_qrcode_link),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textDecoration = TextDecoration.Underline,
            color = yellow500,
            textAlign = TextAlign.Center
        )
    }
}


/**
 * Wraps the full screen in `AuvioTheme(true)` with a fresh `NavController` and no progress.
 * `hiltViewModel()` needs a Hilt-enabled owner wherever this is composed.
 */
@Composable
fun previewTVLoginScreen() {
    AuvioTheme(true) {
        TVLoginFull(
            navController = rememberNavController(),
            viewModel = hiltViewModel(),
            isProgress = false
        )
    }
}

/**
 * Full TV login screen. `isProgress` only toggles the spinner overlay and does not disable the
 * buttons underneath.
 */
@Composable
fun TVLoginFull(
    navController: NavController,
    viewModel: RegisterViewModel,
    isProgress: Boolean,
    onClose: () -> Unit = { },
) {
    // Padding is set on the start, end and top, with none at the bottom.
    Surface(
        modifier = Modifier.padding(start = 25.dp, end = 25.dp, top = 26.dp),
        color = MaterialTheme.colors.background
    ) {
        // `LocalContext` can only be read during composition, so it is captured here for the
        // Google click lambda that runs later.
        val context = LocalContext.current

        // Root of the screen
        Box(Modifier.fillMaxSize()) {
            // Stacks the 40dp header above the login panel.
            Column(Modifier) {
                // The logo takes 99dp. The inner row fills the rest and uses `Arrangement.End` to
                // push the title to the right edge.
                Row(Modifier.height(40.dp)) {
                    Image(
                        painter = painterResource(id = R.drawable.logo),
                        contentDescription = "RTBF",
                        modifier = Modifier.size(width = 99.dp, height = 28.dp)
                    )
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(), horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            stringResource(id = R.string.title_tv),
                            fontWeight = FontWeight.Medium,
                            fontSize = 30.sp
                        )
                    }
                }
                // `weight(1f)` gives the panel the column's remaining height. Arguments are
                // positional: the modifier, then `navController`, then the Google lambda, then
                // `onClose`.
                LoginTypes(
                    Modifier
                        .weight(1f)
                        .height(450.dp),
                    navController,
                    onGoogleSocialLogin = { viewModel.socialLogin(context, SocialNetwork.GOOGLE) },
                    onClose
                )
            }

            // The spinner is drawn over the centre of the root `Box`, after the column, so it sits
            // on top while the login content stays composed beneath it.
            if (isProgress) {
                AuvioSpinner(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * Login types.
 */
@Composable
fun LoginTypes(
    modifier: Modifier = Modifier,
    navController: NavController,
    onGoogleSocialLogin: () -> Unit,
    onClose: () -> Unit,
) {
    // Rebuilt on each composition. The list order sets the column order from left to right and
    // decides where dividers go: Google and Auvio on the left, QR code on the right.
    val loginTypes = listOf(
        TVLoginTypes.LocalGoogleAccount(
            stringResource(id = R.string.login_button_existing_account),
            content = {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                ) {
                    // The Google button sits 52dp below the top of its column, horizontally
                    // centred.
                    Row(
                        Modifier
                            .padding(top = 52.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Positional arguments are `onBack` first and `onClick` second.
                        GoogleAccountLoginButton(
                            {
                                // The screen is closed before the back stack is popped.
                                onClose()
                                navController.popBackStack()
                            },
                            remember(onGoogleSocialLogin) { { onGoogleSocialLogin() } }
                        )
                    }

                    // The Auvio button sits 26dp below the Google row.
                    Row(
                        Modifier
                            .padding(top = 26.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Back behaves as on the Google button. The click handler is built by
                        // `LoginTypesCloseAndNavigateToEmail` from `onClose` and `navController`.
                        AuvioLoginTVButton(
                            {
                                onClose()
                                navController.popBackStack()
                            },
                            LoginTypesCloseAndNavigateToEmail(onClose, navController),
                        )
                    }
                }
            }
        ),
        TVLoginTypes.QRCode(
            stringResource(id = R.string.login_button_nonexisting_account),
            content = {
                QrCodeSection(Modifier.size(width = 250.dp, height = 180.dp))
            }
        )
    )
    // The whole panel starts 65dp below the header.
    Row(
        modifier
            .padding(top = 65.dp)
            .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            // Title row: each title sits centred in a `weight(1f)` box, so two types split the
            // width in half.
            Row(
                Modifier
                    .fillMaxWidth()
            ) {
                loginTypes.forEach { loginType ->
                    Box(
                        Modifier
                            .weight(1f),
                        Alignment.Center
                    ) {
                        Text(
                            loginType.title,
                            color = Color(0xFFAAAAAA),
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            // Content row, fixed at 265dp tall with 15dp of vertical padding.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 15.dp)
                    .height(265.dp)
            ) {
                // Each entry's content gets an equal-weight centred box, and a divider is added
                // after every box except the last.
                loginTypes.forEachIndexed { index, loginType ->
                    Box(
                        Modifier
                            .padding(horizontal = 0.dp)
                            .weight(1f),
                        Alignment.Center
                    ) {
                        loginType.content()
                    }
                    // With two entries, `lastIndex` is 1, so a single divider is drawn, after
                    // index 0.
                    if (index != loginTypes.lastIndex) {
                        TextDivider(
                            stringResource(id = R.string.or),
                            orientation = TextDividerOrientation.Vertical,
                            lineColor = Color(0xFF2E2E2E),
                            textColor = Color.White
                        )
                    }
                }
            }
        }
    }
}

/**
 * Marketing part.
 */
@Composable
fun MarketingPart(modifier: Modifier = Modifier) {

    // Tablet layout changes only where the top offset is applied.
    val isTablet = CommonTools.isTabLayout()

    val sidePadding = 15.dp
    val paddingTop = 37.dp
    // On tablets the 24dp offset goes on the image's top margin. Otherwise the card gets a 37dp
    // top padding and the image sits at 0.
    val tabletTopPadding = if (isTablet) 24.dp else 0.dp

    // Shared between `MarketingPartContent` and the image's `onGloballyPositioned` callback built
    // by `MarketingPartMeasuredHeight`. It holds 0 until something writes to it.
    val imageHeight = remember { mutableStateOf(0) }

    // `aspectRatio` comes before the padding, so the 3:2 ratio applies to the outer bounds. For
    // example, a 300dp width gives 200dp of height, with the image drawn inside 15dp side insets.
    val imageModifier = Modifier
        .aspectRatio(1.5f)
        .padding(start = sidePadding, end = sidePadding)

    // Both children link to the parent's top. The image is declared after the card, so it is drawn
    // over it.
    ConstraintLayout(modifier) {
        val (marketingImage, form) = createRefs()

        // The card fills the layout. It receives `paddingTop` as a raw Float (37f) along with the
        // shared height state, and the card content is produced by calling the result of
        // `MarketingPartContent`.
        Card(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .constrainAs(form) {
                    top.linkTo(parent.top)
                }
                .padding(top = if (!isTablet) paddingTop else 0.dp),
            backgroundColor = Color(0xFF333333),
            content = { MarketingPartContent(paddingTop.value, sidePadding, imageHeight, tabletTopPadding)() }
        )

        //IMAGE
        Image(
            painter = painterResource(id = R.drawable.bg_login),
            contentDescription = null,
            modifier = imageModifier
                .onGloballyPositioned(MarketingPartMeasuredHeight(imageHeight))
                .constrainAs(marketingImage) {
                    // Uses a 24dp margin on tablets and 0 otherwise, so on phones the image starts
                    // at the very top, above the card's 37dp padding.
                    top.linkTo(parent.top, margin = tabletTopPadding)
                },
        )
    }
}
