/*
 * Checks that the high score survives a restart. The test clears the HighScore store, sets
 * catchCount so the game reaches a score of 70, leaves the game so the score is saved, and reads
 * it back through PreferenceStore. It then launches a fresh MIDlet with the static cleared and
 * waits for 70 to be loaded again.
 */
package Flower;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class HighScoreTest {

    @Test
    public void highScoreIsStillThereAfterTheMidletRestarts() throws Exception {
        Emulator.midlet();
        try {
            // deleteRecordStore throws when no such store exists, so the exception is ignored.
            RecordStore.deleteRecordStore("HighScore");
        } catch (Exception e) {
            // nothing stored yet
        }
        assertEquals("", PreferenceStore.getValue("HighScore"));
        Field highScore = Emulator.field(FlowerGameCanvas.class, "highScore");
        Emulator.tap(88, 55);
        Emulator.waitFor(() -> Emulator.current() instanceof FlowerGameCanvas);
        ((FlowerGameCanvas) Emulator.current()).catchCount = 7;
        // 7 catches at 10 points each gives 70.
        Emulator.waitFor(() -> highScore.getInt(null) == 70);
        Emulator.key(-7);
        Emulator.waitFor(() -> Emulator.current() instanceof ScreenState);
        assertEquals("70", PreferenceStore.getValue("HighScore"));

        // A new MIDlet in this JVM still sees the old static, so it is cleared as a new VM would.
        highScore.setInt(null, 0);
        // start() launches a new MIDlet and replaces Emulator's stored instance.
        Emulator.start();
        Emulator.tap(88, 55);
        Emulator.waitFor(() -> Emulator.current() instanceof FlowerGameCanvas);
        Emulator.waitFor(() -> highScore.getInt(null) == 70);
    }
}
