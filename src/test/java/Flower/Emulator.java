/*
 * Starts the MIDlet once per JVM in MicroEmulator's Headless launcher and keeps it in a static, so
 * every test class shares it. Keys and taps go in through the MIDlet's DisplayAccess, and each
 * event is followed by settle(), so the canvas has handled it before a test reads state. frame()
 * and pixel() read what was painted, field() opens private members by reflection, waitFor() polls
 * a condition, and messages gathers emulator message texts so opened() can look for a URL.
 */
package Flower;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;

/**
 * Test helper: starts the MIDlet in MicroEmulator's Headless host inside the test JVM, and hands
 * it keys and taps the way the emulator's input does.
 */
final class Emulator {
    /**
     * Filled by the listener added in start() with the text of each message. opened() searches its
     * joined toString.
     */
    static final Vector messages = new Vector();
    private static FlowerBasket midlet;

    /**
     * Starts the emulator lazily, so the first caller pays for the launch and later callers reuse
     * it.
     */
    static FlowerBasket midlet() throws Exception {
        if (midlet == null) {
            start();
        }
        return midlet;
    }

    static FlowerBasket start() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "Flower.FlowerBasket"});
        midlet = (FlowerBasket) MIDletBridge.getCurrentMIDlet();
        // Only messages raised after this line are collected.
        Message.addListener((level, title, text, error) -> messages.addElement(text));
        // start() returns once the menu canvas is current.
        waitFor(() -> current() instanceof ScreenState);
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /**
     * A full key stroke is a press and then a release, with each one settled before the next.
     */
    static void key(int keyCode) throws Exception {
        press(keyCode, true);
        press(keyCode, false);
    }

    static void press(int keyCode, boolean down) throws Exception {
        if (down) {
            access().keyPressed(keyCode);
        } else {
            access().keyReleased(keyCode);
        }
        settle();
    }

    static void tap(int x, int y) throws Exception {
        touch(x, y, true);
        touch(x, y, false);
    }

    static void touch(int x, int y, boolean down) throws Exception {
        if (down) {
            access().pointerPressed(x, y);
        } else {
            access().pointerReleased(x, y);
        }
        settle();
    }

    // Waits until the display's event queue has handled what came before.
    static void settle() throws Exception {
        final Object done = new Object();
        // The lock is taken before callSerially. The callback's synchronized block then cannot run
        // until wait() has released the lock, so its notify cannot be lost.
        synchronized (done) {
            // MIDP runs a callSerially Runnable after pending repaints have been serviced, so by
            // then earlier events and paints are done.
            Display.getDisplay(midlet).callSerially(() -> {
                synchronized (done) {
                    done.notify();
                }
            });
            // Returns after 5 s even if the callback never ran, with no error.
            done.wait(5000L);
        }
    }

    // The emulator's screen, as the MIDlet last painted it.
    static Image frame() {
        return DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
    }

    static Field field(Class owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops the alpha byte, so callers compare plain 0xRRGGBB values.
        return rgb[0] & 0xffffff;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls every 20 ms and fails with an AssertionError after 15 s. Exceptions thrown by the
     * condition propagate to the caller.
     */
    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000L;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 15 s");
            }
            Thread.sleep(20L);
        }
    }

    static boolean opened(String url) {
        return messages.toString().indexOf(url) >= 0;
    }
}
