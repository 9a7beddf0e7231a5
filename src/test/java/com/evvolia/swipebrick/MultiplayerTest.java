/*
 * Plays real-time multiplayer between the activity and a second signed-in client, rival, whose
 * Peer listener records what reaches it. Before each test the activity starts and signs in, and
 * rival connects and listens for invitations. match opens a quick-match waiting room and lets
 * rival auto-match into it. The tests cover the waiting room and its results, each game message as
 * the peer receives it, peer messages and leaving turned into game calls, invitations both ways,
 * and failures reported to the game. Messages are compared as Arrays.toString of zero-padded byte
 * arrays built by raw and bytes.
 */
package com.evvolia.swipebrick;

import static com.evvolia.swipebrick.swipebrickking.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.*;
import com.google.android.gms.games.multiplayer.realtime.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

// The signed-in activity against a second player ("rival") on the same Play Games stand-in.
public class MultiplayerTest extends GameTest {

    // The second player: records the messages, the leaving and connections it gets.
    static class Peer implements RoomUpdateListener, RoomStatusUpdateListener,
            RealTimeMessageReceivedListener, OnInvitationReceivedListener {
        /**
         * Keeps arrival order, so tests compare it as a whole list. Only connection, peers leaving
         * and message bodies are recorded; the other callbacks do nothing.
         */
        final List<String> got = new ArrayList<>();
        /**
         * roomId comes from creating or joining a room, and rivalLeaves needs it. invitation holds
         * the id of the latest invitation received.
         */
        String roomId, invitation;

        public void onRoomCreated(int s, Room r) { roomId = r.getRoomId(); }
        public void onJoinedRoom(int s, Room r) { roomId = r.getRoomId(); }
        public void onLeftRoom(int s, String i) { }
        public void onRoomConnected(int s, Room r) { got.add("connected"); }
        public void onRoomConnecting(Room r) { }
        public void onRoomAutoMatching(Room r) { }
        public void onPeerInvitedToRoom(Room r, List<String> l) { }
        public void onPeerDeclined(Room r, List<String> l) { }
        public void onPeerJoined(Room r, List<String> l) { }
        public void onPeerLeft(Room r, List<String> l) { got.add("left " + l); }
        public void onConnectedToRoom(Room r) { }
        public void onDisconnectedFromRoom(Room r) { }
        public void onPeersConnected(Room r, List<String> l) { }
        public void onPeersDisconnected(Room r, List<String> l) { }
        public void onP2PConnected(String i) { }
        public void onP2PDisconnected(String i) { }
        public void onRealTimeMessageReceived(RealTimeMessage m) { got.add(Arrays.toString(m.getMessageData())); }
        public void onInvitationReceived(Invitation i) { invitation = i.getInvitationId(); }
        public void onInvitationRemoved(String i) { }
    }

    private static final String LEFT = "left [p_me]"; // the peer's record of the activity leaving
    /**
     * An alias of the shared static list, so clearing it here also empties ShadowGame.calls.
     */
    private final List<String> calls = ShadowGame.calls;
    private final Peer peer = new Peer();
    private GoogleApiClient rival;

    @Before
    public void twoPlayers() {
        // send(MSG_GOOLOGIN) uses the one-argument helper below. rival is a second client with its
        // own account name, so rooms and invitations pass between the two players.
        start();
        send(MSG_GOOLOGIN);
        rival = new GoogleApiClient.Builder(act).setAccountName("rival").build();
        rival.connect();
        // This registration is what lets invitationsGoBothWays read peer.invitation.
        Games.Invitations.registerInvitationListener(rival, peer);
        idle();
    }

    /**
     * Any room rival creates or joins reports room updates, status and messages to peer.
     */
    private RoomConfig.Builder config() {
        return RoomConfig.builder(peer).setRoomStatusUpdateListener(peer).setMessageReceivedListener(peer);
    }

    private void send(int what) { send(what, 0, 0); }

    private IntentForResult next() { return shadowOf(act).getNextStartedActivityForResult(); }

    /**
     * Delivers code and data as the result of the given screen, then runs the main looper so the
     * activity finishes handling it.
     */
    private void result(IntentForResult screen, int code, Intent data) {
        shadowOf(act).receiveResult(screen.intent, code, data);
        idle();
    }

    /**
     * Carries rival's id under EXTRA_PLAYER_IDS, in the form the select-players screen returns.
     */
    private static Intent players() {
        return new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(asList("rival")));
    }

    /**
     * createAutoMatchCriteria(1, 1, 0) asks for exactly one opponent with no exclusive bit mask,
     * so rival matches into the activity's open quick-match room.
     */
    private void rivalAutoMatches() {
        Games.RealTimeMultiplayer.create(rival, config()
                .setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)).build());
        idle();
    }

    private void rivalInvitesMe() {
        Games.RealTimeMultiplayer.create(rival, config().addPlayersToInvite(new ArrayList<>(asList("me"))).build());
        idle();
    }

    private void rivalLeaves() {
        Games.RealTimeMultiplayer.leave(rival, peer, peer.roomId);
        idle();
    }

    // 20, then the rival auto-matches into its room; returns the waiting room.
    private IntentForResult match() {
        send(MSG_MULTIGAME);
        IntentForResult waiting = next();
        rivalAutoMatches();
        // Clearing after the match drops the "connected" entry, so tests see only what follows it.
        peer.got.clear();
        return waiting;
    }

    // A message's first bytes, the rest of len zero.
    private static byte[] raw(int len, int... b) {
        byte[] a = new byte[len];
        for (int i = 0; i < b.length; i++) {
            a[i] = (byte) b[i];
        }
        return a;
    }

    /**
     * Gives the same string form Peer records, so lists compare as strings. For example, bytes(14,
     * 70, 0, 0, 1, 44) is a 14-element array starting 70, 0, 0, 1, 44 followed by nine zeros.
     */
    private static String bytes(int len, int... b) { return Arrays.toString(raw(len, b)); }

    @Test
    public void quickMatchOpensTheWaitingRoomNamesTheEnemyAndOkStarts() {
        send(MSG_MULTIGAME);
        IntentForResult waiting = next();
        assertEquals("com.google.android.gms.games.SHOW_WAITING_ROOM", waiting.intent.getAction());
        assertEquals(RC_WAITING_ROOM, waiting.requestCode);
        // The enemy name is reported only once rival has joined.
        assertFalse(calls.contains("doneGooPlayEnemyName rival"));
        rivalAutoMatches();
        assertEquals(asList("connected"), peer.got);
        assertTrue(calls.contains("doneGooPlayEnemyName rival"));
        // msg(121, 1) waits for RESULT_OK from the waiting room, not merely for the connection.
        assertFalse(calls.contains(msg(121, 1)));
        result(waiting, RESULT_OK, null);
        assertTrue(calls.contains(msg(121, 1)));
    }

    @Test
    public void waitingRoomCancel30And66AndStopLeaveTheRoom() {
        // Each way out of a waiting room makes the peer record only the activity leaving. match
        // clears got beforehand, so the list is exactly [LEFT].
        result(match(), RESULT_CANCELED, null);
        assertEquals(asList(LEFT), peer.got);

        match();
        send(MSG_EXITWATINGROOM);
        assertEquals(asList(LEFT), peer.got);

        match();
        send(MSG_DISCONNECT);
        assertEquals(asList(LEFT), peer.got);
        // A disconnect also reports msg(117, 1) to the game.
        assertTrue(calls.contains(msg(117, 1)));

        // Without an idle in between, the multigame message and the exit both run in the next
        // pass, before any room callback. Rival therefore never sees a connection.
        act.mHandler.sendEmptyMessage(MSG_MULTIGAME);
        send(MSG_EXITWATINGROOM); // before the room is made: the room is left once made
        rivalAutoMatches();
        assertFalse(peer.got.contains("connected"));
        // Rival leaves the room it made, so the next match starts with no room open.
        rivalLeaves();

        match();
        // Stopping mid-room gives the peer the same bytes(13, 74) followed by leaving that
        // MSG_GAME_EXIT produces.
        controller.pause().stop();
        idle();
        assertEquals(asList(bytes(13, 74), LEFT), peer.got);
    }

    @Test
    public void gameMessagesReachThePeerAsTheActivityBuildsThem() {
        match();
        // Each send puts one message on the wire in order, 13 or 14 bytes long, with ints
        // big-endian after the first byte. Win/lose 3 and 4 become 0,0,0,3,0,0,0,4. The count 300
        // becomes 0,0,1,44 because 300 = 1*256 + 44. MSG_NATION sends 66 followed by two letters,
        // zz here.
        send(MSG_NATION);
        send(MSG_WINLOSECOUNT, 3, 4);
        send(MSG_SELECTMAP, 5, 0);
        send(MSG_GAME_STANDBY);
        send(MSG_GAME_BREAKBALLCOUNT, 300, 0);
        send(MSG_GAME_MULTIWIN);
        send(MSG_GAME_MULTILOSE);
        send(MSG_GAME_REMATCH);
        send(MSG_GAME_EXIT);
        assertEquals(asList(bytes(13, 66, 'z', 'z'), bytes(14, 67, 0, 0, 0, 3, 0, 0, 0, 4),
                bytes(14, 68, 0, 0, 0, 5), bytes(13, 69), bytes(14, 70, 0, 0, 1, 44), bytes(13, 71),
                bytes(13, 72), bytes(13, 73), bytes(13, 74), LEFT), peer.got);
    }

    @Test
    public void peerMessagesAndLeavingReachTheGame() {
        match();
        // Messages from rival reach the game as calls. The 67 message carries the big-endian ints
        // 3, 4 and 300 and comes out as doneIntMessage 67 3 4 300. The 66 message with k and r
        // gives the nation kr.
        for (byte[] m : asList(raw(14, 67, 0, 0, 0, 3, 0, 0, 0, 4, 0, 0, 1, 44), raw(13, 71), raw(13, 72),
                raw(13, 69), raw(13, 73), raw(13, 74), raw(13, 66, 'k', 'r'))) {
            Games.RealTimeMultiplayer.sendReliableMessage(rival, null, m, peer.roomId, "p_me");
        }
        idle();
        assertTrue(calls.containsAll(asList("doneIntMessage 67 3 4 300",
                msg(103, 1), msg(104, 1), msg(101, 1), msg(105, 1), msg(106, 1), "doneGooPlayEnemyNation kr")));
        // msg(107, 1) appears only after rival actually leaves the room.
        assertFalse(calls.contains(msg(107, 1)));
        rivalLeaves();
        assertTrue(calls.contains(msg(107, 1)));
    }

    @Test
    public void invitationsGoBothWays() {
        send(MSG_MULTIGAME);
        next();
        send(MSG_EXITWATINGROOM); // a room made later still opens its waiting room
        // Inviting opens the select-players screen. Returning rival's id creates a room, opens its
        // waiting room and sends peer an invitation.
        send(MSG_INVITEFRIEND_VIEW);
        IntentForResult select = next();
        assertEquals(RC_SELECT_PLAYERS, select.requestCode);
        result(select, RESULT_OK, players());
        assertEquals(RC_WAITING_ROOM, next().requestCode);
        assertNotNull(peer.invitation);
        // Accepting through join brings rival into the activity's room, so the enemy name is
        // reported.
        Games.RealTimeMultiplayer.join(rival, config().setInvitationIdToAccept(peer.invitation).build());
        idle();
        assertTrue(calls.contains("doneGooPlayEnemyName rival"));
        rivalLeaves();

        // An incoming invitation is reported as msg(110, 1). MSG_ACCEPT_INVITE then accepts it and
        // connects the room.
        rivalInvitesMe();
        assertTrue(calls.contains(msg(110, 1)));
        peer.got.clear();
        send(MSG_ACCEPT_INVITE);
        assertEquals(asList("connected"), peer.got);
        rivalLeaves();

        rivalInvitesMe();
        peer.got.clear();
        send(MSG_INVITATION_VIEW);
        IntentForResult inbox = next();
        assertEquals(RC_INVITATION_INBOX, inbox.requestCode);
        // The inbox result names the invitation by the id the activity recorded, as the inbox
        // screen would return it.
        result(inbox, RESULT_OK,
                new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation(act.mIncomingInvitationId)));
        assertEquals(asList("connected"), peer.got);
    }

    @Test
    public void cancelsRemovedInvitationsAndFailedRoomsTellTheGame() {
        // Cancelling either the select-players screen or the inbox gives msg(113, 1). calls is
        // cleared in between so the second check cannot be met by the first report.
        send(MSG_INVITEFRIEND_VIEW);
        result(next(), RESULT_CANCELED, null);
        assertTrue(calls.contains(msg(113, 1)));

        calls.clear();
        send(MSG_INVITATION_VIEW);
        result(next(), RESULT_CANCELED, null);
        assertTrue(calls.contains(msg(113, 1)));

        rivalInvitesMe();
        assertFalse(calls.contains(msg(116, 1)));
        // The invitation disappears when rival leaves, which is reported as msg(116, 1).
        rivalLeaves();
        assertTrue(calls.contains(msg(116, 1)));

        send(MSG_INVITEFRIEND_VIEW);
        // With the activity's client disconnected, creating the room fails and the game gets
        // msg(117, 1), the same line a disconnect gives.
        act.getApiClient().disconnect();
        result(next(), RESULT_OK, players());
        assertTrue(calls.contains(msg(117, 1)));
    }
}
