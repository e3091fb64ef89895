/*
 * Lists the three kinds of message: error, info and success.
 */
package com.velnemex.ethanol.common.ui.components

enum class InfoType { Error, Info, Success }
