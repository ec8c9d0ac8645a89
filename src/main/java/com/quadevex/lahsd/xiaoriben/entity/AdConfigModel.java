package com.quadevex.lahsd.xiaoriben.entity;

import java.util.Map;

/**
 * Reply of api/queryConfigByKey: result code (200 is success), the ad switch closeAd and the
 * string settings in obj.
 */
public class AdConfigModel {
    private int code;
    private int closeAd;
    /**
     * Every setting arrives as a string; callers convert the values themselves.
     */
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public Map<String, String> getObj() {
        return obj;
    }
}
