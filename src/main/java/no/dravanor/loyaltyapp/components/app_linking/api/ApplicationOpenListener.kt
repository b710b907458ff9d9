/*
 * Config.open calls this for every link, before the handler's action runs.
 */
package no.dravanor.loyaltyapp.components.app_linking.api

/**
 * Hears that the app was opened through a link.
 */
interface ApplicationOpenListener {
    fun onApplicationOpened()
}
