package pl.talrovo.talrovo.webview.fragments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebViewViewModel_HiltModules {
  private WebViewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("pl.talrovo.talrovo.webview.fragments.WebViewViewModel")
    public abstract ViewModel binds(WebViewViewModel webViewViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "pl.talrovo.talrovo.webview.fragments.WebViewViewModel";
    }
  }
}
