/*
 * ApplicationModule.create casts the Application to this to reach its component.
 */
package no.dravanor.loyaltyapp.components.identity.di

interface HasComponent<C> {
    fun getComponent(): C
}
