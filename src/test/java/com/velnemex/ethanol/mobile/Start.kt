/*
 * Runs the app from the command line by handing a JUnit class to JUnitCore, since Robolectric only
 * sets up its sandbox inside a test run. The single test starts the backend, launches the app and
 * waits for startup. It then applies each scripted step and prints what is on screen after it, and
 * ends with a screenshot. The backend is shut down in finally, even when a step throws.
 */
package com.velnemex.ethanol.mobile

import android.net.Uri
import backend.BackendServer
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the program (README, "Start"; `./start.sh`): the backend stand-in on 127.0.0.1:18080, then the app
 * under Robolectric as Android starts it, until the startup screen has finished; prints the
 * texts on screen, takes the steps of the property `start.steps` (each followed by the texts on
 * screen) and saves a screenshot as `target/start.png`.
 *
 * Steps, separated by ";": `link:<uri>` (a link opened in the running app), `tap:<text>` (a
 * notification's title taps it), `type:<field label>=<text>`, `back`, `wait:<ms>`, `scroll`
 * (`scroll:up`), `push:<key>=<value>&<key>=<value>` (an FCM message with that data). `start.link`
 * opens the app on a link instead of the launcher (a cold start from a link).
 */
fun main() {
    // Failures' stack traces go to stderr, and the exit code is 0 only when the run succeeded.
    val result = JUnitCore().run(StartProgram::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** The program's run inside Robolectric's sandbox (a JUnit class, since Robolectric runs those). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class StartProgram {

    @Test
    fun run() {
        val backend = BackendServer().start(18080)
        try {
            val host = AppHost()
            // A blank start.link counts as absent, so start gets null and the app opens as from
            // the launcher.
            host.start(option("start.link")?.takeIf { it.isNotBlank() }?.let(Uri::parse))
            val started = host.waitForStartup()
            // A startup that does not finish is reported, not failed, so the steps still run on
            // whatever is shown.
            show(if (started) "started" else "startup still on screen after 60 s", host)

            // Empty entries from doubled or trailing separators are dropped. Each step splits only
            // at its first colon, so a link step keeps the colon after its scheme in the argument.
            option("start.steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }
                .forEach { step ->
                    val (verb, arg) = step.split(":", limit = 2).let { it[0].trim() to it.getOrElse(1) { "" }.trim() }
                    // type splits only at the first "=", so the text may itself contain "=". wait
                    // throws NumberFormatException on a non-number. For push, "a=1&b" gives the
                    // map {a=1, b=""}, because a pair without "=" gets an empty value. An unknown
                    // verb throws and ends the run as a failure.
                    when (verb) {
                        "link" -> host.openLink(Uri.parse(arg))
                        "tap" -> host.tap(arg)
                        "type" -> arg.split("=", limit = 2).let { host.type(it[0].trim(), it.getOrElse(1) { "" }) }
                        "back" -> host.back()
                        "wait" -> host.settle(arg.toLong())
                        "scroll" -> check(host.scroll(up = arg == "up")) { "no list to scroll on screen" }
                        "push" -> host.push(arg.split("&").associate { it.substringBefore("=") to it.substringAfter("=", "") })
                        else -> error("unknown step \"$step\"")
                    }
                    // Each step is followed by a one-second settle, so its effect is on screen
                    // before the texts are printed.
                    host.settle(1_000)
                    show(step, host)
                }

            // The path is relative, so it is resolved against the working directory the program is
            // run from.
            val shot = File("target/start.png")
            host.screenshot(shot)
            println("screenshot: ${shot.absolutePath}")
        } finally {
            backend.shutdown()
        }
    }

    /** A start option: the Java property, else the environment variable start.sh sets (START_STEPS, START_LINK). */
    private fun option(name: String): String? =
        System.getProperty(name) ?: System.getenv(name.uppercase().replace('.', '_'))

    private fun show(title: String, host: AppHost) {
        // A header line names the step, followed by the screen's texts and then the notifications'
        // texts.
        println("== $title")
        host.screenTexts().forEach { println(it) }
        host.notificationTexts().forEach { println(it) }
    }
}
