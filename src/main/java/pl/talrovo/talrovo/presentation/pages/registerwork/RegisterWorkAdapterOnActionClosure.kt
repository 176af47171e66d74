package pl.talrovo.talrovo.presentation.pages.registerwork

internal object RegisterWorkAdapterOnActionClosure : (RegisterWorkAdapter.Action) -> Unit {
    override fun invoke(action: RegisterWorkAdapter.Action) {}
}
