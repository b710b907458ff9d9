package com.zenronix.loyaltyapp.app

import android.app.Application
import com.zenronix.loyaltyapp.app.injection.components.AppComponent
import no.dravanor.loyaltyapp.components.identity.IdentityComponent
import no.dravanor.loyaltyapp.components.identity.di.HasComponent

/**
 * The application: it creates the app-wide component once and gives the identity screens their
 * IdentityComponent.
 */
class App : Application(), HasComponent<IdentityComponent> {
    private val appComponent by lazy { AppComponent(this) }

    fun appComponent(): AppComponent = appComponent

    override fun getComponent(): IdentityComponent = appComponent.identityComponent()
}
