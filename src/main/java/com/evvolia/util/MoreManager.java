/*
 * Stores the activity, platform, image format and market kind passed to init in instance fields.
 * They are null and zero until init runs.
 */
package com.evvolia.util;

import android.app.Activity;

public class MoreManager {

    private Activity mAct;
    private String m_strPlatform;
    private String m_strImageFormat;
    private int m_nMarketKind;

    public void init(Activity act, String platform, String imageFormat, int marketKind) {
        mAct = act;
        m_strPlatform = platform;
        m_strImageFormat = imageFormat;
        m_nMarketKind = marketKind;
    }
}
