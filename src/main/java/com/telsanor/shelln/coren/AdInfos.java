package com.telsanor.shelln.coren;

/**
 * One entry of the adpara asset: m_AdPTp is the network ("1" Facebook, "2" AdMob), m_AdUTp the
 * format, m_AdPara the network's ad id; sizeTp picks the AdMob banner size.
 */
public class AdInfos {
    public String m_PosId;
    public String m_AdPTp;
    public String m_AdUTp;
    public String m_AdPara;
    public int sizeTp;
}
