/*
 * Renders the explore page header as a bordered search bar that does not take focus when shown.
 * The placeholder comes from the page content. Every query change goes straight to the caller
 * through onQueryChanged.
 */
package com.velnemex.ethanol.page.ui.contents

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.ui.components.SearchBar
import com.velnemex.ethanol.repository.auvio.data.ExplorePageContent

@Composable
@ExperimentalComposeUiApi
fun ExploreContent(
    title: String,
    onQueryChanged: (String) -> Unit,
    content: ExplorePageContent
) {
    // The 36 dp top padding against 17 dp on the other sides leaves more room above the bar.
    SearchBar(
            modifier = Modifier.padding(start = 17.dp, top = 36.dp, end = 17.dp, bottom = 17.dp),
            placeholder = content.placeholder,
            onQueryChanged = onQueryChanged,
            autoFocus = false,
            showBorder = true,
    )
}
