// Stand-in for Google Play Games' Room: a snapshot of a real-time room and its participants.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {
    private final String mRoomId;
    private final ArrayList<Participant> mParticipants;

    Room(String roomId, ArrayList<Participant> participants) {
        mRoomId = roomId;
        mParticipants = participants;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public ArrayList<Participant> getParticipants() {
        return mParticipants;
    }

    /**
     * Compares display names, which this stub fills with player ids, unlike the real Room, which
     * compares players.
     */
    public String getParticipantId(String playerId) {
        for (Participant p : mParticipants) {
            if (p.getDisplayName().equals(playerId)) {
                return p.getParticipantId();
            }
        }
        return null;
    }
}
