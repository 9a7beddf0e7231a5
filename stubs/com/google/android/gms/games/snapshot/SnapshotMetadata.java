// Stand-in for Play Games' SnapshotMetadata: when a saved game was last written.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
    private final long mLastModifiedTimestamp;

    SnapshotMetadata(long lastModifiedTimestamp) {
        mLastModifiedTimestamp = lastModifiedTimestamp;
    }

    public long getLastModifiedTimestamp() {
        return mLastModifiedTimestamp;
    }
}
