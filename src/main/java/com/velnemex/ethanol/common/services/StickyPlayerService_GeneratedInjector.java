/*
 * Declares one method that fills the injected fields of an existing StickyPlayerService.
 */
package com.velnemex.ethanol.common.services;

public interface StickyPlayerService_GeneratedInjector {
  void injectStickyPlayerService(StickyPlayerService stickyPlayerService);
}
