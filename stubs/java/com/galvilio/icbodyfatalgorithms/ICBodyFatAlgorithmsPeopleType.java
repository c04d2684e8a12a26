// Stand-in for the galvilio ICBodyFatAlgorithms library (not served here): the kind of person, by number.
package com.galvilio.icbodyfatalgorithms;

public enum ICBodyFatAlgorithmsPeopleType {
    Normal;

    // The constant with this number (its ordinal), or the first one for an unknown number.
    public static ICBodyFatAlgorithmsPeopleType valueOf(int value) {
        ICBodyFatAlgorithmsPeopleType[] all = values();
        return value >= 0 && value < all.length ? all[value] : all[0];
    }
}
