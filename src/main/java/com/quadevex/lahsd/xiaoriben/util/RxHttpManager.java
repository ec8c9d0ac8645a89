package com.quadevex.lahsd.xiaoriben.util;

import android.app.Application;

import com.quadevex.lahsd.xiaoriben.entity.ApiConfig;

import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up RxHttp: requests go to ApiConfig.baseUrl, or to the system property api.baseUrl when it
 * is set (a local server in tests).
 */
public class RxHttpManager {

    public static void init(Application context) {
        // The property is read once, here, so it must be set before init runs.
        RxHttp.init(System.getProperty("api.baseUrl", ApiConfig.baseUrl), 10000);
    }
}
