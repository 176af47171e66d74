package pl.talrovo.talrovo.presentation.pages.registerwork

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class RegisterWorkPageSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().let { it as ViewModelStoreOwner }.viewModelStore
    }
}
