package com.pelnovio.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Display forms of prices and other numbers, and the mobile number check.
 */
public final class PriceFormatter {

    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    private PriceFormatter() {
    }

    /**
     * A number without a useless fraction: "12.0" gives "12", "9.60" gives "9.6". Null gives "",
     * and text that is no number comes back unchanged.
     */
    public static String formatNumber(String number) {
        if (number == null) return "";
        try {
            double value = Double.parseDouble(number.trim());
            return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * An 11-digit mobile number.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
