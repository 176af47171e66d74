package pl.talrovo.talrovo.presentation.pages.projects;

public interface ProjectSelectFragment_GeneratedInjector {
  void injectProjectSelectFragment(ProjectSelectFragment projectSelectFragment);
}
