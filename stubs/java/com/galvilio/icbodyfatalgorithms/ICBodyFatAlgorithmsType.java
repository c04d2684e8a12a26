// Stand-in for the galvilio ICBodyFatAlgorithms library (not served here): the formula set, by number.
package com.galvilio.icbodyfatalgorithms;

public enum ICBodyFatAlgorithmsType {
    Default;

    // The constant with this number (its ordinal), or the first one for an unknown number.
    public static ICBodyFatAlgorithmsType valueOf(int value) {
        ICBodyFatAlgorithmsType[] all = values();
        return value >= 0 && value < all.length ? all[value] : all[0];
    }
}
