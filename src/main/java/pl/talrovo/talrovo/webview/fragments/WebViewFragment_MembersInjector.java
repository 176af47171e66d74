package pl.talrovo.talrovo.webview.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.talrovo.talrovo.domain.di.UserService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
  private final Provider<UserService> userServiceProvider;

  public WebViewFragment_MembersInjector(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<WebViewFragment> create(
      Provider<UserService> userServiceProvider) {
    return new WebViewFragment_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectUserService(WebViewFragment instance, UserService userService) {
    instance.userService = userService;
  }
}
