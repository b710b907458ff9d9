/*
 * Holds the one IdentityComponent that the login component reads.
 */
package no.dravanor.loyaltyapp.components.identity.di

import android.app.Application
import no.dravanor.loyaltyapp.components.identity.IdentityComponent

/**
 * Gives the login screens the IdentityComponent of the application, which has it as its
 * component.
 */
class ApplicationModule(val identityComponent: IdentityComponent) {
    companion object {
        /**
         * The application must implement HasComponent; type erasure means only that interface is
         * checked by the cast.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun create(application: Application) =
                ApplicationModule((application as HasComponent<IdentityComponent>).getComponent())
    }
}
