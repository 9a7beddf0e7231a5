// Stand-in for Google Play Games' real-time multiplayer: in-process rooms, auto-match, invitations and reliable messages.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.PlayGamesService;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.function.Consumer;

/**
 * Keeps every room in static maps of this process and sends each callback through the main looper.
 * Unlike the real service, auto-matching uses only the minimum count, and a room connects only
 * once every seat has joined. Auto-matching, connecting, peer-invited, peer-joined, peer-declined,
 * peers-connected, peers-disconnected and P2P events are never sent.
 */
public class RealTimeMultiplayer {
    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    private static final int OK = GamesStatusCodes.STATUS_OK;
    private static final int JOINED = Participant.STATUS_JOINED;

    private static class Seat {
        String mPlayer, mInvitationId;
        int mStatus;
        RoomConfig mConfig;
    }

    private static class Table {
        String mId;
        int mSize;
        boolean mAuto;
        ArrayList<Seat> mSeats = new ArrayList<>();
    }

    private static final LinkedHashMap<String, Table> sRooms = new LinkedHashMap<>();
    private static final HashMap<String, OnInvitationReceivedListener> sInvitationListeners = new HashMap<>();
    private static int sNextId = 0;

    public static void reset() {
        sRooms.clear();
        sInvitationListeners.clear();
        sNextId = 0;
    }

    // For Invitations.registerInvitationListener: all the state is kept here.
    public static void setInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
        sInvitationListeners.put(player(client), listener);
    }

    public void create(GoogleApiClient client, RoomConfig config) {
        if (!client.isConnected()) {
            post(() -> config.mUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED, null));
            return;
        }
        String player = client.getCurrentPlayerId();
        // Reads only the minimum count and ignores the maximum, unlike the real service, which
        // matches within both.
        int autoPlayers = config.mAutoMatch == null ? 0 : config.mAutoMatch.getInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS);
        Table table = null;
        for (Table t : sRooms.values()) {
            if (config.mInvitees.isEmpty() && autoPlayers > 0 && t.mAuto && t.mSeats.size() < t.mSize
                    && seat(t, player) == null) {
                table = t;
                break;
            }
        }
        if (table == null) {
            table = new Table();
            table.mId = "room_" + ++sNextId;
            table.mAuto = autoPlayers > 0;
            table.mSize = 1 + config.mInvitees.size() + autoPlayers;
            sRooms.put(table.mId, table);
        }
        Seat me = new Seat();
        me.mPlayer = player;
        me.mConfig = config;
        table.mSeats.add(me);
        for (String invitee : config.mInvitees) {
            Seat s = new Seat();
            s.mPlayer = invitee;
            s.mStatus = Participant.STATUS_INVITED;
            s.mInvitationId = "inv_" + ++sNextId;
            table.mSeats.add(s);
        }
        seatJoined(table, me, true);
        for (Seat s : table.mSeats) {
            OnInvitationReceivedListener l = sInvitationListeners.get(s.mPlayer);
            Invitation invitation = new Invitation(s.mInvitationId);
            if (s.mInvitationId != null && l != null) {
                post(() -> l.onInvitationReceived(invitation));
            }
        }
    }

    public void join(GoogleApiClient client, RoomConfig config) {
        for (Table t : sRooms.values()) {
            Seat s = seat(t, client.getCurrentPlayerId());
            if (s != null && s.mInvitationId != null && s.mInvitationId.equals(config.mInvitationId)) {
                s.mInvitationId = null;
                s.mConfig = config;
                seatJoined(t, s, false);
                return;
            }
        }
        int status = client.isConnected() ? 1 /* internal error */ : GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED;
        post(() -> config.mUpdateListener.onJoinedRoom(status, null));
    }

    public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
        String player = player(client);
        post(() -> listener.onLeftRoom(OK, roomId));
        Table t = sRooms.get(roomId);
        Seat leaver = t == null ? null : seat(t, player);
        if (leaver == null) {
            return;
        }
        t.mSeats.remove(leaver);
        removeInvitation(leaver);
        ArrayList<Seat> joined = new ArrayList<>();
        for (Seat s : t.mSeats) {
            if (s.mStatus == JOINED) {
                joined.add(s);
            }
        }
        if (joined.isEmpty()) {
            for (Seat s : t.mSeats) {
                removeInvitation(s);
            }
            sRooms.remove(roomId);
            return;
        }
        Room room = room(t);
        for (Seat s : joined) {
            status(s, l -> l.onPeerLeft(room, Collections.singletonList(pid(player))));
        }
        if (t.mSeats.size() == 1) {
            status(joined.get(0), l -> l.onDisconnectedFromRoom(room));
            sRooms.remove(roomId);
        }
    }

    /**
     * Never calls the callback, unlike the real API, which reports each delivery through it; a
     * token is still returned.
     */
    public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback,
            byte[] messageData, String roomId, String recipientParticipantId) {
        String player = player(client);
        Table t = sRooms.get(roomId);
        if (t == null || seat(t, player) == null) {
            return -1;
        }
        for (Seat s : t.mSeats) {
            if (s.mStatus == JOINED && pid(s.mPlayer).equals(recipientParticipantId)) {
                RealTimeMessage message = new RealTimeMessage(messageData.clone());
                RealTimeMessageReceivedListener l = s.mConfig.mMessageListener;
                int token = ++sNextId;
                if (l != null) {
                    post(() -> l.onRealTimeMessageReceived(message));
                }
                return token;
            }
        }
        return -1;
    }

    /**
     * Ignores minPlayers and maxPlayers; getWaitingRoomIntent below ignores its room and
     * minParticipantsToStart.
     */
    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
        player(client);
        return new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS");
    }

    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
        player(client);
        return new Intent("com.google.android.gms.games.SHOW_WAITING_ROOM");
    }

    private static void seatJoined(Table t, Seat joiner, boolean created) {
        joiner.mStatus = JOINED;
        Room room = room(t);
        RoomUpdateListener l = joiner.mConfig.mUpdateListener;
        post(() -> {
            if (created) {
                l.onRoomCreated(OK, room);
            } else {
                l.onJoinedRoom(OK, room);
            }
        });
        int joined = 0;
        for (Seat s : t.mSeats) {
            joined += s.mStatus == JOINED ? 1 : 0;
        }
        if (joined < t.mSize) {
            return;
        }
        for (Seat s : t.mSeats) {
            status(s, x -> x.onConnectedToRoom(room));
            post(() -> s.mConfig.mUpdateListener.onRoomConnected(OK, room));
        }
    }

    private static void removeInvitation(Seat s) {
        OnInvitationReceivedListener l = sInvitationListeners.get(s.mPlayer);
        String invitationId = s.mInvitationId;
        if (invitationId != null && l != null) {
            post(() -> l.onInvitationRemoved(invitationId));
        }
    }

    private static Room room(Table t) {
        ArrayList<Participant> participants = new ArrayList<>();
        for (Seat s : t.mSeats) {
            participants.add(new Participant(pid(s.mPlayer), s.mStatus, s.mPlayer));
        }
        return new Room(t.mId, participants);
    }

    private static Seat seat(Table t, String player) {
        for (Seat s : t.mSeats) {
            if (s.mPlayer.equals(player)) {
                return s;
            }
        }
        return null;
    }

    private static String pid(String player) {
        return "p_" + player;
    }

    private static String player(GoogleApiClient client) {
        return PlayGamesService.player(client);
    }

    private static void status(Seat s, Consumer<RoomStatusUpdateListener> call) {
        RoomStatusUpdateListener l = s.mConfig.mStatusListener;
        if (l != null) {
            post(() -> call.accept(l));
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
