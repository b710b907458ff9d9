package no.dravanor.loyaltyapp.components.offers.views.offers;

import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import shared.loyalty.core.app.data.local.repository.AppRepository;
import shared.loyalty.core.app.offers.OffersConfig;

/**
 * Fills the activity's repository, presenter, session and config fields from their providers.
 */
public final class OffersActivityInjector
extends java.lang.Object
implements d.a_2<OffersActivity>
{
	private final f.a.a_2<OffersConfig> configProvider;
	private final f.a.a_2<AppRepository> repositoryProvider;
	private final f.a.a_2<OffersPresenter> presenterProvider;
	private final f.a.a_2<SessionProvider> sessionProvider;

	/**
	 * The argument order differs from the field declaration order. create passes the arguments
	 * through in this same order.
	 */
	public OffersActivityInjector(f.a.a_2<AppRepository> repositoryProvider, f.a.a_2<OffersPresenter> presenterProvider, f.a.a_2<SessionProvider> sessionProvider, f.a.a_2<OffersConfig> configProvider)
	{
		super();
		this.repositoryProvider = repositoryProvider;
		this.presenterProvider = presenterProvider;
		this.sessionProvider = sessionProvider;
		this.configProvider = configProvider;
	}

	public static d.a_2<OffersActivity> create(f.a.a_2<AppRepository> repositoryProvider, f.a.a_2<OffersPresenter> presenterProvider, f.a.a_2<SessionProvider> sessionProvider, f.a.a_2<OffersConfig> configProvider)
	{
		return new OffersActivityInjector(repositoryProvider, presenterProvider, sessionProvider, configProvider);
	}

	@Override
	public final void a(OffersActivity offersActivity)
	{
		// A null activity is rejected before any field is written.
		if(offersActivity == null)
			throw new java.lang.NullPointerException("Cannot inject members into a null reference");
		// Each call takes one get() per provider, so injecting twice assigns the fields again.
		offersActivity.repository = (AppRepository) this.repositoryProvider.get();
		offersActivity.presenter = (OffersPresenter) this.presenterProvider.get();
		offersActivity.session = (SessionProvider) this.sessionProvider.get();
		offersActivity.config = (OffersConfig) this.configProvider.get();
		return;
	}
}
