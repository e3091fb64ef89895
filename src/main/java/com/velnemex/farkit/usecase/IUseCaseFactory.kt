/*
 * Declares a lookup that returns a use case instance for its class.
 */
package com.velnemex.farkit.usecase

interface IUseCaseFactory {

    operator fun <Q : Any?, R : Any?, T : UseCase<Q, R>> get(clazz: Class<T>): T

}
