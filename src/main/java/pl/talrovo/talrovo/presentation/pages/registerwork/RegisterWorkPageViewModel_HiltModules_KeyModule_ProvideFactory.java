package pl.talrovo.talrovo.presentation.pages.registerwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterWorkPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RegisterWorkPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RegisterWorkPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RegisterWorkPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegisterWorkPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
