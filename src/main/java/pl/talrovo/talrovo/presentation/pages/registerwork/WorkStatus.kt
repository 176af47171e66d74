package pl.talrovo.talrovo.presentation.pages.registerwork

/**
 * WorkState reports IDLE for both no work and a mismatched entry.
 */
enum class WorkStatus {
    IDLE,
    ACTIVE,
    BREAK,

    /**
     * User is in wrong location
     */
    WRONG_LOCATION,

    END,
}
