package no.dravanor.loyaltyapp.components.offers.tools.display;

/**
 * Each get() builds a new mapper; no instance is shared.
 */
public enum OfferDisplayMapperFactory implements d.b.b_2<OfferDisplayMapper> {
    INSTANCE;

    public static d.b.b_2<OfferDisplayMapper> getInstance() {
        return OfferDisplayMapperFactory.INSTANCE;
    }

    @Override
    public OfferDisplayMapper get() {
        return new OfferDisplayMapper();
    }
}
