package pl.talrovo.talrovo.presentation.pages.registerwork;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RegisterWorkPageViewModel_HiltModules {
  private RegisterWorkPageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("pl.talrovo.talrovo.presentation.pages.registerwork.RegisterWorkPageViewModel")
    public abstract ViewModel binds(RegisterWorkPageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "pl.talrovo.talrovo.presentation.pages.registerwork.RegisterWorkPageViewModel";
    }
  }
}
