// Stand-in for the PPScale body-composition scale SDK (not served here): the phone's Bluetooth switch.
package com.peng.ppscale.business.state;

public enum PPBleSwitchState {
    PPBleSwitchStateOff,
    PPBleSwitchStateOn
}
