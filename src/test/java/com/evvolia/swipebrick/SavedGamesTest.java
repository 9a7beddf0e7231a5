/*
 * Drives the saved-game messages against PlayGamesService. Once signed in, a save uploads the
 * slot's file over a snapshot from another device, and a load writes it back and sends the game
 * msg(114, 1). Loading a slot never saved sends msg(114, 4). Signed out, nothing is saved or
 * loaded.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.android.gms.games.PlayGamesService;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SavedGamesTest extends GameTest {

    private File mFile;

    /**
     * Writes text to a new temp file and points slot kind at it under the snapshot name "slot"
     * plus kind, e.g. kind 1 gives slot1; mFile holds only the last file made.
     */
    private void saveSlot(int kind, String text) throws Exception {
        mFile = File.createTempFile("save", ".dat");
        Files.write(mFile.toPath(), text.getBytes(StandardCharsets.UTF_8));
        act.mStrSaveGamePath[kind] = mFile.getPath();
        act.mStrSaveGameIndex[kind] = "slot" + kind;
    }

    // Waits for the activity's background save to commit, then checks what it saved.
    private void assertSaved(String name, String text) throws InterruptedException {
        String data = null;
        // Polls up to 100 times, 50 ms apart (about 5 s), and stops once the snapshot's text
        // matches; a missing snapshot reads as null and keeps the loop going.
        for (int i = 0; i < 100 && !text.equals(data); i++) {
            idle();
            Thread.sleep(50);
            byte[] bytes = PlayGamesService.getSnapshot(name);
            data = bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        }
        assertEquals(text, data);
    }

    @Test
    public void saveThenLoadRestoresTheFile() throws Exception {
        start();
        send(swipebrickking.MSG_GOOLOGIN, 0, 0);
        saveSlot(1, "stage=12;stars=30");
        PlayGamesService.setConflict("slot1", "stage=3".getBytes(StandardCharsets.UTF_8)); // saved on another device
        send(swipebrickking.MSG_SAVEDGAME_SAVE, 1, 0);
        assertSaved("slot1", "stage=12;stars=30");
        // Spoils the local file so the load below must bring the saved text back.
        Files.write(mFile.toPath(), "stage=1".getBytes(StandardCharsets.UTF_8));
        send(swipebrickking.MSG_SAVEDGAME_LOAD, 1, 0);
        await(msg(114, 1));
        assertEquals("stage=12;stars=30", new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void loadingANeverSavedSlotTellsTheGame() throws Exception {
        start();
        send(swipebrickking.MSG_GOOLOGIN, 0, 0);
        saveSlot(0, "x");
        send(swipebrickking.MSG_SAVEDGAME_LOAD, 0, 0);
        await(msg(114, 4));
    }

    @Test
    public void signedOutNeitherSavesNorLoads() throws Exception {
        start();
        saveSlot(0, "x");
        send(swipebrickking.MSG_SAVEDGAME_SAVE, 0, 0);
        send(swipebrickking.MSG_SAVEDGAME_LOAD, 0, 0);
        // No message is awaited because none should come, so the test just waits and drains the
        // looper before checking.
        Thread.sleep(300);
        idle();
        assertNull(PlayGamesService.getSnapshot("slot0"));
        assertFalse(ShadowGame.calls.contains(msg(114, 4)));
    }
}
