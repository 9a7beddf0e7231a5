// Stand-in for Play Games' Snapshots API: saved games by name, kept by PlayGamesService (one copy each, so no conflicts).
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

        OpenSnapshotResult(Status status, Snapshot snapshot) {
            mStatus = status;
            mSnapshot = snapshot;
        }

        public Status getStatus() {
            return mStatus;
        }

        public Snapshot getSnapshot() {
            return mSnapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return null;
        }

        public String getConflictId() {
            return null;
        }
    }

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfMissing) {
        PlayGamesService.player(client);
        synchronized (PlayGamesService.class) {
            byte[] data = PlayGamesService.openSnapshot(name, createIfMissing);
            if (data == null) {
                return new PendingResult<>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND), null));
            }
            Snapshot snapshot = new Snapshot(name, data, PlayGamesService.getSnapshotTime(name));
            return new PendingResult<>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_OK), snapshot));
        }
    }

    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot,
            SnapshotMetadataChange metadataChange) {
        PlayGamesService.player(client);
        PlayGamesService.commitSnapshot(snapshot.mName, snapshot.getSnapshotContents().mData);
        return new PendingResult<CommitSnapshotResult>(() -> new Status(GamesStatusCodes.STATUS_OK));
    }

    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        commitAndClose(client, snapshot, null);
        return open(client, snapshot.mName, false);
    }
}
