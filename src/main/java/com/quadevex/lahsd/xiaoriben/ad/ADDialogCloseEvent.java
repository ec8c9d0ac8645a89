/*
 * Data-free event that AdActivity and AdFragment treat as a dialog ad closing.
 */
package com.quadevex.lahsd.xiaoriben.ad;

public class ADDialogCloseEvent {
    public ADDialogCloseEvent(){}
}
