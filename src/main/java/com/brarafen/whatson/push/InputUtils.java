package com.brarafen.whatson.push;

import android.telephony.PhoneNumberUtils;
import android.util.Patterns;

public final class InputUtils {

    public static String withHttpPrefix(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    public static String formatPhone(String phone) {
        return PhoneNumberUtils.formatNumber(phone);
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        // Counts characters after trimming, so "  abc  " has length 3 and fails.
        return password.trim().length() >= 6;
    }

}
