/*
 * Closed set of outcomes; UnknownError keeps a numeric code, and both text fields may be null.
 */
package pl.talrovo.talrovo.presentation.pages.errors

sealed class RegisterWorkStatus {
    object Success : RegisterWorkStatus()
    data class NetworkStatus(val message: String?) : RegisterWorkStatus()
    data class UnknownError(val code: Int, val error: String?) : RegisterWorkStatus()
}
