/*
 * Places the parts of a scrolling text row inside a layout's placement scope. The main text sits
 * at a horizontal offset read from a MutableState. An optional second copy sits at the x stored
 * with it, and an optional gradient sits at the origin. Everything sits at y = 0.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref

@PublishedApi
internal class MarqueePlacement(
    private val mainText: Ref.ObjectRef<Placeable>,
    private val secondPlaceableWithOffset: Ref.ObjectRef<Pair<Placeable, Int>?>,
    private val gradient: Placeable?,
    private val offsetDelegate: MutableState<Int>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // mainText must be assigned before placement, or the !! throws. Reading offsetDelegate
            // here means a change in its value re-runs placement.
            mainText.element!!.place(
                x = offsetDelegate.value,
                y = 0
            )
            secondPlaceableWithOffset.element?.let { placeablePair ->
                placeablePair.first.place(x = placeablePair.second, y = 0)
            }
            // The gradient is placed last, so it draws over both texts.
            gradient?.let { it.place(x = 0, y = 0) }
        }
    }
}
