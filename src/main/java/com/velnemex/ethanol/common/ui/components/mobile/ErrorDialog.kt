/*
 * Shows a full-screen dark error dialog for a Throwable, with a title and body picked from the
 * error type and HTTP status, a picture, an optional retry button and a return button. The title
 * depends only on the error. The body text can be overridden by the caller. The layout switches
 * between a side-by-side row in landscape and a stacked column otherwise. The retry and return
 * buttons call back through onRetry and onClose; onClose also serves as the dialog's dismiss
 * request.
 */
package com.velnemex.ethanol.common.ui.components.mobile

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.yellow500
import java.io.IOException
import retrofit2.HttpException

/**
 * Passed to FullScreenDialog as dialogName to identify this dialog.
 */
private const val TAG = "ErrorDialog"

/**
 * Preview uses every default, so error is null and the generic title and text show, with no retry
 * button.
 */
@Composable
private fun _PreviewErrorPopup() {
    AuvioTheme(true) {
        ErrorDialog()
    }
}

/** Fullscreen error popup with retry (optional) and return button */
@Composable
fun ErrorDialog (
        text: String? = null, error: Throwable? = null,
        onRetry: (() -> Unit)? = null,
        onClose: () -> Unit = {}) {

    // Holds the whole current Configuration, not just the orientation; both its orientation and
    // screenWidthDp are read below, and reading it through LocalConfiguration recomposes the
    // dialog when the configuration changes.
    val orientation = LocalConfiguration.current

    // The title comes from error alone, even when the caller passes text; for example an
    // IOException with text "X" still gets the no-internet title.
    val headerContent = when (error) {
        is HttpException -> {
            // Only 401, 403, 404 and 503 have dedicated strings; any other status, such as 500,
            // uses the generic title.
            when (error.code()) {
                401 -> stringResource(R.string.error_popup_http401_title)
                403 -> stringResource(R.string.error_popup_http403_title)
                404 -> stringResource(R.string.error_popup_http404_title)
                503 -> stringResource(R.string.error_popup_http503_title)
                else -> {
                    stringResource(R.string.error_popup_generic_title)
                }
            }
        }
        is IOException -> {
            // IOException covers network-level failures that never produced an HTTP response.
            stringResource(R.string.error_popup_no_internet_title)
        }
        else -> {
            stringResource(R.string.error_popup_generic_title)
        }
    }
    // A non-null text replaces only the body; with text null and an HttpException of 404, both
    // title and body use the 404 strings, and with error null both fall back to generic.
    val displayText = text ?: when (error) {
        is HttpException -> {
            when(error.code()) {
                401 -> stringResource(R.string.error_popup_http401_text)
                403 -> stringResource(R.string.error_popup_http403_text)
                404 -> stringResource(R.string.error_popup_http404_text)
                503 -> stringResource(R.string.error_popup_http503_text)
                else -> {
                    stringResource(R.string.error_popup_generic_text)
                }
            }
        }
        is IOException -> {
            stringResource(R.string.error_popup_no_internet_text)
        }
        else -> {
            stringResource(R.string.error_popup_generic_text)
        }
    }

    // onClose is used as the dismiss request too, so dismissing the dialog runs the same callback
    // as the return button.
    FullScreenDialog(
        modifier = Modifier.fillMaxSize(),
        onDismissRequest = onClose,
        dialogName = TAG,
        backgroundColor = Color.Black,
        tintCloseButton = Color.White
    ) {
        // Only ORIENTATION_LANDSCAPE takes the row layout; portrait and any other orientation
        // value use the column branch.
        if(orientation.orientation == Configuration.ORIENTATION_LANDSCAPE){
            Row(
                modifier = Modifier.padding(start=16.dp,end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The image keeps a fixed 240dp size in landscape, with no small-screen check.
                Image(
                    painter = painterResource(R.drawable.intersti),
                    contentDescription = "Acme Robot",
                    modifier = Modifier.size(240.dp)
                )
                // Adds to the row's 20dp spacedBy gap, so the image and text sit 45dp apart.
                Spacer(modifier = Modifier.width(25.dp))
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Text(
                        text = headerContent,
                        color = Color.Yellow,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )

                    Text(
                        text = displayText,
                        modifier = Modifier.padding(top=25.dp),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(25.dp))
                    // The retry button and its trailing spacer exist only when onRetry is
                    // non-null; inside the let, it refers to onRetry.
                    onRetry?.let {
                        AuvioButton(
                            text = stringResource(R.string.error_button_retry),
                            modifier = Modifier.width(240.dp),
                            leadingIconId = R.drawable.ic_button_retry,
                            backgroundColor = yellow500
                        ) {
                            try {
                                it()
                            } catch (_: Exception) {

                            }
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                    // The return button is always shown, whether or not retry is offered.
                    AuvioButton(
                        text = stringResource(R.string.error_button_return),
                        modifier = Modifier.width(240.dp),
                        backgroundColor = yellow500
                    ) {
                        try {
                            onClose()
                        } catch (_: Exception) {}
                    }
                }
            }
        } else {
            // Portrait layout stacks everything vertically, and spacedBy adds 8dp between the
            // outer children on top of the explicit spacers.
            Column(
                modifier = Modifier.padding(start=16.dp, top=45.dp, end = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Width is compared in dp; a 360dp-wide screen is small, giving a 25dp top spacer
                // and a 150dp image, while 412dp gives 45dp and 240dp.
                val isSmallScreen = orientation.screenWidthDp.dp < 390.dp
                Spacer(modifier = Modifier.height(if(isSmallScreen) 25.dp else 45.dp))
                Image(
                    painter = painterResource(R.drawable.intersti),
                    contentDescription = "Acme Robot",
                    modifier = Modifier.size(if(isSmallScreen) 150.dp else 240.dp)
                )
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Text(
                        text = headerContent,
                        color = Color.Yellow,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(25.dp))
                    Text(
                        text=displayText,
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    onRetry?.let {
                        // Portrait buttons get a fixed 40dp height, unlike the landscape ones,
                        // which keep the button's own height.
                        AuvioButton(
                            text = stringResource(R.string.error_button_retry),
                            modifier = Modifier.width(240.dp).height(40.dp),
                            leadingIconId = R.drawable.ic_button_retry,
                            backgroundColor = yellow500
                        ) {
                            try {
                                it()
                            } catch (_: Exception) {

                            }
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                    AuvioButton(
                        text = stringResource(R.string.error_button_return),
                        modifier = Modifier.width(240.dp).height(40.dp),
                        backgroundColor = yellow500
                    ) {
                        try {
                            onClose()
                        } catch (_: Exception) {}
                    }

                    // This bottom spacer exists only in portrait and keeps 55dp free below the
                    // return button.
                    Spacer(
                        modifier = Modifier.height(
                            55.dp
                        )
                    )
                }
            }
        }
    }
}
