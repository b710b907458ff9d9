/*
 * Dagger factory as an enum singleton; each get call builds a new OfferDisplayMapper, which holds
 * no state.
 */
package no.dravanor.loyaltyapp.components.offers.tools.display;

public enum OfferDisplayMapperFactory implements dagger.internal.Factory<OfferDisplayMapper> {
    INSTANCE;

    public static dagger.internal.Factory<OfferDisplayMapper> getInstance() {
        return OfferDisplayMapperFactory.INSTANCE;
    }

    @Override
    public OfferDisplayMapper get() {
        return new OfferDisplayMapper();
    }
}
