package com.velnemex.ethanol.common.ui.components

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

/**
 * A ComposeView variant for TV.
 *
 * Provides:
 * - Focus state tracking for D-pad navigation
 * - KEYCODE_BACK is not dispatched to the composed content
 * - Composition is created once content has been set
 */
open class TvComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Starts false so attaching before setContent builds no composition; setContent sets it true,
     * and subclasses may change it.
     */
    override var shouldCreateCompositionOnAttachedToWindow: Boolean = false
        protected set

    /**
     * Internal state holding the composable content.
     */
    private val content = mutableStateOf<(@Composable () -> Unit)?>(null)

    /**
     * Tracks whether this view currently has focus.
     */
    var hasFocus: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Tracks the direction from which focus was gained.
     * Values: 0 (no focus), or FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT
     */
    var gainFocusDirection: MutableState<Int> = mutableStateOf(0)

    /**
     * Override of Compose lifecycle. Renders the set content.
     */
    @Composable
    override fun Content() {
        content.value?.invoke()
    }

    /**
     * Set the Composable content for this view.
     *
     * @param content The composable lambda to render
     */
    fun setContent(content: @Composable () -> Unit) {
        shouldCreateCompositionOnAttachedToWindow = true
        this.content.value = content
        // If already attached, the attach-time creation has passed, so compose here; otherwise
        // attaching will.
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    /**
     * Called when focus state changes. Updates internal focus tracking state.
     *
     * @param gainFocus True if this view gained focus, false if it lost focus
     * @param direction Direction from which focus was gained (if gaining focus)
     * @param previouslyFocusedRect The bounds of the previously focused view
     */
    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        hasFocus.value = gainFocus
        // Reset to 0 on focus loss, so a stale direction never outlives focus.
        gainFocusDirection.value = if (gainFocus) direction else 0
    }

    /**
     * Override setFocusable to update focus state tracking.
     *
     * @param focusable NOT_FOCUSABLE, FOCUSABLE or FOCUSABLE_AUTO constant
     */
    override fun setFocusable(focusable: Int) {
        super.setFocusable(focusable)
        // Here hasFocus follows the focusable flag, not real focus: FOCUSABLE sets it true,
        // NOT_FOCUSABLE and FOCUSABLE_AUTO set it false.
        hasFocus.value = (focusable == FOCUSABLE)
    }

    /**
     * Dispatch key events.
     *
     * **Key Handling**:
     * - KEYCODE_BACK: Returns false (doesn't consume) to let parent handle
     * - Other keys: Delegates to parent's standard dispatch
     *
     * @param event The key event to dispatch
     * @return True if the event was consumed, false otherwise
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // A null event has no key code and goes to super. Back, both down and up, is reported
        // unhandled without reaching the composed content.
        return when (event?.keyCode) {
            KeyEvent.KEYCODE_BACK -> false
            else -> super.dispatchKeyEvent(event)
        }
    }
}
