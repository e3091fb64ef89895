/*
 * Supplies new ValidateFormUseCase objects, which take no dependencies, through one shared
 * factory.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import dagger.internal.Factory;

public final class ValidateFormUseCase_Factory implements Factory<ValidateFormUseCase> {
  @Override
  public ValidateFormUseCase get() {
    return newInstance();
  }

  public static ValidateFormUseCase_Factory create() {
    // The holder class creates the shared factory only when create() first runs, and class
    // initialization makes that step thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static ValidateFormUseCase newInstance() {
    return new ValidateFormUseCase();
  }

  private static final class InstanceHolder {
    private static final ValidateFormUseCase_Factory INSTANCE = new ValidateFormUseCase_Factory();
  }
}
