package pl.talrovo.talrovo.webview.fragments;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.talrovo.talrovo.domain.rest.HrApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  private final Provider<HrApi> apiProvider;

  public WebViewViewModel_Factory(Provider<HrApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WebViewViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static WebViewViewModel_Factory create(Provider<HrApi> apiProvider) {
    return new WebViewViewModel_Factory(apiProvider);
  }

  public static WebViewViewModel newInstance(HrApi api) {
    return new WebViewViewModel(api);
  }
}
