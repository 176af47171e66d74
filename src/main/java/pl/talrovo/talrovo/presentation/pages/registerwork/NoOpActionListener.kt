package pl.talrovo.talrovo.presentation.pages.registerwork

/**
 * A default listener that ignores every action, including location settings clicks.
 */
internal object NoOpActionListener : (RegisterWorkAdapter.Action) -> Unit {
    override fun invoke(action: RegisterWorkAdapter.Action) {}
}
