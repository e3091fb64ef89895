/*
 * Declares a composable for a simple page's content; its body is empty, so it draws nothing and
 * reads none of its parameters.
 */
package com.velnemex.ethanol.page.ui.contents

import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.navigation.NavController
import com.velnemex.ethanol.repository.auvio.data.SimplePageContent

@ExperimentalComposeUiApi
@Composable
fun SimpleContent(title: String, content: SimplePageContent, tabletLayout: Boolean, navController: NavController, haveWidgets: Boolean) {
}
