package com.pelnovio.util;

import java.util.regex.Pattern;

/**
 * Price text for speech and the car licence check.
 */
public final class StringUtils {

    /** A province abbreviation, a letter, then five or six letters or digits. */
    private static final Pattern CAR_LICENCE = Pattern.compile("[\\u4e00-\\u9fa5][A-Za-z][A-Za-z0-9]{5,6}");

    private StringUtils() {
    }

    /**
     * The price as a plain number ("1200.0" gives "1200"); null gives "".
     */
    public static String formatPrice(String price) {
        return PriceFormatter.formatNumber(price);
    }

    /**
     * A whole plate: province abbreviation followed by the number.
     */
    public static boolean isValidCarLicence(String licence) {
        return licence != null && CAR_LICENCE.matcher(licence).matches();
    }
}
