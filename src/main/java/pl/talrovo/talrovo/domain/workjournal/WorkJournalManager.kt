package pl.talrovo.talrovo.domain.workjournal

import pl.talrovo.talrovo.model.db.ActionSource
import pl.talrovo.talrovo.model.db.UserAction
import pl.talrovo.talrovo.model.db.WorkJournalEntry
import pl.talrovo.talrovo.presentation.pages.registerwork.WorkStatus

fun WorkJournalEntry?.toWorkStatus(): WorkStatus =
    when (this?.event) {
        UserAction.START -> WorkStatus.ACTIVE
        UserAction.RESUME -> WorkStatus.ACTIVE
        UserAction.PAUSE -> if (this?.source == ActionSource.LOCATION || this?.source == ActionSource.GEOFENCING) WorkStatus.WRONG_LOCATION else WorkStatus.BREAK
        UserAction.END -> WorkStatus.END
        else -> WorkStatus.IDLE
    }
