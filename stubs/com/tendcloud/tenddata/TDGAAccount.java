// Stand-in for the TalkingData game analytics SDK, which no registry here serves: only the members
// that this library calls. It sends nothing; it records each call in logcat under the tag
// "TalkingDataGA".
package com.tendcloud.tenddata;

public class TDGAAccount {
    private final String m_accountId;

    private TDGAAccount(String accountId) {
        m_accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.record("TDGAAccount.setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setLevel(int level) {
        TalkingDataGA.record("TDGAAccount.setLevel " + m_accountId + " " + level);
    }
}
