// Stand-in for Play Games' Snapshots API: saved games by name, kept by PlayGamesService, with another device's
// conflicting copy until it is resolved.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.PlayGamesService;

public class Snapshots {

    public interface CommitSnapshotResult extends Result {
    }

    public static class OpenSnapshotResult implements Result {
        private final Status mStatus;
        private final Snapshot mSnapshot;
        private final Snapshot mConflictingSnapshot;

        OpenSnapshotResult(Status status, Snapshot snapshot, Snapshot conflictingSnapshot) {
            mStatus = status;
            mSnapshot = snapshot;
            mConflictingSnapshot = conflictingSnapshot;
        }

        public Status getStatus() {
            return mStatus;
        }

        public Snapshot getSnapshot() {
            return mSnapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return mConflictingSnapshot;
        }

        public String getConflictId() {
            return mConflictingSnapshot == null ? null : mConflictingSnapshot.mName;
        }
    }

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfMissing) {
        // Checks only that a player is signed in. Saved games here are shared by name across all
        // players, unlike the real service, which keeps them per player.
        PlayGamesService.player(client);
        synchronized (PlayGamesService.class) {
            byte[] data = PlayGamesService.openSnapshot(name, createIfMissing);
            if (data == null) {
                return new PendingResult<>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND), null, null));
            }
            Snapshot snapshot = new Snapshot(name, data, PlayGamesService.getSnapshotTime(name));
            byte[] conflict = PlayGamesService.getConflict(name);
            if (conflict != null) {
                return new PendingResult<>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT), snapshot,
                        new Snapshot(name, conflict, PlayGamesService.getConflictTime(name))));
            }
            return new PendingResult<>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_OK), snapshot, null));
        }
    }

    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot,
            SnapshotMetadataChange metadataChange) {
        PlayGamesService.player(client);
        // Ignores metadataChange, so no description or cover image is ever stored.
        PlayGamesService.commitSnapshot(snapshot.mName, snapshot.getSnapshotContents().mData);
        return new PendingResult<CommitSnapshotResult>(() -> new Status(GamesStatusCodes.STATUS_OK));
    }

    public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
        // Does nothing beyond the sign-in check.
        PlayGamesService.player(client);
    }

    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        PlayGamesService.player(client);
        PlayGamesService.resolveConflict(conflictId, snapshot.getSnapshotContents().mData);
        return open(client, snapshot.mName, false);
    }
}
