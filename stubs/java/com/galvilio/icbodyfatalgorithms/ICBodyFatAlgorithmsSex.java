// Stand-in for the galvilio ICBodyFatAlgorithms library (not served here): the sex the formulas take, by number.
package com.galvilio.icbodyfatalgorithms;

public enum ICBodyFatAlgorithmsSex {
    Male,
    Female;

    // The constant with this number (its ordinal), or the first one for an unknown number.
    public static ICBodyFatAlgorithmsSex valueOf(int value) {
        ICBodyFatAlgorithmsSex[] all = values();
        return value >= 0 && value < all.length ? all[value] : all[0];
    }
}
