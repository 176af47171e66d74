package pl.talrovo.talrovo.presentation.pages.errors;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ErrorsViewModel_HiltModules {
  private ErrorsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("pl.talrovo.talrovo.presentation.pages.errors.ErrorsViewModel")
    public abstract ViewModel binds(ErrorsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "pl.talrovo.talrovo.presentation.pages.errors.ErrorsViewModel";
    }
  }
}
