/*
 * Builds SendEmailForForgotPasswordUseCase objects on Dagger's request. The factory holds one
 * RepositoryCollection provider; each get() resolves it and constructs a new use case through
 * newInstance.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendEmailForForgotPasswordUseCase_Factory implements Factory<SendEmailForForgotPasswordUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public SendEmailForForgotPasswordUseCase_Factory(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public SendEmailForForgotPasswordUseCase get() {
    return newInstance(repositoryCollectionProvider.get());
  }

  public static SendEmailForForgotPasswordUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new SendEmailForForgotPasswordUseCase_Factory(repositoryCollectionProvider);
  }

  /**
   * Public static helper, so the use case can be created from a collection the caller already has,
   * without a factory instance.
   */
  public static SendEmailForForgotPasswordUseCase newInstance(
      RepositoryCollection repositoryCollection) {
    return new SendEmailForForgotPasswordUseCase(repositoryCollection);
  }
}
