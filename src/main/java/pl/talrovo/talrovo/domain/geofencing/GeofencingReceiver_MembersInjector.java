package pl.talrovo.talrovo.domain.geofencing;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.talrovo.talrovo.domain.workjournal.WorkJournalManager;

public final class GeofencingReceiver_MembersInjector implements MembersInjector<GeofencingReceiver> {
    private final Provider<WorkJournalManager> workJournalManagerProvider;

    public GeofencingReceiver_MembersInjector(
            Provider<WorkJournalManager> workJournalManagerProvider) {
        this.workJournalManagerProvider = workJournalManagerProvider;
    }

    public static MembersInjector<GeofencingReceiver> create(
            Provider<WorkJournalManager> workJournalManagerProvider) {
        return new pl.talrovo.talrovo.domain.geofencing.GeofencingReceiver_MembersInjector(workJournalManagerProvider);
    }

    @Override
    public void injectMembers(GeofencingReceiver instance) {
        injectWorkJournalManager(instance, workJournalManagerProvider.get());
    }

    public static void injectWorkJournalManager(GeofencingReceiver instance,
                                                WorkJournalManager workJournalManager) {
        instance.workJournalManager = workJournalManager;
    }
}
