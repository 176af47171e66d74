package pl.talrovo.talrovo.domain.rest;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.talrovo.talrovo.domain.connectivity.ConnectivityChecker;

public final class ConnectivityCheckerModule_ProvideConnectivityCheckerFactory implements Factory<ConnectivityChecker> {
  private final ConnectivityCheckerModule module;

  private final Provider<Context> contextProvider;

  public ConnectivityCheckerModule_ProvideConnectivityCheckerFactory(
      ConnectivityCheckerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityChecker get() {
    return provideConnectivityChecker(module, contextProvider.get());
  }

  public static ConnectivityCheckerModule_ProvideConnectivityCheckerFactory create(
      ConnectivityCheckerModule module, Provider<Context> contextProvider) {
    return new ConnectivityCheckerModule_ProvideConnectivityCheckerFactory(module, contextProvider);
  }

  public static ConnectivityChecker provideConnectivityChecker(ConnectivityCheckerModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityChecker(context));
  }
}
