package pl.talrovo.talrovo.domain.di

// No-op default logout callback
internal object NoOpLogoutCallback : () -> Unit {
    /**
     * Empty body: invoking it has no effect, so callers need no null check.
     */
    override fun invoke() {
    }
}
