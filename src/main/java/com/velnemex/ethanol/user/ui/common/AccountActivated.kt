/*
 * Draws a stateless confirmation screen: a success icon, a bold white heading, a centered grey
 * message and a full-width button, stacked in one column inside the app theme. All text comes from
 * string resources, so it follows the device locale.
 */
package com.velnemex.ethanol.user.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.grey600
import com.velnemex.ethanol.user.R

@Composable
fun AccountActivated() {
    AuvioTheme(true) {
        // Keeps 16 dp on each side and 35 dp above and below; children are centered across the
        // width.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 35.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null description marks the icon as decorative, so screen readers skip it.
            Image(painter = painterResource(id = R.drawable.ic_validate_circle), contentDescription = null)

            // Gaps are fixed: 19 dp under the icon, 11 dp under the heading and 20 dp above the
            // button.
            Spacer(modifier = Modifier.size(19.dp))
            Text(text = stringResource(id = R.string.congratulation), color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(modifier = Modifier.size(11.dp))
            // Center alignment matters once the message wraps, because the column centers only the
            // text block, not each line.
            Text(
                text = stringResource(id = R.string.account_activated),
                color = grey600,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.size(20.dp))
            AuvioButton(Modifier.fillMaxWidth(), text = stringResource(id = R.string.login_button_title), true, onClick = {})
        }
    }
}
