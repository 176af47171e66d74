package pl.talrovo.talrovo.presentation.activity.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.talrovo.talrovo.domain.di.UserService;
import pl.talrovo.talrovo.domain.util.GlobalFunctionsWrapper;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<GlobalFunctionsWrapper> globalFunctionsWrapperProvider;

  public LoginViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<GlobalFunctionsWrapper> globalFunctionsWrapperProvider) {
    this.userServiceProvider = userServiceProvider;
    this.globalFunctionsWrapperProvider = globalFunctionsWrapperProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(userServiceProvider.get(), globalFunctionsWrapperProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<GlobalFunctionsWrapper> globalFunctionsWrapperProvider) {
    return new LoginViewModel_Factory(userServiceProvider, globalFunctionsWrapperProvider);
  }

  public static LoginViewModel newInstance(UserService userService,
      GlobalFunctionsWrapper globalFunctionsWrapper) {
    return new LoginViewModel(userService, globalFunctionsWrapper);
  }
}
