/*
 * A closed set of two widget action kinds, which a when can match exhaustively.
 */
package com.velnemex.ethanol.page.ui

sealed class WidgetActionButton {
    object PlayMedia : WidgetActionButton()
    object AddToFavorite : WidgetActionButton()
}
