package pl.talrovo.talrovo.domain.workjournal

import pl.talrovo.talrovo.model.db.WorkJournalEntry

// Orders work journal entries by ascending timestamp.
class EntryTimestampComparator : Comparator<WorkJournalEntry> {
    /**
     * Equal timestamps compare as 0, so a stable sort keeps their order.
     */
    override fun compare(first: WorkJournalEntry, second: WorkJournalEntry): Int =
        compareValues(first.timestamp, second.timestamp)
}
