package com.miremex.e_base;

import com.miremex.library.StaticDataUtil;

/**
 * App-wide constants.
 */
public class C {

    public static final class API {
        /**
         * Base URL that endpoint names are appended to. StaticDataUtil.setMainDomain keeps it equal
         * to StaticDataUtil.getBASEURL(); classes that copy it into a field at creation keep the
         * value of that moment.
         */
        public static String API_RELEASE = StaticDataUtil.getBASEURL();
    }
}
