/*
 * Renders the playback and data settings screen: a black header with a back arrow and a centred
 * title, then three switch rows backed by the view model's Wi‑Fi-only, reduce-data and chain-play
 * statuses. Each status is read from PlayerPreferencesViewModel LiveData as Compose state, and
 * each toggle writes back through a store call instead of keeping local state, so a row shows
 * whatever the view model last emitted. The Wi‑Fi-only and reduce-data handlers stop those two
 * settings from both being on at once. MenuEntry lays out each row and BackActionButton draws the
 * arrow that calls onBack.
 */
package com.velnemex.ethanol.user.ui.mobile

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.PlayerPreferencesViewModel
import com.velnemex.ethanol.user.R

/**
 * Stateless apart from the observed LiveData: recomposes whenever any of the three statuses emits,
 * and hands navigation back to the caller through onBack.
 */
@Composable
fun PlaybackConfigurationScreen(
    playerPreferencesViewModel: PlayerPreferencesViewModel,
    onBack: () -> Unit
) {
    // Both layout flags are read once per composition and drive the content width and the outer
    // padding below.
    val isTablet = CommonTools.isTabletLayout()
    val isLandscape = CommonTools.isLandscapeLayout()
    // The observeAsState arguments are only the values shown before the first emission: chain play
    // starts on, the two data options start off.
    val chainplayEnabled by playerPreferencesViewModel.currentChainplayStatus.observeAsState(true)
    val wifiOnlyEnabled by playerPreferencesViewModel.currentWifiOnlyStatus.observeAsState(false)
    val reduceDataEnabled by playerPreferencesViewModel.currentReduceDataStatus.observeAsState(false)
    AuvioTheme(false) {

        // Modifier du Column principal selon le format d'affichage : Mobile ou Tablette
        val rootModifier = if (isTablet) {
            Modifier
                .fillMaxWidth()
                .padding(start = 110.dp, end = 110.dp)
        } else if (isTablet && !isLandscape) {
            Modifier.fillMaxWidth()
        } else {
            Modifier.width(414.dp)
        }

        Box(modifier = Modifier) {

            // The outer column scrolls as a whole, header included, and gets 24dp of padding on
            // tablets or in landscape.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .align(Alignment.TopCenter)
                    .padding(if (isTablet || isLandscape) 24.dp else 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The two rows below are stacked in this 64dp black box, so the back button and
                // the title overlap in the same strip.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .background(color = Color.Black)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 10dp spacer plus the button's own 15dp start padding sets the arrow
                        // 25dp in from the left edge.
                        Spacer(modifier = Modifier.width(10.dp))
                        BackActionButton { onBack() }
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 55dp padding on both sides keeps the centred title clear of the back
                        // arrow and still centred, and a long title is cut to one line with an
                        // ellipsis.
                        Text(
                            text = "Paramètres de lecture et data",
                            modifier = Modifier.padding(start = 55.dp, end = 55.dp),
                            color = yellow500,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }

                Column(
                    modifier = rootModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(12.dp))
                    // Turning Wi‑Fi only on first stores reduce-data as false, then stores the new
                    // value. Turning it off leaves reduce-data untouched, so both can end up off
                    // but never both on through these handlers.
                    MenuEntry(
                        imageId = R.drawable.ic_wifi,
                        text = stringResource(id = R.string.param_playback_wifi_only),
                        selected = wifiOnlyEnabled,
                        onChange = {
                            if (it) {
                                playerPreferencesViewModel.storeReduceDataStatus(false)
                            }
                            playerPreferencesViewModel.storeWifiOnlyStatus(it)
                        }
                    )
                    // Mirror of the Wi‑Fi rule: with Wi‑Fi only on, switching this row on stores
                    // Wi‑Fi only as false, then reduce-data as true.
                    MenuEntry(
                        imageId = R.drawable.ic_vector,
                        text = stringResource(id = R.string.param_playback_quality_mobile),
                        selected = reduceDataEnabled,
                        onChange = {
                            if (it) {
                                playerPreferencesViewModel.storeWifiOnlyStatus(false)
                            }
                            playerPreferencesViewModel.storeReduceDataStatus(it)
                        }
                    )
                    // Chain play has no link to the other two settings and is stored as given.
                    MenuEntry(
                        imageId = R.drawable.ic_next,
                        text = stringResource(id = R.string.param_playback_chainplay),
                        selected = chainplayEnabled,
                        onChange = {
                            playerPreferencesViewModel.storeChainPlayStatus(it)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Clickable comes before the padding and background in the chain, so the 15dp start padding is
 * part of the touch area.
 */
@Composable
private fun BackActionButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 15.dp)
            .background(color = Color.Black),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_back),
            contentDescription = "Go back",
            tint = Color.White
        )
    }
}

/**
 * One settings row: icon, label and switch. The switch is controlled, showing only the selected
 * value passed in, and every change goes to onChange for the caller to store.
 */
@Composable
private fun MenuEntry(
    imageId: Int,
    text: String,
    selected: Boolean,
    onChange: (Boolean) -> Unit
) {
    // Tapping anywhere on the row sends the inverse of the current value, the same result as
    // flipping the switch itself.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clickable {
                // Comportement conditionnel suivant la section concernée
                onChange(!selected)
            }
    ) {
        // Constraint Layout refs
        val (imageRef, textRef, switchRef) = createRefs()

        // Entry icon
        Image(
            painter = painterResource(id = imageId),
            contentDescription = "control",
            modifier = Modifier
                .width(29.dp)
                .height(29.dp)
                .constrainAs(imageRef) {
                    // Absolute sides are used, so the icon stays on the left and the switch on the
                    // right even in right-to-left layouts.
                    absoluteLeft.linkTo(parent.absoluteLeft, margin = 21.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        )

        Text(
            text = text,
            modifier = Modifier.constrainAs(textRef) {
                // The label is pinned 13dp from both the icon and the switch and stretched to fill
                // the gap between them, so long text wraps to at most two lines instead of pushing
                // the switch off the row.
                absoluteRight.linkTo(switchRef.absoluteLeft, margin = 13.dp)
                absoluteLeft.linkTo(imageRef.absoluteRight, margin = 13.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            },
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = montserratFonts,
            maxLines = 2
        )

        // onCheckedChange forwards the new value directly, so a tap on the switch and a tap on the
        // row both reach the same callback.
        Switch(
            modifier = Modifier.constrainAs(switchRef) {
                absoluteRight.linkTo(parent.absoluteRight, margin = 21.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            checked = selected,
            onCheckedChange = { onChange(it) },
            colors = SwitchDefaults.colors(
                checkedThumbColor = yellow500,
                checkedTrackColor = yellow500,
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = Color.White
            )
        )
    }
}
