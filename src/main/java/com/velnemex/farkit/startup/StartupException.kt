package com.velnemex.farkit.startup

/**
 * Unchecked, so it propagates through suspend calls without declarations; wraps lookup, reflection
 * and scheduling failures during startup.
 */
class StartupException : RuntimeException {
    /**
     * Constructor for creating a [StartupException] with
     * `message`.
     *
     * @param message The message or reason for this exception.
     */
    constructor(message: String) : super(message)

    /**
     * Constructor for creating a [StartupException] with a
     * `Throwable`.
     *
     * @param throwable The throwable for this exception
     */
    constructor(throwable: Throwable) : super(throwable)

    /**
     * Constructor for creating a [StartupException] with
     * `message` and a `throwable`
     *
     * @param message   The message or reason for this exception
     * @param throwable The throwable for this exception
     */
    constructor(message: String, throwable: Throwable) : super(message, throwable)
}
