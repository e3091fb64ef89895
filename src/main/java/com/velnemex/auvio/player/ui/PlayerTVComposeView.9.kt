package com.velnemex.auvio.player.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.auvio.player.R
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType

class PlayerTVComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    // Shows the current song's title and subtitle next to a music icon, only for radio content.
    @Composable
    private fun PlayingSong(modifier: Modifier) {
        // A null at any step (no state, metadata or program) becomes an empty string, so missing
        // and empty are treated the same.
        val programTitle = stateViewModel.contentInformation.observeAsState().value?.playerMetadata?.program?.title
            ?: ""
        val programSubtitle = stateViewModel.contentInformation.observeAsState().value?.playerMetadata?.program?.subtitle
            ?: ""
        // Reads the current value without observing it. It is re-evaluated only when the observed
        // title or subtitle triggers a recomposition.
        val contentType =
            ContentPlaybackType.translateMetadata(stateViewModel.contentInformation.value?.playerMetadata)
        // The row appears when either line has text; an empty title or subtitle still takes its
        // own blank line inside the column.
        if ((programTitle != "" || programSubtitle != "") && contentType == ContentPlaybackType.RADIO) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A null content description marks the icon as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(id = R.drawable.ic_icomusic),
                    contentDescription = null,
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .align(
                            Alignment.CenterVertically
                        ),
                )

                Spacer(modifier = Modifier.width(5.dp))

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The title is limited to one line; longer text is cut off rather than
                    // wrapped.
                    Text(
                        text = programTitle,
                        modifier = Modifier,
                        color = Color(0xffcccccc),
                        fontSize = 12.sp,
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                    )
                    Text(
                        text = programSubtitle,
                        modifier = Modifier,
                        color = Color(0xffcccccc),
                        fontSize = 12.sp,
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                    )
                }
            }
        }
    }

}
