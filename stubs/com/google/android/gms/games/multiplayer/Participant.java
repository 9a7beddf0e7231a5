// Stand-in for Google Play Games' Participant: one player's place in a room.
package com.google.android.gms.games.multiplayer;

/**
 * Keeps only an id, a status and a name, unlike the real Participant, which is an interface.
 */
public class Participant {
    public static final int STATUS_INVITED = 1;
    public static final int STATUS_JOINED = 2;

    private final String mParticipantId;
    private final int mStatus;
    private final String mDisplayName;

    public Participant(String participantId, int status, String displayName) {
        mParticipantId = participantId;
        mStatus = status;
        mDisplayName = displayName;
    }

    public String getParticipantId() {
        return mParticipantId;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
