/*
 * Provides a shared lambda that does nothing when it is called.
 */
package com.velnemex.ethanol.page.ui.contents

val LiveContentEmptyCallback: () -> Unit = {}
