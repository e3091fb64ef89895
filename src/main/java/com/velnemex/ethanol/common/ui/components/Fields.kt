/*
 * Provides the form controls: a field title, a styled BasicTextField, a titled text field built on
 * both, a date field backed by the system DatePickerDialog, a switch, a labelled radio button and
 * a separator. AuvioTextField stacks the hint and trailing icon over AuvioBasicTextField in a Box
 * and turns errorRes into the red border and message. The date field holds no state of its own. It
 * shows the value it is given, formatted by the shared dateFormat, and reports the picked day
 * through onValueChange, so the caller must store that day and pass it back.
 */
package com.velnemex.ethanol.common.ui.components

import android.app.DatePickerDialog
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.grey200
import com.velnemex.ethanol.common.ui.theme.grey300
import com.velnemex.ethanol.common.ui.theme.grey400
import com.velnemex.ethanol.common.ui.theme.grey600
import com.velnemex.ethanol.common.ui.theme.red500
import com.velnemex.ethanol.common.ui.theme.yellow500
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A field's title, with a yellow star when required, greyed when disabled.
 */
@Composable
fun AuvioBaseTextFieldTitle(
    modifier: Modifier = Modifier,
    text: String,
    isRequired: Boolean = false,
    disabled: Boolean = false,
) {
    Text(
        text = buildAnnotatedString {
            // The star is a separate span, so only it turns yellow. The rest of the text takes the
            // Text colour, which is grey when disabled.
            append(text)
            if (isRequired) {
                withStyle(SpanStyle(color = yellow500)) { append(" *") }
            }
        },
        modifier = modifier,
        color = if (disabled) grey600 else Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = montserratFonts,
    )
}

/**
 * The text box of the forms: dark text in a light rounded box (red edge on error); contentPadding
 * is the space before the text, which leaves room for an icon drawn over the start of the box.
 */
@Composable
fun AuvioBasicTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = fieldTextStyle,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    isError: Boolean = false,
    cornerRadius: Dp = 4.dp,
    contentPadding: Dp = 10.dp,
) {
    // Background and border use one rounded shape, so the red edge follows the corners, and the
    // 40dp minimum height keeps short text from shrinking the box. When disabled, the text colour
    // is replaced by grey400; when enabled, textStyle keeps its own colour. The decoration box
    // pads the text and calls inner exactly once, as BasicTextField requires.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .heightIn(min = 40.dp)
            .background(AuvioTheme.color.textFieldBackground, RoundedCornerShape(cornerRadius))
            .border(BorderStroke(1.dp, if (isError) red500 else Color.Transparent), RoundedCornerShape(cornerRadius)),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.merge(TextStyle(color = if (enabled) textStyle.color else grey400)),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(MaterialTheme.colors.primary),
        decorationBox = { inner ->
            Box(
                modifier = Modifier.padding(start = contentPadding, end = 10.dp, top = 8.dp, bottom = 8.dp),
                contentAlignment = Alignment.CenterStart
            ) { inner() }
        }
    )
}

/**
 * A titled form field: the title, the box (with hint while empty and an optional trailing icon),
 * then the error (errorRes, in red) or else the detailed hint. Password keyboards hide the text.
 */
@Composable
fun AuvioTextField(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    hint: String? = null,
    @StringRes detailedHint: Int? = null,
    isRequired: Boolean = false,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    @StringRes errorRes: Int? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailingIcon: (@Composable () -> Unit)? = null,
    onValueChange: (String) -> Unit = ::NoInteractiveAuvioTextFieldDefaultOnValueChange,
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(5.dp)) {
        // The title turns grey when enabled is false, so a disabled field greys both its title and
        // its text.
        AuvioBaseTextFieldTitle(text = label, isRequired = isRequired, disabled = !enabled)
        Box(contentAlignment = Alignment.CenterStart) {
            // Password keyboards get PasswordVisualTransformation and every other keyboard type
            // shows plain text. Any non-null errorRes turns on the red edge.
            AuvioBasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                readOnly = readOnly,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                visualTransformation = if (keyboardOptions.keyboardType == KeyboardType.Password) {
                    PasswordVisualTransformation()
                } else {
                    VisualTransformation.None
                },
                isError = errorRes != null,
            )
            // Drawn over the field only while value is empty. Its 10dp start padding matches the
            // default contentPadding, so the hint starts where typed text starts.
            if (value.isEmpty() && hint != null) {
                Text(hint, Modifier.padding(horizontal = 10.dp), color = grey400, fontSize = 16.sp, fontFamily = montserratFonts)
            }
            // Laid over the end of the box with an 11dp inset; it is not part of the text field.
            trailingIcon?.let {
                Box(Modifier.align(Alignment.CenterEnd).padding(end = 11.dp)) { it() }
            }
        }
        when {
            // errorRes takes priority over detailedHint. With neither set, nothing is drawn below
            // the box.
            errorRes != null -> Text(stringResource(errorRes), color = red500, fontSize = 12.sp, fontFamily = montserratFonts)
            detailedHint != null -> Text(stringResource(detailedHint), color = grey400, fontSize = 12.sp, fontFamily = montserratFonts)
        }
    }
}

/** The text of the form boxes, dark on their light background. */
private val fieldTextStyle = TextStyle(color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = montserratFonts)

/**
 * Two-digit day and month and a four-digit year, separated by slashes. One top-level instance
 * serves every date field.
 */
private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)

/**
 * A titled date field: a tap opens the system date picker on the current date (or today), the
 * chosen day goes to onValueChange; the hint shows while there is no date.
 */
@Composable
fun AuvioInputDateField(
    modifier: Modifier = Modifier,
    label: String,
    value: Date? = null,
    hint: String? = null,
    @StringRes errorRes: Int? = null,
    onValueChange: (Date?) -> Unit,
) {
    val context = LocalContext.current
    // Built from value at each composition, so the picker opens on the date shown, or on today
    // when there is none. The picked year, month and day go into a cleared Calendar, so the Date
    // falls at midnight in the default time zone. Months are zero-based in both the dialog and
    // Calendar, so they pass through unchanged. Only non-null dates are ever reported.
    val openPicker = {
        val calendar = Calendar.getInstance().apply { time = value ?: Date() }
        DatePickerDialog(
            context,
            { _, year, month, day ->
                onValueChange(Calendar.getInstance().apply { clear(); set(year, month, day) }.time)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(5.dp)) {
        // The title has no required star and no disabled grey here, unlike AuvioTextField.
        AuvioBaseTextFieldTitle(text = label)
        // Styled like AuvioBasicTextField but built as a clickable Box. No keyboard opens, and a
        // tap anywhere on the box opens the picker.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 40.dp)
                .background(AuvioTheme.color.textFieldBackground, RoundedCornerShape(4.dp))
                .border(BorderStroke(1.dp, if (errorRes != null) red500 else Color.Transparent), RoundedCornerShape(4.dp))
                .clickable(onClick = openPicker)
                .padding(horizontal = 10.dp, vertical = 8.dp)
        ) {
            // Falls back to the hint, then to an empty string. The hint is grey, and a real date
            // uses the dark colour of the form boxes.
            Text(
                text = value?.let { dateFormat.format(it) } ?: hint ?: "",
                color = if (value != null) fieldTextStyle.color else grey400,
                fontSize = 16.sp,
                fontFamily = montserratFonts,
                fontWeight = FontWeight.Medium,
            )
        }
        // Only the error is shown here; there is no detailed hint.
        errorRes?.let { Text(stringResource(it), color = red500, fontSize = 12.sp, fontFamily = montserratFonts) }
    }
}

/**
 * A switch in the app's colours; without onChange it only shows the state (its row handles taps).
 */
@Composable
fun AuvioSwitch(
    isChecked: Boolean,
    onChange: ((Boolean) -> Unit)?,
) {
    // Thumb and track share the primary colour when checked, so the checked state relies on that
    // single colour.
    Switch(
        checked = isChecked,
        onCheckedChange = onChange,
        colors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colors.primary,
            checkedTrackColor = MaterialTheme.colors.primary,
            uncheckedThumbColor = grey600,
            uncheckedTrackColor = grey300,
        )
    )
}

/**
 * A radio button followed by its (possibly styled) text; the whole row selects it.
 */
@Composable
fun LabelledRadioButton(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    selected: Boolean,
    textColor: Color = Color.White,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The row and the button both run onClick, so a tap anywhere on the row selects the option.
    // The enabled flag switches off both.
    Row(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(
            selected = selected,
            onClick = onClick,
            enabled = enabled,
            colors = RadioButtonDefaults.colors(selectedColor = MaterialTheme.colors.primary, unselectedColor = grey600)
        )
        Spacer(Modifier.width(4.dp))
        Text(text = text, color = textColor, fontSize = 14.sp, fontFamily = montserratFonts, fontWeight = FontWeight.Medium)
    }
}

/**
 * A thin horizontal line between the rows of a menu.
 */
@Composable
fun SeparationLine(modifier: Modifier = Modifier) {
    // The caller's modifier comes before fillMaxWidth, so any padding passed in insets the line.
    Box(
        modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(grey200)
    )
}
