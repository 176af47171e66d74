package pl.talrovo.talrovo.presentation.pages.projects;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProjectPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProjectPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProjectPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProjectPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
