// Stand-in for Google Play Games' RoomConfig: what a create or join call asks for.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public class RoomConfig {
    RoomUpdateListener mUpdateListener;
    RoomStatusUpdateListener mStatusListener;
    RealTimeMessageReceivedListener mMessageListener;
    Bundle mAutoMatch;
    String mInvitationId;
    final ArrayList<String> mInvitees = new ArrayList<String>();

    private RoomConfig() {
    }

    /**
     * Drops exclusiveBitMask, which the real method also puts in the bundle.
     */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
        return criteria;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static final class Builder {
        private final RoomConfig mConfig = new RoomConfig();

        private Builder(RoomUpdateListener listener) {
            mConfig.mUpdateListener = listener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            mConfig.mMessageListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            mConfig.mStatusListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            mConfig.mAutoMatch = autoMatchCriteria;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            mConfig.mInvitationId = invitationId;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            mConfig.mInvitees.addAll(playerIds);
            return this;
        }

        public RoomConfig build() {
            return mConfig;
        }
    }
}
