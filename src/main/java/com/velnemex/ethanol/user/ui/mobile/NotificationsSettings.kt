/*
 * Renders a dark notification settings screen in Compose. It has a header with a back arrow and a
 * title, a master "receive notifications" row, and two child rows for generic and marketing
 * content. Each row shows a switch that gets no change callback, so a tap on the row itself calls
 * a store method on NotificationsViewModel with the opposite of the observed value. The observed
 * LiveData then recomposes the switches. The master row writes through onPrimarySwitchClicked to
 * both children, and composition stores the master value whenever the two children agree. Test
 * lays out a fixed copy of the generic content row whose switch is always checked and whose change
 * handler does nothing.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.content.Context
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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.ui.NotificationHelper
import com.velnemex.ethanol.common.ui.components.AuvioSwitch
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel
import com.velnemex.ethanol.user.R

/**
 * Static single row with hard-coded white text styles; nothing here reads or writes the view
 * model, and the switch stays checked because its onChange is an empty lambda.
 */
@Composable
fun Test() {

    val bodyTextStyle = TextStyle(Color.White, 14.sp, FontWeight.SemiBold, fontFamily = montserratFonts)
    val secondaryTextStyle = TextStyle(Color.White, 10.sp, FontWeight.Normal, fontFamily = montserratFonts)
    val dividerColor = Color(0xFF333333)
    val backgroundColor = Color(0xFF111111)

    val config = LocalConfiguration.current
    // Width for the description text is the screen width minus 44dp and 35dp, so a 360dp-wide
    // screen gives 281dp and the text wraps instead of pushing the switch off the row.
    val textSize : Dp = config.screenWidthDp.dp - 44.dp - 35.dp

    Row(
        Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            Modifier.height(56.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.content_on_auvio),
                style = bodyTextStyle
            )
            Text(
                text = stringResource(id = R.string.discover_our_recommendations_news_and_suggestions),
                style = secondaryTextStyle,
                modifier = Modifier.width(textSize)
            )
        }
        AuvioSwitch(isChecked = true, onChange = {})
    }
}


/**
 * Both parameters default to null; with no model nothing is drawn, and with no controller the back
 * arrow still shows but its tap does nothing because of the safe call on popBackStack.
 */
@Composable
fun NotificationsSettings(model: NotificationsViewModel? = null, controller: NavController? = null) {
    model?:return
    // The NotificationHelper defaults are the values seen on the first composition, before each
    // LiveData delivers its current value; the rows below read these states with the non-null
    // assertion.
    val notificationAllState = model.currentReceiveAllNotifications.observeAsState(NotificationHelper.DEFAULT_ALL_NOTIFICATIONS)
    val notificationGenericState = model.currentGenericContent.observeAsState(NotificationHelper.DEFAULT_GENERIC_CONTENT)
    val notificationMarketingState = model.currentMarketingContent.observeAsState(NotificationHelper.DEFAULT_MARKETING_CONTENT)

    val config = LocalConfiguration.current
    // Same width rule as in Test: 360dp of screen width leaves 281dp for each description line.
    val textSize : Dp = config.screenWidthDp.dp - 44.dp - 35.dp

    val context: Context = LocalContext.current

    AuvioTheme(darkTheme = true) {
        val bodyTextStyle = TextStyle(Color(0xFFEEEEEE), 14.sp, FontWeight.SemiBold, fontFamily = montserratFonts)
        val secondaryTextStyle = TextStyle(Color(0xFFEEEEEE), 10.sp, FontWeight.Normal, fontFamily = montserratFonts)
        val dividerColor = Color(0xFF333333)
        val backgroundColor = Color(0xFF111111)

        // when both child toggles agree, the master toggle follows them
        if (notificationMarketingState.value == notificationGenericState.value) {
            // This runs during composition, not in an effect, so it repeats on every recomposition
            // where the children match. For example, generic true and marketing true stores true,
            // while generic true and marketing false stores nothing and the master keeps its last
            // value.
            model.storeReceiveAllNotifications((notificationMarketingState.value))
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The two full-size rows overlap inside this Box: the first pins the back icon to the
            // start, the second centres the title across the whole width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .background(Color.Black),
                contentAlignment = Alignment.TopStart,
            ) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.width(10.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_back),
                        contentDescription = "go back",
                        modifier = Modifier
                            .padding(start = 15.dp, end = 0.dp, top = 10.dp, bottom = 10.dp)
                            .clickable(onClick = { controller?.popBackStack() }),
                        tint = Color.White
                    )
                }
                Row(
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 55dp padding on each side keeps a long centred title clear of the back
                    // icon, and maxLines 1 with ellipsis cuts it off instead of growing the 64dp
                    // header.
                    Text(
                        fontSize = 16.sp,
                        color = yellow500,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(start = 55.dp, end = 55.dp, top = 0.dp, bottom = 0.dp),
                        text = stringResource(id = R.string.notifications),
                        fontFamily = montserratFonts,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // A tap sends the inverted master value to both children. For example, with the master
            // false both children are set true; they then agree, so the check above stores true
            // for the master on the next composition.
            Row(
                modifier = Modifier
                    .padding(start = 18.dp, top = 32.dp, end = 17.dp, bottom = 21.dp)
                    .clickable(
                        onClick = { onPrimarySwitchClicked(model, !notificationAllState.value!!) }
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = com.velnemex.ethanol.common.R.drawable.ic_notification),
                    contentDescription = "notifications",
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = stringResource(id = R.string.receive_notifications),
                    style = bodyTextStyle
                )
                // The weighted spacer takes all leftover width, pushing the switch to the row's
                // end edge.
                Spacer(modifier = Modifier.weight(1f))
                // With a null onChange the switch is only a display of the observed master value;
                // the row's clickable is the path that changes it.
                AuvioSwitch(isChecked = notificationAllState.value!!, onChange = null)
            }

            // One-pixel-high 1dp divider between the master row and the child section; another
            // closes the section at the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(dividerColor)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor)
                    .padding(horizontal = 17.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Flips only the generic flag. If the new value equals the marketing flag, the
                // master is stored with that value on the next composition; if not, the master is
                // left as it was.
                Row(
                    modifier = Modifier
                        .clickable(
                            onClick = { model.storeGenericContent(!notificationGenericState.value!!) }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.height(56.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(id = R.string.content_on_auvio),
                            style = bodyTextStyle
                        )
                        Text(
                            text = stringResource(id = R.string.discover_our_recommendations_news_and_suggestions),
                            style = secondaryTextStyle,
                            modifier = Modifier.width(textSize)
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // Reflects the observed generic value; changes come only from the row tap
                    // above.
                    AuvioSwitch(isChecked = notificationGenericState.value!!, onChange = null)
                }

                // Mirrors the generic row for the marketing flag, with the same effect on the
                // master when the two end up equal.
                Row(
                    modifier = Modifier
                        .clickable(
                            onClick = { model.storeMarketingContent(!notificationMarketingState.value!!) }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.height(56.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(id = R.string.features),
                            style = bodyTextStyle
                        )
                        // The fixed width keeps this description to the computed column so it
                        // wraps before reaching the switch.
                        Text(
                            text = stringResource(id = R.string.be_notified_about_new_feature),
                            style = secondaryTextStyle,
                            modifier = Modifier.width(textSize)
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    AuvioSwitch(isChecked = notificationMarketingState.value!!, onChange = null)
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(dividerColor)
            )
        }
    }
}

/**
 * Stores generic first, then marketing, both with the same value, and never stores the master
 * directly; the master is only written by the equality check in NotificationsSettings once both
 * observed child values match.
 */
internal fun onPrimarySwitchClicked(model: NotificationsViewModel, state: Boolean) {
    model.storeGenericContent(state)
    model.storeMarketingContent(state)
}
