/*
 * Outcomes of one login attempt, each mapped to feedback in LoginActivity.
 */
package pl.talrovo.talrovo.presentation.activity.login

enum class LoginResult { EmptyEmail, EmptyPassword, Success, InvalidServerAddress, Failure }
