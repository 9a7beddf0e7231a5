// Stand-in for Google Play Games' RealTimeMessage: the bytes one participant sent.
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
    private final byte[] mMessageData;

    RealTimeMessage(byte[] messageData) {
        mMessageData = messageData;
    }

    public byte[] getMessageData() {
        // No sender is kept, unlike the real message's getSenderParticipantId.
        return mMessageData;
    }
}
