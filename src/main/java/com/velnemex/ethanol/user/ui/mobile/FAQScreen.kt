/*
 * Shows a help page as a black 64dp toolbar with a WebView beneath it, both stacked in one Box
 * rather than placed in a Column. The toolbar overlays two full-width Rows: one holds the back
 * arrow at the left, and the other centers the title across the whole bar. The WebView is pushed
 * down by 65dp of top padding so it starts just below the toolbar. Leaving the screen goes through
 * the onBack callback, which is passed down to the arrow.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.user.R

@Composable
fun FAQScreen(
    navController: NavController,
    onBack: () -> Unit
){

    val isTablet = CommonTools.isTabletLayout()
    val isLandscape = CommonTools.isLandscapeLayout()
    val context = LocalContext.current

    // The light theme is forced here regardless of the system dark mode setting.
    AuvioTheme(darkTheme = false) {

        Box(modifier = Modifier
            .fillMaxSize()
            .padding(start = 10.dp, end = 10.dp)) {

            // Toolbar
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .background(color = Color.Black)
            ){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Spacer(modifier = Modifier.width(10.dp))

                    BackActionButton(onBack = { onBack() })
                }
                // This Row spans the full width, so Arrangement.Center centers the title on the
                // whole toolbar rather than on the space to the right of the arrow; the 55dp side
                // padding keeps a long title, cut to one line with an ellipsis, from running under
                // the arrow.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Text(
                        text = stringResource(R.string.faq_page_title),
                        modifier = Modifier.padding(start = (55.dp), end = (55.dp)),
                        color = yellow500,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montserratFonts,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // The URL comes from a string resource, so it can vary by locale like any other
            // string.
            loadWebUrl(
                mUrl = stringResource(R.string.faq_web_url)
            )
        }
    }
}

@Composable
private fun BackActionButton(onBack: () -> Unit){
    // clickable comes before padding, so the 15dp start inset is part of the touch area, while the
    // black background is drawn only behind the icon.
    Row(
        modifier = Modifier
            .clickable(onClick = onBack)
            .padding(start = (15.dp))
            .background(color = Color.Black),
        verticalAlignment = Alignment.CenterVertically
    ){
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = "Go back",
            tint = Color.White
        )
    }
}

// Shows the given page in a WebView below the toolbar
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun loadWebUrl(mUrl: String) {
    // factory builds the WebView once; update also runs right after creation and on later
    // recompositions, loading mUrl into the same WebView instead of making a new one.
    AndroidView(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 65.dp),
        factory = { context ->
            WebView(context).apply {
                canGoBack()
                // A plain WebViewClient keeps followed links inside this WebView instead of
                // sending them to an external browser.
                webViewClient = WebViewClient()
                settings.javaScriptEnabled = true
                settings.javaScriptCanOpenWindowsAutomatically = false
                // A wide viewport lets the page's viewport meta tag decide the layout width.
                settings.useWideViewPort = true
                settings.allowContentAccess = true
                settings.allowFileAccess = true
                // DOM storage lets the page use localStorage and sessionStorage.
                settings.domStorageEnabled = true
                // MATCH_PARENT fills the AndroidView's bounds, which already exclude the 65dp top
                // padding.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                loadUrl(mUrl)
            }
        },
        update = { webView ->
            webView.loadUrl(mUrl)
        }
    )
}
