/*
 * Closed set of three data-free menu actions, letting when-expressions over them be exhaustive.
 */
package com.velnemex.ethanol.mobile.ui

sealed class MenuAction {
    object OpenMenuProfile : MenuAction()
    object GoBack : MenuAction()
    object QuitKidsMode : MenuAction()
}
