/*
 * Holds at most one controller per concrete runtime class, starting it on registration unless
 * autoStart is false and stopping it before removal.
 */
package com.velnemex.farkit.controller

/**
 * ControllerManager manages all your controllers.<br>
 * It allows you to access Controller instances from anywhere.<br>
 */
class ControllerManager {
    private val controllers = mutableMapOf<Class<out Controller>, Controller>()

    fun registerController(controller: Controller, autoStart: Boolean = true) {
        if (controllers.containsKey(controller::class.java)) {
            throw IllegalStateException("A controller of class ${controller::class.java.name} has already been registered")
        }
        controllers[controller::class.java] = controller
        if (autoStart) controller.start()
    }

    fun unregisterController(controller: Controller) {
        controller.stop()
        controllers.remove(controller::class.java)
    }

    fun <T : Controller> getController(clazz: Class<T>): T? {
        // Keys are exact runtime classes, so asking for a superclass or an interface returns null
        // even when a subclass of it is registered.
        return controllers[clazz] as T?
    }
}
