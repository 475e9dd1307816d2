/*
 * Exercises the start menu. Before each test it leaves the game if it is showing and resets the
 * menu to its MENU state. The tests then press keys or tap row positions, check currentState or
 * sampled pixels of the painted frame, and confirm the ad link is opened from the help page
 * header.
 */
package Flower;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
    private ScreenState menu;

    @Before
    public void showMenu() throws Exception {
        Emulator.midlet();
        if (Emulator.current() instanceof FlowerGameCanvas) {
            // -7 on the game canvas returns to the menu.
            Emulator.key(-7);
        }
        this.menu = (ScreenState) Emulator.current();
        this.menu.currentState = ScreenState.MENU;
    }

    @Test
    public void launchShowsTheMenuBetweenBannersWithBackButton() throws Exception {
        Image frame = Emulator.frame();
        // Samples the top banner, the bottom banner and the back button in the bottom-right
        // corner.
        assertEquals(0x96bee6, Emulator.pixel(frame, 5, 5));
        assertEquals(0x96bee6, Emulator.pixel(frame, 5, 215));
        assertEquals(0x464646, Emulator.pixel(frame, 170, 215));
    }

    @Test
    public void keysAndTapsChooseTheItems() throws Exception {
        // Three downs reach the last row from any starting row, because the selection stops at the
        // end.
        Emulator.key(-2);
        Emulator.key(-2);
        Emulator.key(-2);
        Emulator.key(-5);
        assertEquals(ScreenState.DISCLAIMER, this.menu.currentState);
        // -7 on a sub-page returns to the menu, so the next tap hits the menu rows.
        Emulator.key(-7);
        // y = 85 lies in the second row, Help.
        Emulator.tap(88, 85);
        assertEquals(ScreenState.HELP, this.menu.currentState);
        Emulator.key(-7);
        Emulator.tap(88, 55);
        Emulator.waitFor(() -> Emulator.current() instanceof FlowerGameCanvas);
    }

    @Test
    public void helpPaintsItsTextAndGoesBackWithKeyOrCorner() throws Exception {
        Emulator.tap(88, 85);
        Image frame = Emulator.frame();
        assertEquals(0xf6ea2e, Emulator.pixel(frame, 5, 15));
        assertEquals(0xf6ea2e, Emulator.pixel(frame, 5, 203));
        assertEquals(ScreenState.HELP, this.menu.currentState);
        Emulator.key(-7);
        assertEquals(ScreenState.MENU, this.menu.currentState);
        Emulator.tap(88, 85);
        Emulator.tap(170, 215);
        assertEquals(ScreenState.MENU, this.menu.currentState);
    }

    @Test
    public void disclaimerScrollsOnRepaintsAndGoesBack() throws Exception {
        // y = 115 lies in the third row, the disclaimer.
        Emulator.tap(88, 115);
        int[] first = new int[176 * 150];
        int[] later = new int[176 * 150];
        // Compares a 176 by 150 region taken 400 ms apart, which spans about two of the 150 ms
        // repaints, so the scrolled text must differ.
        Emulator.frame().getRGB(first, 0, 176, 0, 35, 176, 150);
        Thread.sleep(400L);
        Emulator.frame().getRGB(later, 0, 176, 0, 35, 176, 150);
        assertFalse(java.util.Arrays.equals(first, later));
        Emulator.tap(170, 215);
        assertEquals(ScreenState.MENU, this.menu.currentState);
    }

    @Test
    public void helpHeaderTapOpensTheAdLink() throws Exception {
        Emulator.tap(88, 85);
        // A tap on the header at y = 10 while Help shows must open the menu's ad URL.
        Emulator.tap(88, 10);
        Emulator.waitFor(() -> Emulator.opened(this.menu.adUrl));
    }
}
