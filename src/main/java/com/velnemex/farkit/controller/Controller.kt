package com.velnemex.farkit.controller

/**
 * This abstract class allows you to create your own controller.<br>
 * Controllers are here to organize your application.<br>
 */
abstract class Controller {

    /**
     * Whether this controller is available even in background.
     */
    var isAvailableInBackground: Boolean = false

    /**
     * ControllerManager calls this on registration unless autoStart is false.
     */
    abstract fun start()
    /**
     * ControllerManager calls this before removing the controller.
     */
    abstract fun stop()

}
