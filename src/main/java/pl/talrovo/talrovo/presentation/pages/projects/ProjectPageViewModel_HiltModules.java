package pl.talrovo.talrovo.presentation.pages.projects;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProjectPageViewModel_HiltModules {
  private ProjectPageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("pl.talrovo.talrovo.presentation.pages.projects.ProjectPageViewModel")
    public abstract ViewModel binds(ProjectPageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "pl.talrovo.talrovo.presentation.pages.projects.ProjectPageViewModel";
    }
  }
}
