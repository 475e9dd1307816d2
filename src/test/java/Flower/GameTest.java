/*
 * Drives the running game through the shared emulator. Before each test it brings the game canvas
 * to the front from whatever screen is showing and waits until the basket and flowers exist. The
 * tests then write the game's fields directly and wait for the game thread to react. Shared state
 * such as missedCount and gameEnabled is put back at the end so later tests see a normal game.
 */
package Flower;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class GameTest {
    private FlowerGameCanvas game;

    @Before
    public void startGame() throws Exception {
        Emulator.midlet();
        if (!(Emulator.current() instanceof FlowerGameCanvas)) {
            ((ScreenState) Emulator.current()).currentState = ScreenState.MENU;
            // (88, 55) lies in the first row, Start Game.
            Emulator.tap(88, 55);
        }
        Emulator.waitFor(() -> Emulator.current() instanceof FlowerGameCanvas);
        this.game = (FlowerGameCanvas) Emulator.current();
        Emulator.waitFor(() -> FlowerGameCanvas.basket != null && this.game.flowers != null);
    }

    // Moves every flower far above the screen, so that none reaches the basket line for a while.
    private void liftFlowers() {
        for (int i = 0; i < 5; i++) {
            this.game.flowers[i].yPos = -400;
        }
    }

    @Test
    public void fiveFlowersFallAndRespawn() throws Exception {
        assertEquals(5, this.game.flowers.length);
        FallingFlower flower = this.game.flowers[2];
        // A flower placed at the top must move down, and once pushed past y = 189 it must reappear
        // above the screen.
        flower.yPos = 0;
        Emulator.waitFor(() -> flower.yPos > 10);
        flower.yPos = 189;
        Emulator.waitFor(() -> flower.yPos < 0);
    }

    @Test
    public void basketMovesInStepsAndStopsAtTheEdges() throws Exception {
        Basket basket = FlowerGameCanvas.basket;
        // Holding the key must move the basket to 158 and stop it there. The 100 ms check shows it
        // goes no further.
        Emulator.press(-4, true);
        Emulator.waitFor(() -> basket.basketX == 158);
        Thread.sleep(100L);
        assertEquals(158, basket.basketX);
        Emulator.press(-4, false);
        // A single stroke moves the basket left by a whole number of 10-pixel steps.
        Emulator.key(-3);
        assertTrue(basket.basketX < 158);
        assertEquals(0, (158 - basket.basketX) % 10);
        Emulator.press(-3, true);
        // Holding the key the other way must stop the basket at 18.
        Emulator.waitFor(() -> basket.basketX == 18);
        Emulator.press(-3, false);
        // A touch at x = 100 must bring the basket within one 10-pixel step of the touch point.
        Emulator.touch(100, 190, true);
        Emulator.waitFor(() -> Math.abs(basket.basketX - 100) <= 10);
        Emulator.touch(100, 190, false);
    }

    @Test
    public void catchScoresTenAndMissesEndTheGame() throws Exception {
        // Lifting the other flowers keeps them from adding catches or misses while this test
        // counts.
        liftFlowers();
        int caught = this.game.catchCount;
        FallingFlower flower = this.game.flowers[0];
        flower.xPos = FlowerGameCanvas.basket.basketX;
        flower.speed = 5;
        // With speed 5 from y = 180, the flower reaches the basket line within a few frames.
        flower.yPos = 180;
        Emulator.waitFor(() -> this.game.catchCount == caught + 1);
        Thread.sleep(100L);
        // currentScore is a private static, so it is read by reflection with a null instance. Each
        // catch must be worth 10.
        assertEquals(10 * this.game.catchCount, Emulator.field(FlowerGameCanvas.class, "currentScore").getInt(null));
        liftFlowers();
        this.game.missedCount = 50;
        // Picks the half of the 176-pixel width away from the basket, so this flower is missed.
        flower.xPos = FlowerGameCanvas.basket.basketX > 88 ? 10 : 166;
        flower.yPos = 185;
        Emulator.waitFor(() -> this.game.missedCount > 50);
        // Per the test name, the misses end the game; completion is detected by the frame showing
        // this colour at (35, 55).
        Emulator.waitFor(() -> Emulator.pixel(Emulator.frame(), 35, 55) == 0x787878);
        // Reset so later tests start with no misses recorded.
        this.game.missedCount = 0;
    }

    @Test
    public void backPausesTheGameAndStartGameResumesIt() throws Exception {
        // -7 returns to the menu and clears gameRunning. A flower that stays at y = 50 for 100 ms
        // shows the game is paused.
        Emulator.key(-7);
        Emulator.waitFor(() -> Emulator.current() instanceof ScreenState);
        assertFalse(FlowerGameCanvas.gameRunning);
        this.game.flowers[1].yPos = 50;
        Thread.sleep(100L);
        assertEquals(50, this.game.flowers[1].yPos);
        // Fire chooses the highlighted row, and returning to the same canvas instance shows the
        // game is resumed, not recreated.
        Emulator.key(-5);
        Emulator.waitFor(() -> Emulator.current() == this.game);
        assertTrue(FlowerGameCanvas.gameRunning);
        Emulator.tap(170, 215);
        Emulator.waitFor(() -> Emulator.current() instanceof ScreenState);
    }

    @Test
    public void servedAdReplacesTheBannerUntilTheRefresherFindsNone() throws Exception {
        Vector ad = new Vector();
        ad.addElement(Image.createImage(176, 40));
        ad.addElement("http://ad.localhost/");
        // Feeds a served 40-pixel ad straight into the canvas, as the ad network's callback would.
        this.game.restoreAdAssets(ad);
        assertEquals("http://ad.localhost/", this.game.adUrl);
        // For a 40-pixel banner the landing line is 40 - 15 + 16 = 41.
        Emulator.waitFor(() -> this.game.flowers[4].landingY == 40 - 15 + 16);
        // The refresher asks for an ad every 10 s, and the AdBanner stub answers with
        // loadAdAssets(). That restores the 30-pixel banner and the default URL within waitFor's
        // 15 s.
        Emulator.waitFor(() -> this.game.topBanner.getHeight() == 30);
        assertEquals("http://www.sample-studio.example/", this.game.adUrl);
    }

    @Test
    public void downThenFireOpensTheAdLink() throws Exception {
        // Down and then fire opens the ad link, which reaches the emulator as a message that
        // opened() finds.
        Emulator.key(-2);
        Emulator.key(-5);
        Emulator.waitFor(() -> Emulator.opened(this.game.adUrl));
    }

    @Test
    public void withoutTheGameSizeKeysGoToTheEndOfAppAd() throws Exception {
        // Switching gameEnabled off through reflection makes movement keys trigger the end-of-app
        // ad instead.
        Emulator.field(FlowerGameCanvas.class, "gameEnabled").setBoolean(this.game, false);
        int start = FlowerGameCanvas.basket.basketX;
        // Presses toward the side with room to move, so an unchanged x shows the key was not used
        // for movement.
        Emulator.key(start > 88 ? -3 : -4);
        assertEquals(start, FlowerGameCanvas.basket.basketX);
        assertEquals("true", FlowerGameCanvas.configHashTable.get("showAds"));
        Emulator.field(FlowerGameCanvas.class, "gameEnabled").setBoolean(this.game, true);
    }
}
