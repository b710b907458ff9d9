/*
 * Drives the offers screen: it loads collections and pages of offers from OffersRepository, reacts
 * to filter, like, grid and login actions, and pushes results into an optional OffersView. Every
 * view call is null-guarded, so results that arrive while no view is attached are dropped. All Rx
 * subscriptions go into one CompositeDisposable, which detachView clears. Filter and like changes
 * reload from page 1 through loadPage. On success, loadPage records the page and hands the list to
 * showOffers, which chooses the screen state.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.util.List;

import no.dravanor.loyaltyapp.components.identity.session.Navigator;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.offers.api.interactors.LikeOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.SendOffersClickedInteractor;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersCollectionRRO;
import no.dravanor.loyaltyapp.components.offers.tools.OfferPreferences;
import no.dravanor.loyaltyapp.components.offers.tools.OffersAnalyticsReporter;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FilterItem;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FilterType;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager;
import shared.loyalty.core.app.network.errors.ApiError;
import shared.loyalty.core.app.offers.OffersConfig;

public final class OffersPresenter
{
	/**
	 * Null before attachView and after detachView; it is read afresh before each use because
	 * callbacks may run after it changes.
	 */
	private OffersView view;
	/**
	 * Last page that loaded successfully; it starts at 0 and drives loadNextPage.
	 */
	private int page;
	private final OffersAnalyticsReporter analyticsManager;
	private final OfferPreferences prefsRepository;
	private final OffersConfig config;
	private final CompositeDisposable disposables;
	private final SessionProvider sessionProvider;
	private final PostLogoutOperation postLogoutOperation;
	private final LikeOfferInteractor likeOfferInteractor;
	private final SendOffersClickedInteractor offersClickedInteractor;
	private final OffersRepository offersRepository;
	private final FiltersManager filtersManager;
	private final Navigator navigator;

	public OffersPresenter(SendOffersClickedInteractor sendOffersClickedInteractor, OfferPreferences offerPreferences, PostLogoutOperation postLogoutOperation, OffersRepository offersRepository, LikeOfferInteractor likeOfferInteractor, FiltersManager filtersManager, SessionProvider sessionProvider, Navigator navigator, OffersAnalyticsReporter analyticsManager, OffersConfig config)
	{
		Intrinsics.checkNotNullParameter(sendOffersClickedInteractor, "sendOffersClickedInteractor");
		Intrinsics.checkNotNullParameter(offerPreferences, "prefsRepository");
		Intrinsics.checkNotNullParameter(postLogoutOperation, "postLogoutOperation");
		Intrinsics.checkNotNullParameter(offersRepository, "offersRepository");
		Intrinsics.checkNotNullParameter(likeOfferInteractor, "likeOfferInteractor");
		Intrinsics.checkNotNullParameter(filtersManager, "filtersManager");
		Intrinsics.checkNotNullParameter(sessionProvider, "sessionProvider");
		Intrinsics.checkNotNullParameter(navigator, "navigator");
		Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");
		Intrinsics.checkNotNullParameter(config, "config");
		this.offersClickedInteractor = sendOffersClickedInteractor;
		this.prefsRepository = offerPreferences;
		this.postLogoutOperation = postLogoutOperation;
		this.offersRepository = offersRepository;
		this.likeOfferInteractor = likeOfferInteractor;
		this.filtersManager = filtersManager;
		this.sessionProvider = sessionProvider;
		this.navigator = navigator;
		this.analyticsManager = analyticsManager;
		this.config = config;
		// Owns every subscription made here; detachView clears it instead of disposing it, so the
		// presenter can be attached again.
		this.disposables = new CompositeDisposable();
	}

	/**
	 * Page 1 reloads with the loading state shown.
	 */
	private final void refreshOffers()
	{
		this.reloadFirstPage(true);
	}

	public final void onOfferClicked(int offerId, boolean animate)
	{
		// Tracked before the login check, so clicks by logged-out users are counted too.
		this.analyticsManager.trackOfferDetail(String.valueOf(offerId));
		if(this.sessionProvider.getUser() == null)
		{
			this.navigator.openLogin();
			return;
		}
		// The click report is sent together with the current filter, tags, shops and search query,
		// and nothing waits for it: failures are only logged, and the details open right away.
		DisposableKt.plusAssign(this.disposables, SubscribersKt.subscribeBy(this.offersClickedInteractor.addClickedOfferAndSend(offerId, this.filtersManager.getSelectedFilter(), this.filtersManager.getSelectedItems(FilterType.TAGS), this.filtersManager.getSelectedItems(FilterType.SHOPS), this.filtersManager.getSearchQuery()), ClickErrorLogger.instance, () -> Unit.INSTANCE));
		OffersView offersView = this.view;
		if(offersView != null)
		{
			offersView.openOfferDetails(offerId, animate);
		}
		return;
	}

	public final void loadOffers()
	{
		this.analyticsManager.flushSession();
		// With cached data, the cached collections fill the filter bar and page 1 reloads without
		// the loading state, so the current list stays visible.
		if(this.offersRepository.hasCachedOffers())
		{
			OffersView offersView = this.view;
			if(offersView != null)
			{
				offersView.setFiltersItems(this.offersRepository.getCachedCollections());
			}
			this.reloadFirstPage(false);
		}
		else
		{
			// Without a cache, collections are fetched first, and their result decides whether
			// page 1 loads.
			this.loadInitialOffers();
		}
		return;
	}

	public final void attachView(OffersView offersView)
	{
		Intrinsics.checkNotNullParameter(offersView, "view");
		this.view = offersView;
		// Each filter emission, received on the main thread, reloads page 1 with the loading state
		// and updates the indicator; the emitted list itself is not used.
		Disposable disposable = this.filtersManager.showFilters().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FilterItem>>()
		{
			@Override
			public final void accept(List<FilterItem> list)
			{
				refreshOffers();
				OffersView currentView = OffersPresenter.this.view;
				if(currentView != null)
				{
					currentView.setFiltersIndicator(hasFilters());
				}
				return;
			}
		});
		Intrinsics.checkNotNullExpressionValue(disposable, "filtersManager.showFilte\u2026cted())\n                }");
		DisposableKt.plusAssign(this.disposables, disposable);
		// The initial view state comes from stored preferences and the current filters.
		offersView.setGridSize(this.prefsRepository.getGridSize());
		offersView.setFiltersIndicator(this.hasFilters());
		offersView.setLikedFilterChecked(this.prefsRepository.getLikedFilter());
		return;
	}

	public final void clearFilters()
	{
		this.prefsRepository.setLikedFilter(false);
		OffersView offersView = this.view;
		if(offersView != null)
		{
			offersView.setLikedFilterChecked(false);
		}
		// resetFilters reloads page 1, so no separate reload is needed here.
		this.resetFilters();
		return;
	}

	public final void detachView()
	{
		// Analytics are flushed before the subscriptions are cleared and the view is released.
		this.analyticsManager.flush();
		// Cancels pending loads and like requests, so their callbacks do not run after detach.
		this.disposables.clear();
		this.view = null;
		return;
	}

	public final void loadNextPage()
	{
		// No loading state, so paging keeps the current list on screen.
		this.loadPage(this.page + 1, false);
		return;
	}

	public final void setGridSize(int i)
	{
		this.prefsRepository.setGridSize(i);
		OffersView offersView = this.view;
		if(offersView != null)
		{
			offersView.setGridSize(i);
		}
		return;
	}

	public final void resetFilters()
	{
		this.filtersManager.reset();
		OffersView offersView = this.view;
		if(offersView != null)
		{
			offersView.setFiltersIndicator(this.hasFilters());
		}
		// When a collection is required but none is selected, the list scrolls back to the top.
		if(this.config.isCollectionRequired() && this.filtersManager.getSelectedFilter() == null)
		{
			offersView = this.view;
			if(offersView != null)
			{
				offersView.scrollToPosition(0);
			}
		}
		this.reloadFirstPage(true);
		return;
	}

	public final void applyFilter(Integer num)
	{
		// Null clears the selection and is not tracked; any id is tracked as an offer view.
		if(num != null)
		{
			int intValue = num.intValue();
			this.analyticsManager.trackOfferView(intValue);
		}
		this.filtersManager.setSelectedFilter(num);
		this.reloadFirstPage(true);
		return;
	}

	public final void openIfLoggedIn()
	{
		// Logged-out users get the login screen instead of the content.
		if(this.sessionProvider.getUser() == null)
		{
			this.navigator.openLogin();
			return;
		}
		OffersView offersView = this.view;
		if(offersView != null)
		{
			offersView.openContent();
		}
		return;
	}

	public final void toggleLike(final int offerId, final boolean liked)
	{
		OffersView offersView = this.view;
		if(offersView != null)
		{
			// Optimistic update: the view shows the new state before the request completes.
			offersView.updateLikeState(offerId, liked);
		}
		CompositeDisposable compositeDisposable = this.disposables;
		Completable completable = this.likeOfferInteractor.toggleLikeState(offerId, liked);
		final class LikeSaved extends Lambda<Unit> implements Function0<Unit>
		{
			LikeSaved()
			{
				super(0);
			}

			@Override
			public Unit invoke()
			{
				perform();
				return Unit.INSTANCE;
			}

			public final void perform()
			{
				// On success the repository copy is updated and page 1 reloads with the loading
				// state.
				OffersPresenter.this.offersRepository.setOfferLiked(offerId, liked);
				OffersPresenter.this.reloadFirstPage(true);
				return;
			}
		}
		LikeSaved onComplete = new LikeSaved();
		final class LikeFailed extends Lambda<Unit> implements Function1<Throwable, Unit>
		{
			LikeFailed()
			{
				super(1);
			}

			public final void handle(java.lang.Throwable th)
			{
				Intrinsics.checkNotNullParameter(th, "it");
				OffersView currentView = OffersPresenter.this.view;
				if(currentView != null)
				{
					// On failure the view reverts to the opposite of the requested state, so liked
					// true goes back to false; then an error is shown.
					currentView.updateLikeState(offerId, !liked);
				}
				currentView = OffersPresenter.this.view;
				if(currentView != null)
				{
					currentView.showLikeError();
				}
				return;
			}

			@Override
			public Unit invoke(java.lang.Throwable th)
			{
				handle(th);
				return Unit.INSTANCE;
			}
		}
		DisposableKt.plusAssign(compositeDisposable, SubscribersKt.subscribeBy(completable, new LikeFailed(), onComplete));
		return;
	}

	public final void setEnabledFilter(boolean enabled)
	{
		// The liked filter needs a logged-in user; otherwise login opens and nothing changes.
		if(this.sessionProvider.getUser() == null)
		{
			this.navigator.openLogin();
			return;
		}
		this.prefsRepository.setLikedFilter(enabled);
		OffersView offersView = this.view;
		if(offersView != null)
		{
			offersView.setLikedFilterChecked(enabled);
		}
		if(enabled)
		{
			// Turning the liked filter on drops any selected collection.
			this.filtersManager.setSelectedFilter(null);
		}
		else if(this.config.isCollectionRequired() && this.filtersManager.getSelectedFilter() == null)
		{
			offersView = this.view;
			if(offersView != null)
			{
				offersView.scrollToPosition(0);
			}
		}
		this.reloadFirstPage(true);
		// The analytics session starts or ends only after the reload is requested.
		if(enabled)
		{
			this.analyticsManager.startSession();
		}
		else
		{
			this.analyticsManager.endSession();
		}
		return;
	}

	private final void reloadFirstPage(boolean showLoading)
	{
		this.loadPage(1, showLoading);
		return;
	}

	/**
	 * Requests one page from the repository and routes the outcome: errors go to handleError and
	 * lists go to showOffers.
	 */
	private final void loadPage(final int page, boolean showLoading)
	{
		if(showLoading)
		{
			OffersView offersView = this.view;
			if(offersView != null)
			{
				offersView.setViewState(ViewState.LOADING);
			}
		}
		// Forwards load errors to handleError; the name, owner and signature methods only describe
		// that target for Kotlin reflection.
		final class PageErrorHandler extends FunctionReference implements Function1
		{
			PageErrorHandler(OffersPresenter presenter)
			{
				super(1, presenter);
			}

			@Override
			public final String getName()
			{
				return "handleRequestError";
			}

			@Override
			public final KDeclarationContainer getOwner()
			{
				return Reflection.getOrCreateKotlinClass(OffersPresenter.class);
			}

			@Override
			public Unit invoke(java.lang.Object th)
			{
				handleRequestError((java.lang.Throwable) th);
				return Unit.INSTANCE;
			}

			@Override
			public final String getSignature()
			{
				return "handleRequestError(Ljava/lang/Throwable;)V";
			}

			public final void handleRequestError(java.lang.Throwable th)
			{
				Intrinsics.checkNotNullParameter(th, "p1");
				((OffersPresenter) this.receiver).handleError(th);
				return;
			}
		}
		final class PageLoaded extends Lambda<Unit> implements Function1<List<? extends OfferRRO>, Unit>
		{
			PageLoaded()
			{
				super(1);
			}

			public final void onSuccess(java.util.List<OfferRRO> list)
			{
				Intrinsics.checkNotNullParameter(list, "it");
				// The page number is stored only on success, so after a failed request for page 3
				// the field stays 2 and the next loadNextPage asks for page 3 again.
				OffersPresenter.this.page = page;
				OffersPresenter.this.showOffers(page, list);
				return;
			}

			@Override
			public Unit invoke(List<? extends OfferRRO> list)
			{
				onSuccess((List) list);
				return Unit.INSTANCE;
			}
		}
		DisposableKt.plusAssign(this.disposables, SubscribersKt.subscribeBy(this.offersRepository.fetchOffers(page), new PageErrorHandler(this), new PageLoaded()));
		return;
	}

	private final void handleError(java.lang.Throwable th)
	{
		OffersView offersView;
		// Unauthorized shows the login-required message and runs the post-logout operation; any
		// other error drops the repository cache and shows the error state.
		if(th instanceof ApiError.Unauthorized)
		{
			offersView = this.view;
			if(offersView != null)
			{
				offersView.showLoginRequired();
			}
			this.postLogoutOperation.execute();
		}
		else
		{
			this.offersRepository.clearCache();
			offersView = this.view;
			if(offersView != null)
			{
				offersView.setViewState(ViewState.ERROR);
			}
		}
		return;
	}

	private final boolean hasFilters()
	{
		// True for a selected filter or for non-empty search text or query; showOffers checks the
		// liked filter separately.
		return this.filtersManager.isFilterApplied() || this.filtersManager.getSearchText().length() > 0 || this.filtersManager.getSearchQuery().length() > 0;
	}

	private final void loadInitialOffers()
	{
		OffersView offersView = this.view;
		if(offersView != null)
		{
			offersView.setViewState(ViewState.LOADING);
		}
		// Same forwarding as in loadPage, here for the collections request.
		final class CollectionsErrorHandler extends FunctionReference implements Function1
		{
			CollectionsErrorHandler(OffersPresenter presenter)
			{
				super(1, presenter);
			}

			@Override
			public final String getName()
			{
				return "handleRequestError";
			}

			@Override
			public final KDeclarationContainer getOwner()
			{
				return Reflection.getOrCreateKotlinClass(OffersPresenter.class);
			}

			@Override
			public Unit invoke(java.lang.Object th)
			{
				handleRequestError((java.lang.Throwable) th);
				return Unit.INSTANCE;
			}

			@Override
			public final String getSignature()
			{
				return "handleRequestError(Ljava/lang/Throwable;)V";
			}

			public final void handleRequestError(java.lang.Throwable th)
			{
				Intrinsics.checkNotNullParameter(th, "p1");
				((OffersPresenter) this.receiver).handleError(th);
				return;
			}
		}
		final class CollectionsLoaded extends Lambda<Unit> implements Function1<List<? extends OffersCollectionRRO>, Unit>
		{
			CollectionsLoaded()
			{
				super(1);
			}

			public final void onSuccess(java.util.List<OffersCollectionRRO> list)
			{
				Intrinsics.checkNotNullParameter(list, "it");
				OffersView currentView = OffersPresenter.this.view;
				if(currentView != null)
				{
					currentView.setFiltersItems(list);
				}
				// When a collection is required and some exist, no offers are requested here; the
				// list only scrolls to the top, and a later applyFilter call loads them. With no
				// collections returned, page 1 loads as usual.
				if(OffersPresenter.this.config.isCollectionRequired() && !list.isEmpty())
				{
					currentView = OffersPresenter.this.view;
					if(currentView != null)
					{
						currentView.scrollToPosition(0);
					}
				}
				else
				{
					OffersPresenter.this.reloadFirstPage(true);
				}
				return;
			}

			@Override
			public Unit invoke(List<? extends OffersCollectionRRO> list)
			{
				onSuccess((List) list);
				return Unit.INSTANCE;
			}
		}
		// Collections are fetched before any offers, so the filter bar is filled first.
		DisposableKt.plusAssign(this.disposables, SubscribersKt.subscribeBy(this.offersRepository.fetchCollections(false), new CollectionsErrorHandler(this), new CollectionsLoaded()));
		return;
	}

	private final void showOffers(int page, List<OfferRRO> list)
	{
		OffersView offersView;
		// A full page means more offers may follow.
		boolean hasMore = list.size() == 32;
		// Page 1 replaces the list, and later pages are appended even when empty. With 32 results
		// hasMore is true and with 31 it is false; if exactly 32 offers exist, the next request
		// returns 0, appends nothing and ends paging.
		if(page == 1)
		{
			if(!list.isEmpty())
			{
				offersView = this.view;
				if(offersView != null)
				{
					Integer selectedFilter = this.filtersManager.getSelectedFilter();
					// When no filter is selected, the view receives -1.
					offersView.setSelectedFilter(selectedFilter == null ? Integer.valueOf(-1) : selectedFilter);
				}
				offersView = this.view;
				if(offersView != null)
				{
					offersView.setOffers(list, hasMore);
				}
				offersView = this.view;
				if(offersView == null)
				{
					return;
				}
				offersView.setViewState(ViewState.CONTENT);
				return;
			}
			// An empty first page becomes NO_FILTER_RESULTS when search or collection filters are
			// active or the liked filter is on, and EMPTY otherwise.
			if(this.hasFilters())
			{
				offersView = this.view;
				if(offersView == null)
				{
					return;
				}
				offersView.setViewState(ViewState.NO_FILTER_RESULTS);
				return;
			}
			if(!this.prefsRepository.getLikedFilter())
			{
				offersView = this.view;
				if(offersView == null)
				{
					return;
				}
				offersView.setViewState(ViewState.EMPTY);
				return;
			}
			offersView = this.view;
			if(offersView == null)
			{
				return;
			}
			offersView.setViewState(ViewState.NO_FILTER_RESULTS);
			return;
		}
		offersView = this.view;
		if(offersView != null)
		{
			offersView.appendOffers(list, hasMore);
		}
		return;
	}
}
