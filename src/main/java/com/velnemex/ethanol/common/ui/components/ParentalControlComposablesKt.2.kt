package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.black
import com.velnemex.ethanol.common.ui.theme.yellow500

// State accessors for the text, focus flag and size held by BasicTvPinTextField.
private fun readPinText(state: MutableState<String>): String = state.value

@JvmSynthetic
private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

@JvmSynthetic
private fun writeFlag(
  state: MutableState<Boolean>,
  value: Boolean,
) {
  state.value = value
}

@JvmSynthetic
private fun readSize(state: MutableState<IntSize>): IntSize = state.value

@JvmSynthetic
private fun writeSize(
  state: MutableState<IntSize>,
  value: IntSize,
) {
  state.value = value
}

@Composable
fun ParentalControlPinTextField(pinType: PinTextFieldType) {
  // Throws if no parentalControlViewModel is provided through localViewModels, so this field is
  // only usable under a provider that sets one.
  val viewModel = localViewModels.current.parentalControlViewModel!!
  val oldPin by viewModel.oldPinCode.observeAsState()
  val newPin by viewModel.newPinCode.observeAsState()
  val confirmPin by viewModel.confirmPinCode.observeAsState()

  // Create and modify flows share LiveData: both "new" types use newPinCode and both confirmation
  // types use confirmPinCode. The read mapping here must match the write mapping below.
  BasicPinTextField(
    when (pinType) {
      // observeAsState starts from the LiveData's current value, so each pin LiveData must already
      // hold a string before first composition or this `!!` throws.
      PinTextFieldType.CreatePin -> newPin!!
      PinTextFieldType.CreatePinConfirmation -> confirmPin!!
      PinTextFieldType.ModifyPinCurrent -> oldPin!!
      PinTextFieldType.ModifyPinNew -> newPin!!
      PinTextFieldType.ModifyPinNewConfirmation -> confirmPin!!
    },
  ) {
    when (pinType) {
      // postValue is delivered later on the main thread, so the field shows the new text only on a
      // later recomposition; several posts before delivery keep only the last.
      PinTextFieldType.CreatePin -> viewModel.newPinCode.postValue(it)
      PinTextFieldType.CreatePinConfirmation -> viewModel.confirmPinCode.postValue(it)
      PinTextFieldType.ModifyPinCurrent -> viewModel.oldPinCode.postValue(it)
      PinTextFieldType.ModifyPinNew -> viewModel.newPinCode.postValue(it)
      PinTextFieldType.ModifyPinNewConfirmation -> viewModel.confirmPinCode.postValue(it)
    }
  }
}

@Composable
fun ParentalControlTvPinTextField(
  pinType: PinTextFieldType,
  focusRequester: FocusRequester = FocusRequester(),
  focusOrderReceiver: (FocusOrder) -> Unit = { },
) {
  val viewModel = localViewModels.current.parentalControlViewModel!!
  val oldPin by viewModel.oldPinCode.observeAsState()
  val newPin by viewModel.newPinCode.observeAsState()
  val confirmPin by viewModel.confirmPinCode.observeAsState()

  // Same mapping as ParentalControlPinTextField, plus focus wiring passed through to
  // BasicTvPinTextField.
  BasicTvPinTextField(
    when (pinType) {
      PinTextFieldType.CreatePin -> newPin!!
      PinTextFieldType.CreatePinConfirmation -> confirmPin!!
      PinTextFieldType.ModifyPinCurrent -> oldPin!!
      PinTextFieldType.ModifyPinNew -> newPin!!
      PinTextFieldType.ModifyPinNewConfirmation -> confirmPin!!
    },
    focusRequester,
    focusOrderReceiver,
  ) {
    when (pinType) {
      PinTextFieldType.CreatePin -> viewModel.newPinCode.postValue(it)
      PinTextFieldType.CreatePinConfirmation -> viewModel.confirmPinCode.postValue(it)
      PinTextFieldType.ModifyPinCurrent -> viewModel.oldPinCode.postValue(it)
      PinTextFieldType.ModifyPinNew -> viewModel.newPinCode.postValue(it)
      PinTextFieldType.ModifyPinNewConfirmation -> viewModel.confirmPinCode.postValue(it)
    }
  }
}

@Composable
fun ParentalControlPinButton(
  modifier: Modifier = Modifier,
  text: String,
  isActive: Boolean = false,
  shape: CornerBasedShape = AuvioTheme.shape.fullWidthButton,
  onClick: () -> Unit,
) {
  AuvioTheme(true) {
    val colors =
      ButtonDefaults.buttonColors(
        backgroundColor = yellow500,
        contentColor = black,
        disabledBackgroundColor = Color(0xFF8B8B8B),
        disabledContentColor = black,
      )

    // isActive defaults to false, so the button stays disabled, with the grey background, unless
    // the caller enables it.
    Button(
      onClick = onClick,
      modifier = modifier,
      enabled = isActive,
      shape = shape,
      colors = colors,
    ) {
      Text(text = text)
    }
  }
}
