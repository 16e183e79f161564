// Stand-in for the TalkingData game analytics SDK, which no registry here serves: only the members
// that this library calls. It sends nothing; it records each call in logcat under the tag
// "TalkingDataGA".
package com.tendcloud.tenddata;

public class TDGAItem {
    public static void onUse(String item, int itemNumber) {
        TalkingDataGA.record("TDGAItem.onUse " + item + " " + itemNumber);
    }
}
