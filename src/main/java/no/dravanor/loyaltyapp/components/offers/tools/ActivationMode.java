/*
 * Names three activation modes as plain constants with no fields or behaviour.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

public enum ActivationMode {
    IMMEDIATE, NFC_AND_QR_CODE, QR_CODE
}
