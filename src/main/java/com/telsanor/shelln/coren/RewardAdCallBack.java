package com.telsanor.shelln.coren;

/**
 * Rewarded-video events. showRwAd keeps the callback in RewardAdManager.m_callBack, replacing any
 * earlier one.
 */
public interface RewardAdCallBack {
    void onVideoAdClosed();
    void onVideoAdClicked();
    void onVideoAdDisplayed();
    void onVideoAdReward();
}
