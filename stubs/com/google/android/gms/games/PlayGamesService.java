// Stand-in for the Play Games service itself: one in-process store of players, scores, achievements and saved games.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every player's scores, unlocks and saved games in static fields of this one process rather
 * than on a server, so all clients in the process share them.
 */
public final class PlayGamesService {
    private static final Set<String> mPlayers = new HashSet<>();
    private static boolean mRefuseSignIn;
    private static final Map<String, Long> mScores = new HashMap<>();
    private static final List<String> mAchievementIds = new ArrayList<>();
    private static final Set<String> mUnlocked = new HashSet<>();
    private static final Map<String, byte[]> mSnapshots = new HashMap<>();
    private static final Map<String, Long> mSnapshotTimes = new HashMap<>();
    private static final Map<String, byte[]> mConflicts = new HashMap<>();
    private static final Map<String, Long> mConflictTimes = new HashMap<>();

    // Test-facing calls.

    public static synchronized void reset() {
        mPlayers.clear();
        mRefuseSignIn = false;
        mScores.clear();
        mAchievementIds.clear();
        mUnlocked.clear();
        mSnapshots.clear();
        mSnapshotTimes.clear();
        mConflicts.clear();
        mConflictTimes.clear();
    }

    public static synchronized void setRefuseSignIn(boolean refuse) {
        mRefuseSignIn = refuse;
    }

    public static synchronized void setAchievementIds(String... ids) {
        mAchievementIds.clear();
        mAchievementIds.addAll(Arrays.asList(ids));
    }

    public static synchronized long getScore(String leaderboardId, String playerId) {
        Long score = mScores.get(leaderboardId + "\n" + playerId);
        return score == null ? -1 : score;
    }

    public static synchronized boolean isUnlocked(String playerId, String achievementId) {
        return mUnlocked.contains(playerId + "\n" + achievementId);
    }

    public static synchronized byte[] getSnapshot(String name) {
        byte[] data = mSnapshots.get(name);
        return data == null ? null : data.clone();
    }

    // Another device saved this slot too: the next open reports the conflict until it is resolved.
    public static synchronized void setConflict(String name, byte[] data) {
        mConflicts.put(name, data.clone());
        mConflictTimes.put(name, System.currentTimeMillis());
    }

    // Calls of the API stand-ins.

    public static String player(GoogleApiClient client) {
        String player = client.getCurrentPlayerId();
        if (player == null) {
            throw new IllegalStateException("GoogleApiClient is not connected yet");
        }
        return player;
    }

    public static synchronized boolean signIn(String player) {
        if (mRefuseSignIn) {
            return false;
        }
        mPlayers.add(player);
        return true;
    }

    public static synchronized void signOut(String player) {
        mPlayers.remove(player);
    }

    public static synchronized boolean isSignedIn(String player) {
        return mPlayers.contains(player);
    }

    public static synchronized void submitScore(String leaderboardId, String player, long score) {
        // Keeps only a higher score for each leaderboard and player, unlike the real service,
        // which also has leaderboards where a lower score ranks better.
        if (score > getScore(leaderboardId, player)) {
            mScores.put(leaderboardId + "\n" + player, score);
        }
    }

    public static synchronized List<String> getAchievementIds() {
        return new ArrayList<>(mAchievementIds);
    }

    public static synchronized int unlock(String player, String achievementId) {
        if (!mAchievementIds.contains(achievementId)) {
            return GamesStatusCodes.STATUS_ACHIEVEMENT_UNKNOWN;
        }
        return mUnlocked.add(player + "\n" + achievementId) ? GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED
                : GamesStatusCodes.STATUS_OK;
    }

    public static synchronized byte[] openSnapshot(String name, boolean createIfMissing) {
        if (!mSnapshots.containsKey(name) && createIfMissing) {
            commitSnapshot(name, new byte[0]);
        }
        return getSnapshot(name);
    }

    public static synchronized byte[] getConflict(String name) {
        return mConflicts.get(name);
    }

    public static synchronized long getConflictTime(String name) {
        return mConflictTimes.get(name);
    }

    public static synchronized void resolveConflict(String name, byte[] data) {
        mConflicts.remove(name);
        mConflictTimes.remove(name);
        commitSnapshot(name, data);
    }

    public static synchronized long getSnapshotTime(String name) {
        return mSnapshotTimes.get(name);
    }

    public static synchronized void commitSnapshot(String name, byte[] data) {
        mSnapshots.put(name, data.clone());
        mSnapshotTimes.put(name, System.currentTimeMillis());
    }
}
