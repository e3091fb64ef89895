package com.velnemex.ethanol.page.ui

// No-op action used when showing the page snackbar.
private object PageContentViewSnackbarAction : Function0<Unit> {
    /**
     * Has no effect, so pressing the snackbar action changes no state.
     */
    override fun invoke() {
    }
}
