// Stand-in for Play Games' SnapshotMetadataChange: an empty change, as the activity builds it.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {

    /**
     * Has no setters, unlike the real builder, which can set description, cover image and played
     * time.
     */
    public static class Builder {
        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
