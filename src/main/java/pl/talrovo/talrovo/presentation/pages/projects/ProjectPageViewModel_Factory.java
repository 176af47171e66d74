package pl.talrovo.talrovo.presentation.pages.projects;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.talrovo.talrovo.domain.analytics.Reporter;
import pl.talrovo.talrovo.domain.location.LocationProvider;
import pl.talrovo.talrovo.domain.repo.ProjectRepository;

public final class ProjectPageViewModel_Factory implements Factory<ProjectPageViewModel> {
  private final Provider<ProjectRepository> projectRepositoryProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<Reporter> reporterProvider;

  public ProjectPageViewModel_Factory(Provider<ProjectRepository> projectRepositoryProvider,
      Provider<LocationProvider> locationProvider, Provider<Reporter> reporterProvider) {
    this.projectRepositoryProvider = projectRepositoryProvider;
    this.locationProvider = locationProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public ProjectPageViewModel get() {
    return newInstance(projectRepositoryProvider.get(), locationProvider.get(), reporterProvider.get());
  }

  public static ProjectPageViewModel_Factory create(
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<LocationProvider> locationProvider, Provider<Reporter> reporterProvider) {
    return new ProjectPageViewModel_Factory(projectRepositoryProvider, locationProvider, reporterProvider);
  }

  public static ProjectPageViewModel newInstance(ProjectRepository projectRepository,
      LocationProvider locationProvider, Reporter reporter) {
    return new ProjectPageViewModel(projectRepository, locationProvider, reporter);
  }
}
