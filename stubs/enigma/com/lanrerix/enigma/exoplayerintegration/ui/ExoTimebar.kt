// Stand-in for the Enigma player SDK: the time bar of the player controller layouts, ExoPlayer's DefaultTimeBar.
package com.lanrerix.enigma.exoplayerintegration.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.DefaultTimeBar

class ExoTimebar(context: Context, attrs: AttributeSet?) : DefaultTimeBar(context, attrs)
