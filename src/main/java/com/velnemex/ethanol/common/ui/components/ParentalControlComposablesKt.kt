package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.Black_0
import com.velnemex.ethanol.common.ui.theme.Grey400
import com.velnemex.ethanol.common.ui.theme.Yellow500

/**
 * PIN entry field: a frame showing how many digits were typed, a text field
 * limited to four digits and an eye icon toggling the PIN visibility.
 */
@Composable
fun BasicPinTextField(initPin: String, onValueChange: (String) -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered without a key, so a later change to initPin is ignored; this state keeps its own
    // copy once it has been created.
    var pin by remember { mutableStateOf(initPin) }
    Box(
        modifier = Modifier
            .height(40.dp)
            .width(173.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val initialPinVisibility = false
        // Visibility is saved across recreation, but the PIN above uses plain remember and goes
        // back to initPin.
        var isPinVisible by rememberSaveable { mutableStateOf(initialPinVisibility) }

        // the frame only shows the typed-digit count while the PIN is hidden
        val icon = if (!isPinVisible) {
            // Typed input stops at four characters, but initPin is not limited, so anything longer
            // falls back to the empty frame.
            when (pin.length) {
                0 -> painterResource(id = R.drawable.ic_cadre_code_pin)
                1 -> painterResource(id = R.drawable.ic_cadre_code_pin_1)
                2 -> painterResource(id = R.drawable.ic_cadre_code_pin_2)
                3 -> painterResource(id = R.drawable.ic_cadre_code_pin_3)
                4 -> painterResource(id = R.drawable.ic_cadre_code_pin_4)
                else -> painterResource(id = R.drawable.ic_cadre_code_pin)
            }
        } else {
            // While the digits themselves are shown, the count frame is not needed, so the empty
            // frame is used.
            painterResource(id = R.drawable.ic_cadre_code_pin)
        }

        var isFocused by remember {
            mutableStateOf(false)
        }

        // field frame
        Image(painter = icon,
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            colorFilter = if (isFocused) ColorFilter.tint(Yellow500) else null)

        // field
        val density = LocalDensity.current
        val textStyle = TextStyle(
            color = if (isPinVisible) {
                Yellow500
            } else {
                Black_0
            },
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = montserratFonts,
            fontFeatureSettings = "tnum",
            letterSpacing = if (density.fontScale == 1.0f) {
                // Any font scale other than exactly 1.0 gets the tighter spacing, for example 1.15
                // gives 13sp.
                15.sp
            } else {
                13.sp
            }
        )

        // The field shows only the digits, while pin and its length keep every character that was
        // accepted.
        val formattedPin = pin.filter { it.isDigit() }
        val displayPin = formattedPin.map { it }.joinToString(separator = "")

        BasicTextField(
            value = displayPin,
            onValueChange = {
                if (it.length < 5) {
                    // An edit of five or more characters is dropped whole rather than cut down, so
                    // a long paste leaves the previous PIN in place.
                    pin = it
                    // The caller is told only about accepted edits, and gets the raw text rather
                    // than the digit-only view.
                    onValueChange(pin)
                }
            },
            modifier = Modifier
                .absolutePadding(left = 10.dp, top = 5.dp)
                .height(40.dp)
                .width(130.dp)
                .onFocusChanged { focusState ->
                    isFocused = focusState.isFocused
                },
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            visualTransformation = if (isPinVisible) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            cursorBrush = SolidColor(Black_0)
        )

        // toggle visibility
        Image(
            painterResource(R.drawable.ic_eye_pin_code),
            contentDescription = "background",
            modifier = Modifier
                .padding(
                    start = 141.dp,
                    top = 8.dp
                )
                .size(24.dp)
                .clickable {
                    // Showing the PIN also switches the frame to the empty one and the text colour
                    // to Yellow500.
                    isPinVisible = !isPinVisible
                },
            colorFilter = ColorFilter.tint(
                if (isPinVisible) Color.White else Grey400
            ),
        )
    }
}
