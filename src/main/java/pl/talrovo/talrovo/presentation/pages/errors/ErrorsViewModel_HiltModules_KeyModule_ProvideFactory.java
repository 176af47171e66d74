package pl.talrovo.talrovo.presentation.pages.errors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ErrorsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ErrorsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ErrorsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ErrorsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ErrorsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
