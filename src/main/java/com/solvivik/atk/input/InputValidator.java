/*
 * Static checks for form input: emptiness, length range, full regex match, email and local phone
 * formats, and password confirmation. Each Editable overload converts its text to a String and
 * delegates, so every rule lives in the String version.
 */
package com.solvivik.atk.input;

import android.text.Editable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {
    public static boolean isEmpty(Editable input) {
        return isEmpty(input.toString());
    }

    public static boolean isEmpty(String input) {
        // Null or zero-length counts as empty, but whitespace-only text does not.
        return input == null || input.length() <= 0;
    }

    public static int checkLength(final String input, int min, int max) {
        // -1: shorter than min, 0: within [min, max], 1: longer than max
        if (input.length() < min) {
            return -1;
        }
        else if (input.length() >= min && input.length() <= max) {
            return 0;
        }
        else {
            return 1;
        }
    }

    public static int checkLength(final Editable input, int min, int max) {
        return checkLength(input.toString(), min, max);
    }

    public static boolean isValidPattern(final String input, final String pattern) {
        Pattern ptn = Pattern.compile(pattern);
        Matcher mch = ptn.matcher(input);
        // matches() requires the whole input to fit the pattern, not just a substring.
        return mch.matches();
    }

    public static boolean isValidEmail(final String input) {
        String pattern = "[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})";
        return isValidPattern(input, pattern);
    }

    public static boolean isValidEmail(final Editable input) {
        return isValidEmail(input.toString());
    }

    public static boolean isValidLocalPhoneNumber(final String input) {
        String pattern = "0[8-9][0-9]{8}";
        // ten digits: a leading 0, then 8 or 9, then eight digits 0~9
        return isValidPattern(input, pattern);
    }

    public static boolean isValidLocalPhoneNumber(final Editable input) {
        return isValidLocalPhoneNumber(input.toString());
    }

    public static boolean isConfirmPasswordMatched(final String password, final String confirmPassword) {
        return confirmPassword.equals(password);
    }

    public static boolean isConfirmPasswordMatched(final Editable password, final Editable confirmPassword) {
        return isConfirmPasswordMatched(password.toString(), confirmPassword.toString());
    }
}
