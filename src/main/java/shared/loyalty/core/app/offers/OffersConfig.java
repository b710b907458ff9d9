/*
 * Immutable holder of one offers setting, whether a collection must be chosen; every row holder's
 * bind receives it.
 */
package shared.loyalty.core.app.offers;

/**
 * How the app shows its offers: with a required collection, the list waits until one is chosen.
 */
public final class OffersConfig {
    private final boolean collectionRequired;

    public OffersConfig(boolean collectionRequired) {
        this.collectionRequired = collectionRequired;
    }

    public boolean isCollectionRequired() {
        return collectionRequired;
    }
}
