/*
 * Hosts the offers grid and hands user actions to OffersPresenter, which answers through the
 * OffersView methods below. Dagger fills the injected fields in onCreate before any view is looked
 * up, and the adapter learns once, at creation, whether a user is signed in. Paging runs through
 * EndlessScrollListener: it shows the footer and asks for the next page, and setOffers or
 * appendOffers hide the footer again and re-arm the listener while more pages exist. Search text
 * goes straight to FiltersManager; every other choice goes through the presenter.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import lib.loyalty.app.offers.base.di.OffersModule;
import lib.loyalty.app.offers.base.di.component.DaggerOffersComponent;
import lib.loyalty.app.offers.base.di.module.OffersActivityModule;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.offers.R;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OffersCollectionRRO;
import no.dravanor.loyaltyapp.components.offers.tools.EndlessScrollListener;
import no.dravanor.loyaltyapp.components.offers.tools.FiltersDialogHelper;
import no.dravanor.loyaltyapp.components.offers.tools.SpacingItemDecoration;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayMapperFactory;
import no.dravanor.loyaltyapp.components.offers.views.details.OfferDetailsActivity;
import no.dravanor.loyaltyapp.components.offers.views.offers.filters.FiltersManager;
import shared.loyalty.core.app.data.local.repository.AppRepository;
import shared.loyalty.core.app.offers.OffersConfig;

/**
 * The offers list: collections to choose, search, filters, liked-only and grid size above a
 * paged list of offers.
 */
public final class OffersActivity extends AppCompatActivity implements OffersView {
    /**
     * These four are filled by DaggerOffersComponent in onCreate; Dagger field injection needs
     * them to be non-private.
     */
    AppRepository repository;
    OffersPresenter presenter;
    SessionProvider session;
    OffersConfig config;

    private OffersAdapter adapter;
    private GridLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private RecyclerView list;
    private LinearLayout collections;
    private View loading;
    private TextView stateMessage;
    private TextView search;
    private View filtersIndicator;
    private CheckBox likedOnly;
    private Button grid;
    /**
     * The span count the presenter last set; it stays 0 until setGridSize is first called.
     */
    private int gridSize;
    /** The image of the offer last tapped, the shared element of its details. */
    private ImageView tappedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, as presenter, session and config are used right after.
        DaggerOffersComponent.builder()
                .coreComponent(OffersModule.coreComponent(getApplication()))
                .offersActivityModule(new OffersActivityModule(this))
                .build()
                .inject(this);
        setContentView(R.layout.activity_offers);
        list = findViewById(R.id.offers_list);
        collections = findViewById(R.id.offers_collections);
        loading = findViewById(R.id.offers_loading);
        stateMessage = findViewById(R.id.offers_state_message);
        search = findViewById(R.id.offers_search);
        filtersIndicator = findViewById(R.id.offers_filters_indicator);
        likedOnly = findViewById(R.id.offers_liked_only);
        grid = findViewById(R.id.offers_grid);

        // The sign-in state is read once here, so the adapter keeps the state the screen was
        // created with.
        adapter = new OffersAdapter(this, session.getUser() != null, config, OfferDisplayMapperFactory.getInstance().get(),
                (offerId, image) -> {
                    // Saved before the presenter is told, so openOfferDetails can use this image
                    // as the shared element; true asks for the animated opening.
                    tappedImage = image;
                    presenter.onOfferClicked(offerId, true);
                    return Unit.INSTANCE;
                },
                (offerId, liked) -> {
                    presenter.toggleLike(offerId, liked);
                    return Unit.INSTANCE;
                });
        // Two columns at first; setGridSize changes the span count later.
        layoutManager = new GridLayoutManager(this, 2);
        scrollListener = new EndlessScrollListener(() -> {
            // The footer shows before the request is made, so the list end shows loading at once.
            adapter.setFooterVisible(true);
            presenter.loadNextPage();
            return Unit.INSTANCE;
        });
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addItemDecoration(new SpacingItemDecoration(this, R.dimen.offers_spacing));
        list.addOnScrollListener(scrollListener);

        // Taken from the core component rather than from the injected fields.
        FiltersManager filtersManager = OffersModule.coreComponent(getApplication()).filtersManager();
        search.setOnEditorActionListener((view, actionId, event) -> {
            // The search is applied from the field's current text; returning true consumes the
            // editor action whatever key fired it.
            filtersManager.setSearchText(view.getText().toString());
            filtersManager.applySearch();
            return true;
        });
        findViewById(R.id.offers_filters).setOnClickListener(view -> FiltersDialogHelper.INSTANCE.showFiltersDialog(this));
        findViewById(R.id.offers_clear_filters).setOnClickListener(view -> presenter.clearFilters());
        // The box shows the presenter's answer: a guest is sent to login and the box stays as it was.
        likedOnly.setOnClickListener(view -> {
            boolean wanted = likedOnly.isChecked();
            // The click has already toggled the box, so it is set back at once: a box just checked
            // returns to unchecked while true goes to the presenter.
            likedOnly.setChecked(!wanted);
            presenter.setEnabledFilter(wanted);
        });
        // Switches between one and two columns; any other value, such as the initial 0, asks for
        // one.
        grid.setOnClickListener(view -> presenter.setGridSize(gridSize == 1 ? 2 : 1));

        // The view is attached before the first load so the presenter has somewhere to send its
        // answers.
        presenter.attachView(this);
        presenter.loadOffers();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void openOfferDetails(int offerId, boolean animate) {
        Intent intent = OfferDetailsActivity.createIntent(this, offerId, animate);
        // tappedImage is null until an offer is tapped, so an opening before that starts without
        // the shared-element transition.
        if (animate && tappedImage != null) {
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, tappedImage, tappedImage.getTransitionName()).toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void setFiltersItems(List<OffersCollectionRRO> collectionItems) {
        // The boxes are rebuilt from scratch on every call, so repeated calls never add
        // duplicates.
        collections.removeAllViews();
        for (OffersCollectionRRO collection : collectionItems) {
            CheckBox box = new CheckBox(this);
            box.setText(collection.getName());
            // The collection id is kept as the tag so setSelectedFilter can find this box.
            box.setTag(collection.getId());
            // A checked box sends its collection id, an unchecked one sends null.
            box.setOnClickListener(view -> presenter.applyFilter(box.isChecked() ? collection.getId() : null));
            collections.addView(box);
        }
    }

    @Override
    public void setSelectedFilter(Integer collectionId) {
        for (int i = 0; i < collections.getChildCount(); i++) {
            CheckBox box = (CheckBox) collections.getChildAt(i);
            // Only the box whose tag equals collectionId ends up checked; the tags are boxed
            // Integers, so equals compares values, and a null id unchecks every box.
            box.setChecked(box.getTag().equals(collectionId));
        }
    }

    /**
     * Without filters the search field is empty too, as clearing the filters clears the search.
     */
    @Override
    public void setFiltersIndicator(boolean hasFilters) {
        filtersIndicator.setVisibility(hasFilters ? View.VISIBLE : View.GONE);
        if (!hasFilters) search.setText("");
    }

    @Override
    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
        // Span count and adapter mode change together; notifyDataSetChanged then rebinds every row
        // for the new layout.
        layoutManager.setSpanCount(gridSize);
        adapter.setViewMode(gridSize);
        adapter.notifyDataSetChanged();
        // The button names the other mode: with one column it offers the grid, with two the list.
        grid.setText(gridSize == 1 ? R.string.offers_show_grid : R.string.offers_show_list);
    }

    @Override
    public void setLikedFilterChecked(boolean checked) {
        likedOnly.setChecked(checked);
    }

    @Override
    public void scrollToPosition(int position) {
        list.scrollToPosition(position);
    }

    @Override
    public void openContent() {
        setViewState(ViewState.CONTENT);
    }

    @Override
    public void updateLikeState(int offerId, boolean liked) {
        adapter.setOfferLiked(offerId, liked);
    }

    @Override
    public void showLikeError() {
        Toast.makeText(this, R.string.offers_like_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoginRequired() {
        Toast.makeText(this, R.string.offers_login_required, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setViewState(ViewState viewState) {
        // LOADING shows only the spinner and CONTENT only the list; every other state hides both.
        loading.setVisibility(viewState == ViewState.LOADING ? View.VISIBLE : View.GONE);
        list.setVisibility(viewState == ViewState.CONTENT ? View.VISIBLE : View.GONE);
        // Made visible first, then hidden again by the default branch for states without a
        // message, such as LOADING and CONTENT.
        stateMessage.setVisibility(View.VISIBLE);
        switch (viewState) {
            case EMPTY:
                stateMessage.setText(R.string.offers_empty);
                break;
            case NO_FILTER_RESULTS:
                stateMessage.setText(R.string.offers_no_filter_results);
                break;
            case ERROR:
                stateMessage.setText(R.string.offers_error);
                break;
            default:
                stateMessage.setVisibility(View.GONE);
        }
    }

    /**
     * A full page (hasMore) arms the scroll listener for the next one.
     */
    @Override
    public void setOffers(List<OfferRRO> offers, boolean hasMore) {
        // A page has arrived, so the footer that the scroll listener showed goes away.
        adapter.setFooterVisible(false);
        adapter.setItems(offers);
        // Without hasMore the listener is not re-armed, so reaching the end of the list asks for
        // nothing more.
        if (hasMore) scrollListener.startLoading();
    }

    @Override
    public void appendOffers(List<OfferRRO> offers, boolean hasMore) {
        adapter.setFooterVisible(false);
        // Adds to the shown items instead of replacing them, for every page after the first.
        adapter.appendItems(offers);
        if (hasMore) scrollListener.startLoading();
    }
}
