/*
 * Enumerates four action sources: USER, GEOFENCING, LOCATION and OTHER.
 */
package pl.talrovo.talrovo.model.db

enum class ActionSource {
    USER, GEOFENCING, LOCATION, OTHER
}
