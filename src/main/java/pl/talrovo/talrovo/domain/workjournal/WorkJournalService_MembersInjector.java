package pl.talrovo.talrovo.domain.workjournal;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.talrovo.talrovo.domain.db.TalroVoDatabase;
import pl.talrovo.talrovo.domain.location.LocationProvider;
import pl.talrovo.talrovo.domain.repo.ProjectRepository;

public final class WorkJournalService_MembersInjector implements MembersInjector<WorkJournalService> {
    private final Provider<TalroVoDatabase> dbProvider;

    private final Provider<ProjectRepository> projectRepositoryProvider;

    private final Provider<WorkJournalManager> workJournalManagerProvider;

    private final Provider<LocationProvider> locationProvider;

    public WorkJournalService_MembersInjector(Provider<TalroVoDatabase> dbProvider,
                                              Provider<ProjectRepository> projectRepositoryProvider, Provider<WorkJournalManager> workJournalManagerProvider,
                                              Provider<LocationProvider> locationProvider) {
        this.dbProvider = dbProvider;
        this.projectRepositoryProvider = projectRepositoryProvider;
        this.workJournalManagerProvider = workJournalManagerProvider;
        this.locationProvider = locationProvider;
    }

    public static MembersInjector<WorkJournalService> create(Provider<TalroVoDatabase> dbProvider,
                                                             Provider<ProjectRepository> projectRepositoryProvider,
                                                             Provider<WorkJournalManager> workJournalManagerProvider,
                                                             Provider<LocationProvider> locationProvider) {
        return new pl.talrovo.talrovo.domain.workjournal.WorkJournalService_MembersInjector(dbProvider, projectRepositoryProvider, workJournalManagerProvider, locationProvider);
    }

    @Override
    public void injectMembers(WorkJournalService instance) {
        injectDb(instance, dbProvider.get());
        injectProjectRepository(instance, projectRepositoryProvider.get());
        injectWorkJournalManager(instance, workJournalManagerProvider.get());
        injectLocationProvider(instance, locationProvider.get());
    }

    public static void injectDb(WorkJournalService instance, TalroVoDatabase db) {
        instance.db = db;
    }

    public static void injectProjectRepository(WorkJournalService instance,
                                                ProjectRepository projectRepository) {
        instance.projectRepository = projectRepository;
    }

    public static void injectWorkJournalManager(WorkJournalService instance,
                                                WorkJournalManager workJournalManager) {
        instance.workJournalManager = workJournalManager;
    }

    public static void injectLocationProvider(WorkJournalService instance,
                                               LocationProvider locationProvider) {
        instance.locationProvider = locationProvider;
    }
}
