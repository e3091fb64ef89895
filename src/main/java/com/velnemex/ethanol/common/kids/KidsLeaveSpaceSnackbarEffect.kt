/*
 * Shows at most one snackbar for the PIN flow's current outcome, then puts kids mode back into
 * asking for the PIN. The message is picked from the kids-mode and pin-init states and shown in
 * the given coroutine scope. The state reset runs only after showSnackbar returns.
 */
package com.velnemex.ethanol.common.kids

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.State
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KidsLeaveSpaceSnackbarEffect(
    private val context: Context,
    private val kidsModeState: State<KidsModeHelper.State?>,
    private val pinInitState: State<ParentalControlViewModel.State?>,
    private val snackbarCoroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val appContainer: CommonSharedAppContainer
) {

    operator fun invoke() {
        // The order decides which message wins: an ask-PIN error wins over either pin-init state,
        // and with no matching state the result is null.
        val message = when {
            kidsModeState.value is KidsModeHelper.State.LeaveSpaceAskPinCodeError -> context.getString(R.string.parental_control_pin_general_error)
            pinInitState.value is ParentalControlViewModel.State.InitializePinCodeError -> context.getString(R.string.kids_onboarding_send_mail_error)
            pinInitState.value is ParentalControlViewModel.State.InitializedPinCode -> context.getString(R.string.reinitialisation_email_was_sended)

            else -> null
        }
        // A null message launches nothing, so the kids-mode state is left untouched.
        message?.let { msg ->
            snackbarCoroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(msg)
                // showSnackbar suspends until the snackbar is dismissed or times out, so this runs
                // only after that.
                appContainer.kidsModeHelper.setState(KidsModeHelper.State.LeaveSpaceAskPinCode)
            }
        }
    }
}
