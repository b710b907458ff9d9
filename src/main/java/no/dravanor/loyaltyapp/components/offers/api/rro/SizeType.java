/*
 * Lists three image size kinds, each carrying the lowercase string that getNameValue returns.
 */
package no.dravanor.loyaltyapp.components.offers.api.rro;

public enum SizeType {
    BASE("base"),
    THUMBNAIL("thumbnail"),
    ORIGINAL("original");

    private final String nameValue;

    SizeType(String nameValue) {
        this.nameValue = nameValue;
    }

    public final String getNameValue() {
        return nameValue;
    }
}
