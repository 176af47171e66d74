/*
 * Enumerates four user actions: START, PAUSE, RESUME and END.
 */
package pl.talrovo.talrovo.model.db

enum class UserAction {
    START, PAUSE, RESUME, END;
}
