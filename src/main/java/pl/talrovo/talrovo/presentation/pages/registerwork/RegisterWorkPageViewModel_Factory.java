package pl.talrovo.talrovo.presentation.pages.registerwork;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.talrovo.talrovo.domain.db.TalroVoDatabase;
import pl.talrovo.talrovo.domain.di.UserService;
import pl.talrovo.talrovo.domain.location.LocationProvider;
import pl.talrovo.talrovo.domain.repo.ProjectRepository;
import pl.talrovo.talrovo.domain.workjournal.WorkJournalManager;

public final class RegisterWorkPageViewModel_Factory implements Factory<RegisterWorkPageViewModel> {
  private final Provider<WorkJournalManager> workJournalManagerProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<ProjectRepository> projectRepositoryProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<TalroVoDatabase> dbProvider;

  public RegisterWorkPageViewModel_Factory(Provider<WorkJournalManager> workJournalManagerProvider,
      Provider<LocationProvider> locationProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<UserService> userServiceProvider, Provider<TalroVoDatabase> dbProvider) {
    this.workJournalManagerProvider = workJournalManagerProvider;
    this.locationProvider = locationProvider;
    this.projectRepositoryProvider = projectRepositoryProvider;
    this.userServiceProvider = userServiceProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public RegisterWorkPageViewModel get() {
    return newInstance(workJournalManagerProvider.get(), locationProvider.get(), projectRepositoryProvider.get(), userServiceProvider.get(), dbProvider.get());
  }

  public static RegisterWorkPageViewModel_Factory create(
      Provider<WorkJournalManager> workJournalManagerProvider,
      Provider<LocationProvider> locationProvider,
      Provider<ProjectRepository> projectRepositoryProvider,
      Provider<UserService> userServiceProvider, Provider<TalroVoDatabase> dbProvider) {
    return new RegisterWorkPageViewModel_Factory(workJournalManagerProvider, locationProvider, projectRepositoryProvider, userServiceProvider, dbProvider);
  }

  public static RegisterWorkPageViewModel newInstance(WorkJournalManager workJournalManager,
      LocationProvider locationProvider, ProjectRepository projectRepository,
      UserService userService, TalroVoDatabase db) {
    return new RegisterWorkPageViewModel(workJournalManager, locationProvider, projectRepository, userService, db);
  }
}
