/*
 * Bundles a WorkLogDto with its Project and the two WorkJournalEntry records named from and to.
 */
package pl.talrovo.talrovo.model.data

import pl.talrovo.talrovo.model.api.WorkLogDto
import pl.talrovo.talrovo.model.db.Project
import pl.talrovo.talrovo.model.db.WorkJournalEntry

class WorkLog(
    val project: Project,
    val dto: WorkLogDto,
    val from: WorkJournalEntry,
    val to: WorkJournalEntry
)
