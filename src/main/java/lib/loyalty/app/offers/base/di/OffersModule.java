/*
 * Reaches the app-wide component by casting the Application to App, so it fails with
 * ClassCastException under any other application class.
 */
package lib.loyalty.app.offers.base.di;

import android.app.Application;

import com.zenronix.loyaltyapp.app.App;
import com.zenronix.loyaltyapp.app.injection.components.AppComponent;

/**
 * Where the offers screens find the app-wide component they are built on.
 */
public final class OffersModule {
    private OffersModule() {}

    public static AppComponent coreComponent(Application application) {
        return ((App) application).appComponent();
    }
}
