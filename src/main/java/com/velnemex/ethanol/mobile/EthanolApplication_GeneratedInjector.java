/*
 * Declares one injection method taking an EthanolApplication, and SingletonC implements this
 * interface.
 */
package com.velnemex.ethanol.mobile;

public interface EthanolApplication_GeneratedInjector {
  void injectEthanolApplication(EthanolApplication ethanolApplication);
}
