// Stand-in for IGAWorks' deferred link listener.
package com.igaworks.interfaces;

public interface DeferredLinkListener {
    void onReceiveDeeplink(String link);
}
