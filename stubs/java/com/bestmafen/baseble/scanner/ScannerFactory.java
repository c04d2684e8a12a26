// Stand-in for the bestmafen baseble library (not served here): makes scanners.
package com.bestmafen.baseble.scanner;

public class ScannerFactory {

    public static AbsBleScanner newInstance() {
        return new AbsBleScanner() {
        };
    }
}
