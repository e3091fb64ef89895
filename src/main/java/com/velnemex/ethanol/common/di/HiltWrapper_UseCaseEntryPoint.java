/*
 * Empty interface extending UseCaseEntryPoint, adding no methods of its own.
 */
package com.velnemex.ethanol.common.di;

public interface HiltWrapper_UseCaseEntryPoint extends UseCaseEntryPoint {
}
