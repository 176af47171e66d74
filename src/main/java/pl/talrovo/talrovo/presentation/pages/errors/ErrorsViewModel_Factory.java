package pl.talrovo.talrovo.presentation.pages.errors;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.talrovo.talrovo.domain.connectivity.ConnectivityChecker;

public final class ErrorsViewModel_Factory implements Factory<ErrorsViewModel> {
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public ErrorsViewModel_Factory(Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  @Override
  public ErrorsViewModel get() {
    return newInstance(connectivityCheckerProvider.get());
  }

  public static ErrorsViewModel_Factory create(
      Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new ErrorsViewModel_Factory(connectivityCheckerProvider);
  }

  public static ErrorsViewModel newInstance(ConnectivityChecker connectivityChecker) {
    return new ErrorsViewModel(connectivityChecker);
  }
}
