/*
 * Renders a dark description block for personalizing audio and subtitles, taking an
 * AnimatedVisibilityScope receiver that the body never uses. Padding comes before background in
 * the modifier chain, so the 22dp start and bottom insets are left unpainted and the dark fill
 * covers only the inner area.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.ui.components.annotatedStringResource
import com.velnemex.ethanol.user.R

/**
 * Animated description block for personalizing audio and subtitles.
 */
internal val ComposableSingletonsMenuLanguesSousTitresScreen4: @Composable AnimatedVisibilityScope.() -> Unit = {
  Column(
    modifier = Modifier.fillMaxWidth().padding(start = 22.dp, bottom = 22.dp).background(Color(0xFF181818))
  ) {
    // The color and size set here apply wherever the annotated string's own spans set none.
    Text(
      text = annotatedStringResource(R.string.settings_audio_subs_description_personnalize),
      color = Color.White,
      fontSize = 18.sp
    )
  }
}
