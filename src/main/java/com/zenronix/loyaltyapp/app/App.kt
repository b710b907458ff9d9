/*
 * Creates the app-wide AppComponent lazily, on the first call to appComponent or getComponent, and
 * starts the version and consent checks as soon as the process starts; onCreate itself never
 * builds the component.
 */
package com.zenronix.loyaltyapp.app

import android.app.Application
import com.zenronix.loyaltyapp.app.injection.components.AppComponent
import no.dravanor.loyaltyapp.components.identity.ConsentChecker
import no.dravanor.loyaltyapp.components.identity.IdentityComponent
import no.dravanor.loyaltyapp.components.identity.di.HasComponent
import no.dravanor.loyaltyapp.components.vcs.VcsChecker

/**
 * The application: it creates the app-wide component once, gives the identity screens their
 * IdentityComponent and sets up the version and consent checks that the launcher asks.
 */
class App : Application(), HasComponent<IdentityComponent> {
    /**
     * A lazy delegate is synchronized by default, so callers that arrive at the same time still
     * share one component.
     */
    private val appComponent by lazy { AppComponent(this) }

    override fun onCreate() {
        super.onCreate()
        VcsChecker.init(this)
        ConsentChecker.init(this)
    }

    fun appComponent(): AppComponent = appComponent

    override fun getComponent(): IdentityComponent = appComponent.identityComponent()
}
