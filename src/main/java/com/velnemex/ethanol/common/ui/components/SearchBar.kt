/*
 * Draws a one-line search field that keeps its own text and reports it outward. Typing updates the
 * remembered text and calls onQueryChanged. The keyboard's search key hands the current text to
 * onSearch, and the clear cross empties the text and reports an empty query. Whether the text is
 * empty decides if the placeholder or the cross shows. A FocusRequester attached to the field lets
 * autoFocus focus it once the field is composed.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.grey200
import com.velnemex.ethanol.common.ui.theme.grey400
import com.velnemex.ethanol.common.ui.theme.grey600

/**
 * The search field of the explore page: each change of the text goes to onQueryChanged, the
 * keyboard's search key to onSearch, the cross empties it; autoFocus focuses it at once.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    placeholder: String,
    onQueryChanged: (String) -> Unit = ::SearchBarDefaultOnTextChange,
    onSearch: (String) -> Unit = ::SearchBarDefaultOnSearch,
    autoFocus: Boolean = false,
    showBorder: Boolean = false,
) {
    // remember keeps the text across recompositions but not across a configuration change, and no
    // parameter sets it from outside.
    val text = remember { SearchBarTextState() }
    val focusRequester = remember { FocusRequester() }
    val shape = RoundedCornerShape(4.dp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(grey200, shape)
            .then(if (showBorder) Modifier.border(1.dp, grey600, shape) else Modifier)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(R.drawable.ic_menu_search), contentDescription = null, tint = grey400, modifier = Modifier.size(20.dp))
        // The placeholder shares this box and is drawn over the field, so it stands in for the
        // text only while that is empty.
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // onSearch receives text.value as it is at the moment the key is pressed.
            BasicTextField(
                value = text.value,
                onValueChange = {
                    text.value = it
                    onQueryChanged(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .onFocusChanged(::SearchBarTextFieldFocus),
                singleLine = true,
                textStyle = TextStyle(color = Color.White, fontSize = 16.sp, fontFamily = montserratFonts, fontWeight = FontWeight.Medium),
                cursorBrush = SolidColor(MaterialTheme.colors.primary),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch(text.value) }),
            )
            if (text.value.isEmpty()) {
                Text(placeholder, color = grey400, fontSize = 16.sp, fontFamily = montserratFonts)
            }
        }
        // The cross exists only while there is text, so it goes away with the last character.
        if (text.value.isNotEmpty()) {
            Icon(
                painterResource(R.drawable.ic_close),
                contentDescription = "Clear",
                tint = grey400,
                modifier = Modifier
                    .size(20.dp)
                    .onFocusChanged(::SearchBarTrailingIconFocus)
                    .clickable {
                        // Setting the value in code bypasses onValueChange, so onQueryChanged is
                        // called here by hand.
                        text.value = ""
                        onQueryChanged("")
                    },
            )
        }
    }
    // LaunchedEffect runs after the composition is applied, when focusRequester is already
    // attached to the field. Keyed on Unit, it requests focus once each time autoFocus turns on.
    if (autoFocus) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}
