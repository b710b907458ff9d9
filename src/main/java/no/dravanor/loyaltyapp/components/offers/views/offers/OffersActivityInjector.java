/*
 * Fills the four injected fields of an OffersActivity from Dagger providers: repository,
 * presenter, session and config. Each call to injectMembers calls get on every provider again.
 * Whether the activity receives a shared object or a fresh one therefore depends on how each
 * provider is bound.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import shared.loyalty.core.app.data.local.repository.AppRepository;
import shared.loyalty.core.app.offers.OffersConfig;

public final class OffersActivityInjector
implements dagger.MembersInjector<OffersActivity>
{
	private final javax.inject.Provider<OffersConfig> configProvider;
	private final javax.inject.Provider<AppRepository> repositoryProvider;
	private final javax.inject.Provider<OffersPresenter> presenterProvider;
	private final javax.inject.Provider<SessionProvider> sessionProvider;

	public OffersActivityInjector(javax.inject.Provider<AppRepository> repositoryProvider, javax.inject.Provider<OffersPresenter> presenterProvider, javax.inject.Provider<SessionProvider> sessionProvider, javax.inject.Provider<OffersConfig> configProvider)
	{
		this.repositoryProvider = repositoryProvider;
		this.presenterProvider = presenterProvider;
		this.sessionProvider = sessionProvider;
		this.configProvider = configProvider;
	}

	/**
	 * Static factory with the same argument order as the constructor: repository provider first
	 * and config provider last, which differs from the field order.
	 */
	public static dagger.MembersInjector<OffersActivity> create(javax.inject.Provider<AppRepository> repositoryProvider, javax.inject.Provider<OffersPresenter> presenterProvider, javax.inject.Provider<SessionProvider> sessionProvider, javax.inject.Provider<OffersConfig> configProvider)
	{
		return new OffersActivityInjector(repositoryProvider, presenterProvider, sessionProvider, configProvider);
	}

	@Override
	public final void injectMembers(OffersActivity offersActivity)
	{
		// Rejects null before any provider is called, so no provider runs for a null target.
		if(offersActivity == null)
			throw new java.lang.NullPointerException("Cannot inject members into a null reference");
		// The fields are assigned directly, so they must stay non-private and visible from this
		// package.
		offersActivity.repository = this.repositoryProvider.get();
		offersActivity.presenter = this.presenterProvider.get();
		offersActivity.session = this.sessionProvider.get();
		offersActivity.config = this.configProvider.get();
		return;
	}
}
