package pl.talrovo.talrovo.domain.workjournal

/**
 * Forwards status changes of the device's location service to the work journal service.
 */
internal class LocationStatusChangeForwarder(private val service: WorkJournalService) : (Boolean) -> Unit {
    /**
     * Every change is forwarded as is; repeated values are not filtered.
     */
    override fun invoke(locationEnabled: Boolean) = service.processLocationStatusChange(locationEnabled)
}
