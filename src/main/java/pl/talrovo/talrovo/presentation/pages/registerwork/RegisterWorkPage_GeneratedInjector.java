package pl.talrovo.talrovo.presentation.pages.registerwork;

public interface RegisterWorkPage_GeneratedInjector {
  void injectRegisterWorkPage(RegisterWorkPage registerWorkPage);
}
