package com.pelnovio.xhey;

/**
 * Phone numbers the app dials.
 */
public final class PhoneNumbers {

    /** The customer service line, written as the contact text shows it (12 characters). */
    public static final String SERVICE_PHONE = "400-000-0000";

    private PhoneNumbers() {
    }
}
