package pl.talrovo.talrovo.domain.workjournal

import pl.talrovo.talrovo.model.db.WorkJournalEntry

// Orders work journal entries by ascending timestamp.
class WorkJournalManagerCreateWorkLogsInlinedSortedByClosure<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int =
        compareValues((first as WorkJournalEntry).timestamp, (second as WorkJournalEntry).timestamp)
}
