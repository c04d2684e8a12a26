// Stand-in for the smable3 watch SDK (not served here): what a command does with its key.
package com.valrevia.smable3;

public enum BleKeyFlag {
    READ,
    DELETE
}
