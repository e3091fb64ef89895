/*
 * Shows a full-screen dark prompt that asks the user to turn notifications on, or leaves at once
 * when the view model says the prompt should not appear. Four LiveData values from
 * NotificationsViewModel are observed as Compose state, with NotificationHelper defaults until
 * they emit. The stored all-notifications choice seeds temporarySelectedAllNotifications, which
 * the switch then edits. shouldDisplayIncentive decides between quitting and rendering, and both
 * paths clear appContainer.shouldShowNotificationIncentive. Each of the two buttons calls its own
 * view model method before navigateUp, and tab layouts get fixed widths and side-by-side buttons.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R as CommonR
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.NotificationHelper
import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.components.AuvioSwitch
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.grey600
import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel
import com.velnemex.ethanol.user.R
import com.velnemex.farkit.log.Log
import java.util.Date

@Composable
fun NotificationsIncentive(notificationsViewModel: NotificationsViewModel, navController: NavController, appContainer: CommonSharedAppContainer) {

    // Used only for the switch label, so that label is a shade dimmer than the pure white
    // headline.
    val almostWhite = Color(0xFFEEEEEE)

    // On tab layout the content is capped at 622dp wide and centred by the outer column; on other
    // layouts it fills the width.
    val tabLayout = CommonTools.isTabLayout()
    val tabLayoutModifier = if (tabLayout) Modifier.width(622.dp) else Modifier.fillMaxWidth()

    // Each state is read during composition, so a new LiveData emission recomposes this function
    // and runs the display check again.
    val selectedAllNotificationsResult = notificationsViewModel.currentReceiveAllNotifications.observeAsState(NotificationHelper.DEFAULT_ALL_NOTIFICATIONS)
    val selectedIncentiveNumberOfDisplayResult = notificationsViewModel.currentIncentiveNumberOfDisplay.observeAsState(NotificationHelper.DEFAULT_INCENTIVE_NUMBER_OF_DISPLAY)
    val selectedIncentiveValidatedResult = notificationsViewModel.currentIncentiveValidated.observeAsState(NotificationHelper.DEFAULT_INCENTIVE_VALIDATED)
    val selectedIncentiveDateLastDisplayResult = notificationsViewModel.currentIncentiveDateLastDisplay.observeAsState(Date(NotificationHelper.DEFAULT_INCENTIVE_DATE_LAST_DISPLAY))

    // This runs on every recomposition and copies the stored choice into the temporary value. The
    // switch edits only the temporary value and never writes currentReceiveAllNotifications
    // itself.
    notificationsViewModel.temporarySelectedAllNotifications.value = selectedAllNotificationsResult.value

    // Until the LiveData emits, the check receives the NotificationHelper defaults for the
    // validated flag, display count and last display date.
    if (!notificationsViewModel.shouldDisplayIncentive(selectedIncentiveValidatedResult.value, selectedIncentiveNumberOfDisplayResult.value, selectedIncentiveDateLastDisplayResult.value)) {
        Log.i("incentivePush", "QUIT")
        // In this path the flag is written directly, right before navigateUp, so the screen is not
        // requested again.
        appContainer.shouldShowNotificationIncentive.value = false
        navController.navigateUp()
        // Returning here emits no UI for this composition.
        return
    }
    // Shown now: the shared flag is cleared, as the login centive clears its own, so that leaving
    // this screen (back included) doesn't ask for it again.
    appContainer.shouldShowNotificationIncentive.postValue(false)

    // screenWidth holds the Float 400f and is turned back into dp in the comparison below. A
    // 360dp-wide screen gets 40dp side padding, and a 411dp-wide screen gets 60dp.
    val screenWidth = 400.dp.value
    val normalHorizontalPadding = 60.dp
    val smallHorizontalPadding = 40.dp

    // Narrow screens get less horizontal padding
    val horizontalPadding = if (LocalConfiguration.current.screenWidthDp.dp < screenWidth.dp) smallHorizontalPadding else normalHorizontalPadding

    // The dark theme is forced whatever the system setting is, to match the white and grey text
    // colours set below.
    AuvioTheme(darkTheme = true) {
        // The outer column fills the screen and scrolls, so short screens can still reach the
        // buttons. The inner column carries the width cap and padding.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = tabLayoutModifier
                    .padding(vertical = 50.dp,
                        horizontal = horizontalPadding,),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = CommonR.drawable.logo),
                    contentDescription = "",
                    modifier = Modifier.size(126.dp, 34.dp)
                )
                Spacer(modifier = Modifier.height(30.dp))
                Text(
                    text = stringResource(R.string.receive_notification_of_favorite_content),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(50.dp))
                Image(
                    painter = painterResource(id = CommonR.drawable.intersti),
                    contentDescription = "",
                    modifier = Modifier.size(240.dp)
                )
                Spacer(modifier = Modifier.height(30.dp))
                // On tab layout this row is 300dp wide, the same as the hint text below, so the
                // two line up under the centred image.
                Row(
                    modifier = if (tabLayout) Modifier.width(300.dp) else Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = CommonR.drawable.ic_notification),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                    Spacer(modifier = Modifier.size(10.dp))
                    Text(
                        text = stringResource(R.string.receive_notifications),
                        color = almostWhite,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 2
                    )
                    // The weighted spacer takes all the leftover width and pushes the switch to
                    // the far right of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    AuvioSwitch(
                        isChecked = notificationsViewModel.temporarySelectedAllNotifications.value,
                        onChange = {
                            notificationsViewModel.temporarySelectedAllNotifications.value = it
                        }
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.modify_notification_anytime_you_want),
                    modifier = if (tabLayout) Modifier.width(300.dp) else Modifier.fillMaxWidth(),
                    color = grey600,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(40.dp))
                // On tab layout each button gets weight(1f) and a 40dp height, so the two share
                // the row's width. Otherwise each button fills the width at 40dp.
                val buttonModifier = if (tabLayout) Modifier
                    .height(40.dp)
                    .weight(1f) else Modifier
                    .height(40.dp)
                    .fillMaxWidth()
                // The order differs by layout: on tab layout "maybe later" sits on the left and
                // validate on the right, while the stacked layout puts validate on top.
                if (tabLayout) {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        maybeLaterButton(buttonModifier, notificationsViewModel, navController)
                        // The spacer is 30 by 20dp, so the same call gives a 30dp horizontal gap
                        // in the row and a 20dp vertical gap in the column.
                        Spacer(modifier = Modifier.size(30.dp, 20.dp))
                        validateButton(buttonModifier, notificationsViewModel, navController)
                    }
                } else {
                    Column(horizontalAlignment = Alignment.Start) {
                        validateButton(buttonModifier, notificationsViewModel, navController)
                        Spacer(modifier = Modifier.size(30.dp, 20.dp))
                        maybeLaterButton(buttonModifier, notificationsViewModel, navController)
                    }
                }
            }
        }
    }
}

/**
 * Calls validateNotificationsCentive and only then navigates up, so the view model acts before the
 * screen is left. The button is always enabled.
 */
@Composable
private fun validateButton(modifier: Modifier, notificationsViewModel: NotificationsViewModel, navController: NavController) {
    AuvioButton(
        modifier = modifier,
        text = stringResource(CommonR.string.validate),
        enabled = true,
        onClick = {
            notificationsViewModel.validateNotificationsCentive()
            navController.navigateUp()
        }
    )
}

/**
 * Uses a grey600 background, which sets it apart from the validate button's default colours. It
 * calls maybeLaterNotificationsCentive and then navigates up, in that order.
 */
@Composable
private fun maybeLaterButton(modifier: Modifier, notificationsViewModel: NotificationsViewModel, navController: NavController) {
    val mainColor = grey600

    AuvioButton(
        modifier = modifier,
        text = stringResource(R.string.maybe_later),
        backgroundColor = mainColor,
        onClick = {
            notificationsViewModel.maybeLaterNotificationsCentive()
            navController.navigateUp()
        }
    )
}
