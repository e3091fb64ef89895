/*
 * Shows a legal-information screen: a header with a back arrow and a centred title, a gap whose
 * height depends on orientation, then a lazily built list with one underlined, tappable label per
 * entry of content.items. Tapping the arrow asks the optional NavController to go up. Tapping an
 * entry opens its externalLink with an ACTION_VIEW intent through the composition's Context. All
 * shown data comes from the Legals argument, and no state is kept between recompositions.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.repository.auvio.data.Legals
import com.velnemex.ethanol.user.R

@Composable
fun InfoLegales(content:Legals, controller:NavController? = null){
        // LocalContext.current can only be read in composable scope, so the Context is captured
        // here for the item click lambdas below to use.
        val ctx = LocalContext.current
        val isLandscape = CommonTools.isLandscapeLayout()
        AuvioTheme(true) {
                Column(Modifier,
                        Arrangement.Top,
                        Alignment.CenterHorizontally
                ){
                        Row(Modifier.fillMaxWidth().padding(top=25.dp),
                                Arrangement.Start,
                                Alignment.Top,
                        ){
                                // The icon and the title share this full-width Box, so the title
                                // is centred across the whole row while align(CenterStart) pins
                                // the arrow to the start edge on top of it.
                                Box(Modifier.fillMaxWidth(),
                                        Alignment.Center
                                ){
                                        Icon(painter = painterResource(R.drawable.ic_arrow_back),
                                                contentDescription = "go back",
                                                modifier = Modifier.align(Alignment.CenterStart)
                                                        .padding(start = 15.dp, top = 10.dp, end = 0.dp, bottom = 10.dp).clickable { controller?.navigateUp() },
                                                tint = Color.White
                                        )
                                        Text("Informations légales", Modifier.padding(top=10.dp, bottom=10.dp), MaterialTheme.colors.primary, 16.sp, fontWeight = FontWeight(700),
                                                textAlign = TextAlign.Center)
                                }
                        }
                        // This gap is 100.dp in portrait and shrinks to 15.dp in landscape,
                        // leaving room for the list on the shorter screen.
                        Spacer(modifier = Modifier.height(if(!isLandscape) 100.dp else 15.dp))
                        LazyColumn(
                                horizontalAlignment = Alignment.CenterHorizontally) {
                                // There is one row per item, in list order, and an empty items
                                // list leaves the area below the header blank.
                                items(content.items) { item ->
                                        Box(Modifier.fillMaxWidth().clickable {
                                                val intent =Intent(Intent.ACTION_VIEW)
                                                // The link string is parsed as-is into the intent's
                                                // data, with no checking of its content.
                                                intent.data = Uri.parse(item.externalLink)
                                                ctx.startActivity(intent)}.padding(vertical = 15.dp),
                                                Alignment.TopStart){
                                                        // align(Center) overrides the Box's TopStart
                                                        // alignment, centring the label in its row.
                                                        Text(item.label, Modifier.align(Alignment.Center), Color.White, 14.sp, fontWeight = FontWeight(700), textDecoration = TextDecoration.Underline,
                                                                textAlign = TextAlign.Center)
                                        }

                                }
                        }
                        
                        
                }
        }
}
