/*
 * Holds no interpolator IDs; the private constructor blocks instances.
 */
package com.ixvitia.adlib;

public final class R$interpolator {

    private R$interpolator() {
    }
}
