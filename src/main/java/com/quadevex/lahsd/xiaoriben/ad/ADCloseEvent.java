/*
 * Data-free event that AdActivity and AdFragment treat as a video ad closing.
 */
package com.quadevex.lahsd.xiaoriben.ad;

public class ADCloseEvent {
    public ADCloseEvent(){}
}
