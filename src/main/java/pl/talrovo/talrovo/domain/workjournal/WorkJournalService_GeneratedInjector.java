package pl.talrovo.talrovo.domain.workjournal;

public interface WorkJournalService_GeneratedInjector {
  void injectWorkJournalService(WorkJournalService workJournalService);
}
