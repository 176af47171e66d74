package pl.talrovo.talrovo.domain.di

// No-op default logout callback
internal object UserServiceLogoutClosure : () -> Unit {
    override fun invoke() {
    }
}
