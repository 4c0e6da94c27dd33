/*
 * Checks ApiConfig.isPhoneNumber: eleven digits starting with 1 and a second digit from 3 to 9
 * pass, while a 12 prefix, ten or twelve digits, a letter, a +86 prefix and null all fail.
 */
package com.alvavia.cointrade.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone number rule the area lookup checks before it asks the server. */
public class ApiConfigTest {

    @Test
    public void isPhoneNumberTakesElevenDigitsFrom13To19() {
        assertTrue(ApiConfig.isPhoneNumber("13805711234"));
        assertTrue(ApiConfig.isPhoneNumber("19912345678"));
        assertFalse(ApiConfig.isPhoneNumber("12805711234"));
        assertFalse(ApiConfig.isPhoneNumber("1380571123"));
        assertFalse(ApiConfig.isPhoneNumber("138057112345"));
        assertFalse(ApiConfig.isPhoneNumber("1380571123a"));
        assertFalse(ApiConfig.isPhoneNumber("+8613805711234"));
        assertFalse(ApiConfig.isPhoneNumber(null));
    }
}
