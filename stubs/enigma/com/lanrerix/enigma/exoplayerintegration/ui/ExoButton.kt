// Stand-in for the Enigma player SDK: the buttons of the player controller layouts, plain ImageButtons.
package com.lanrerix.enigma.exoplayerintegration.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

class ExoButton(context: Context, attrs: AttributeSet?) : ImageButton(context, attrs)
