// Stand-in for Play Games' SnapshotContents: an open saved game's bytes.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    byte[] mData;

    SnapshotContents(byte[] data) {
        mData = data;
    }

    public void writeBytes(byte[] content) {
        // Returns nothing here; the real writeBytes returns whether the write succeeded.
        mData = content.clone();
    }

    public byte[] readFully() throws IOException {
        return mData.clone();
    }
}
