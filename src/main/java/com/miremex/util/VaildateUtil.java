package com.miremex.util;

import java.util.regex.Pattern;

/**
 * Input checks for the login and registration forms.
 */
public class VaildateUtil {
    /** Mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean vaildateMobileNum(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }
}
