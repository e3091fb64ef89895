/*
 * Draws a fixed premium-offer page in Compose with no parameters, state or callbacks. A header row
 * puts an icon beside a title and a subtitle. Below it come the main text, one styled sentence
 * with an address in the middle, and a QR image. Most text comes from string resources, but the
 * address, two content descriptions and two colors are written into the code.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.ethanol.common.ui.montserratFonts

import com.velnemex.ethanol.user.R

/**
 * Each recomposition builds the same layout again from resources, so changing wording means
 * editing string resources, not this function.
 */
@Composable
fun PremiumPage() {

    Column {

        // The 35dp top padding and TopStart alignment pin the header to the upper left corner of
        // the full-width box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 35.dp),
            contentAlignment = Alignment.TopStart
        ) {

            // This 35dp start inset matches the body column below, so the header and the body
            // share one left edge.
            Row(
                modifier = Modifier
                    .padding(start = 35.dp)
            ) {

                // The icon has a fixed 50x60 dp size. Its contentDescription is a literal rather
                // than a resource, so it is not localized.
                Image(
                    painter = painterResource(id = R.drawable.ic_menu_profil_premium),
                    contentDescription = "Premium settings",
                    modifier = Modifier
                        .width(50.dp)
                        .height(60.dp),
                )

                // Arrangement.Center only places children within this column's own height. The Row
                // sets no verticalAlignment, so the column is top-aligned next to the icon.
                Column(
                    verticalArrangement = Arrangement.Center,

                ) {


                    // Kotlin's uppercase() ignores the device locale, so the title is upper-cased
                    // the same way whatever the user's language.
                    Text(
                        text = stringResource(R.string.tv_profile_screen_premium).uppercase(),
                        modifier = Modifier.padding(start = 13.dp),
                        color = Color(0xFF00B2FF),
                        fontSize = 31.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montserratFonts,
                    )

                    // The 13dp start padding sits on each Text rather than on the Column, so both
                    // lines keep the same gap from the icon.
                    Text(
                        text = stringResource(R.string.tv_profile_screen_premium_subtitle),
                        modifier = Modifier.padding(start = 13.dp),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = montserratFonts,
                    )

                }

            }

        }

        Spacer(modifier = Modifier.height(30.dp))

        Column(
            modifier = Modifier
                .padding(start = 35.dp)
        ) {

            Text(
                text = stringResource(R.string.tv_profile_screen_premium_main_text),
                modifier = Modifier,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts,
            )

            Spacer(modifier = Modifier.height(10.dp))

            // The three spans form one AnnotatedString, so the sentence wraps as a single
            // paragraph. The middle span sets no fontSize, so it uses Text's default size instead
            // of 13sp.
            Text(
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = com.velnemex.ethanol.common.R.color.legal_text),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )
                    ) {
                        append(stringResource(R.string.tv_profile_screen_premium_sub_text_first))
                        // Keeping the space inside the plain-styled span stops the underline from
                        // extending over it.
                        append(" ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF00B2FF),
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        // The address is only styled text, with no link annotation or click
                        // handler, so it is shown but not tappable.
                        append("https://www.streaming.example/moncompte#tab=premium-detail")

                    }
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = com.velnemex.ethanol.common.R.color.legal_text),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )
                    ) {
                        // This leading space mirrors the trailing one in the first span, leaving
                        // the underline on the address alone.
                        append(" ")
                        append(stringResource(R.string.tv_profile_screen_premium_sub_text_last))
                    }
                }
            )

            Spacer(modifier = Modifier.height(40.dp))

            // The QR image is drawn at a fixed 210dp square, 40dp below the sentence.
            Image(
                painter = painterResource(id = R.drawable.ic_menu_profil_premium_offer),
                contentDescription = "QR code",
                modifier = Modifier.size(210.dp, 210.dp)
            )
        }
    }
}
