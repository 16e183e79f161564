/*
 * Listener stored in IntAdManager.m_callBack by showIntAd, for close, click and display events.
 */
package com.telsanor.shelln.coren;

public interface IntAdCallBack {
    void onClosed();
    void onClicked();
    void onDisplayed();
}
