// Stand-in for the PPScale body-composition scale SDK (not served here): the user's sex.
package com.peng.ppscale.vo;

public enum PPUserGender {
    PPUserGenderFemale,
    PPUserGenderMale
}
