// Stand-in for the smable3 watch SDK (not served here): a kind of watch data this app doesn't read.
package com.valrevia.smable3.entity;

public class BleWorkout2 {
}
