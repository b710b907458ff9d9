/*
 * Shows one offer's texts, image, usage and expiration, reading the offer from AppRepository by
 * the id in its intent and tracking the page view. The offers list starts it through createIntent.
 * The texts come from the details schema through OfferDisplayMapperFactory, and each goes through
 * TextViewExtensions.setTextOrHide with GONE as the state it hides to. The image is tinted by the
 * offer's usable flag.
 */
package no.dravanor.loyaltyapp.components.offers.views.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import com.zenronix.loyaltyapp.app.injection.components.AppComponent;

import lib.loyalty.app.offers.base.di.OffersModule;
import no.dravanor.loyaltyapp.components.offers.R;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.SizeType;
import no.dravanor.loyaltyapp.components.offers.tools.OffersAnalyticsReporter;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplay;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayMapperFactory;
import no.dravanor.loyaltyapp.components.offers.tools.formatting.ImageLoader;
import no.dravanor.loyaltyapp.components.offers.tools.formatting.OfferTextHelper;
import no.dravanor.loyaltyapp.components.offers.tools.formatting.TextViewExtensions;

/**
 * One offer of the list, taken from the app's cache by id. When the list opened it with a shared
 * element, the thumbnail shows first and the original image follows the transition.
 */
public final class OfferDetailsActivity extends AppCompatActivity {
    private static final String EXTRA_OFFER_ID = "offer_id";
    private static final String EXTRA_ANIMATE = "animate";

    /**
     * Set before the offer lookup, so onDestroy can flush it even when the screen finishes early.
     */
    private OffersAnalyticsReporter analytics;

    /**
     * The offers list passes animate as true when the tapped image serves as the shared element of
     * the transition.
     */
    public static Intent createIntent(Context context, int offerId, boolean animate) {
        return new Intent(context, OfferDetailsActivity.class)
                .putExtra(EXTRA_OFFER_ID, offerId)
                .putExtra(EXTRA_ANIMATE, animate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent core = OffersModule.coreComponent(getApplication());
        analytics = core.offersAnalyticsReporter();
        // A missing extra gives -1, which goes to the cache like any other id.
        int offerId = getIntent().getIntExtra(EXTRA_OFFER_ID, -1);
        OfferRRO offer = core.appRepository().getOffer(offerId);
        // An id the cache does not hold closes the screen before any layout is set or any page
        // view is tracked.
        if (offer == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_offer_details);
        analytics.trackOfferPageView(offerId);

        OfferDisplay display = OfferDisplayMapperFactory.getInstance().get().toDetailsDisplay(offer);
        TextViewExtensions.setTextOrHide(findViewById(R.id.offer_details_caption), display.getCaption(), View.GONE);
        TextViewExtensions.setTextOrHide(findViewById(R.id.offer_details_header), display.getHeader(), View.GONE);
        TextViewExtensions.setTextOrHide(findViewById(R.id.offer_details_body), display.getBody(), View.GONE);
        TextViewExtensions.setTextOrHide(findViewById(R.id.offer_details_usage), OfferTextHelper.getUsageText(offer, this), View.GONE);
        TextViewExtensions.setTextOrHide(findViewById(R.id.offer_details_expiration), OfferTextHelper.getExpirationText(offer, this), View.GONE);

        ImageView image = findViewById(R.id.offer_details_image);
        // Either URL is null when the offer has no file or no URL for that size.
        String thumbnail = offer.imageUrl(SizeType.THUMBNAIL);
        String original = offer.imageUrl(SizeType.ORIGINAL);
        if (getIntent().getBooleanExtra(EXTRA_ANIMATE, false)) {
            // The enter transition is postponed, and nothing else in this method starts it again,
            // so that is left to loadImage, which is given this activity along with both URLs.
            supportPostponeEnterTransition();
            ImageLoader.loadImage(image, thumbnail, original, this);
        } else {
            // Without the animation the original size loads at once, with the placeholder shown
            // until it arrives.
            Picasso.with(this).load(original).placeholder(R.drawable.ic_offers_placeholder).into(image);
        }
        // Only the server's usable flag picks colour or grayscale; expiry and uses left are not
        // looked at here.
        if (offer.getUsage().getUsable()) ImageLoader.restoreColor(image);
        else ImageLoader.applyGrayscale(image);
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including the early finish for a missing offer.
        analytics.flush();
        super.onDestroy();
    }
}
