package com.velnemex.ethanol.page.ui

import android.net.Uri
import androidx.navigation.NavController

class NavigatePath(private val navController: NavController) : (String) -> Unit {
    override fun invoke(path: String) {
        navController.navigate(Uri.parse("auvio://page$path"))
    }
}
