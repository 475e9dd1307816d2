/*
 * One falling flower with a random picture, column, speed and start height above the screen. Each
 * fall call moves it down by its speed, and once it reaches the landing line set by the canvas it
 * respawns above the screen.
 */
package Flower;

import java.util.Random;

import javax.microedition.lcdui.Image;

final class FallingFlower {
    private int screenHeight = ScreenSize.height;
    private int screenWidth = ScreenSize.width;
    Image image;
    /**
     * Distance up from the screen bottom at which the flower stops. It is 0 until the canvas sets
     * it.
     */
    int landingY = 0;
    private int startOffset;
    int speed;
    public int xPos;
    public int yPos;
    int imageIndex;
    private static Random random = new Random();

    FallingFlower() {
        this.imageIndex = randomBetween(0, 5);
        try {
            // imageIndex picks one of "/flowercollection/1.png" to "5.png"; if loading fails, image
            // stays null and the getWidth call below throws.
            this.image = Image.createImage("/flowercollection/" + (this.imageIndex + 1) + ".png");
        } catch (Exception e) {
        }

        this.speed = randomBetween(1, 5);
        // Keeps the whole picture on screen, since it is drawn centred on xPos.
        this.xPos = randomBetween(this.image.getWidth() / 2, this.screenWidth - this.image.getWidth() / 2);
        this.startOffset = randomBetween(10, 100);
        // Starts 10 to 99 px above the top edge, so flowers enter at staggered times.
        this.yPos = -1 * this.startOffset;
    }

    private static int randomBetween(int min, int max) {
        // Returns a value from min to max - 1, so speed ranges from 1 to 4. max must exceed min,
        // or the modulo divides by zero.
        return min + Math.abs(random.nextInt()) % (max - min);
    }

    final void fall() {
        if (this.yPos < this.screenHeight - this.landingY) {
            this.yPos += this.speed;
        } else {
            // respawn above the screen at a new position and speed
            this.startOffset = randomBetween(10, 100);
            this.yPos = -1 * this.startOffset;
            this.xPos = randomBetween(this.image.getWidth() / 2, this.screenWidth - this.image.getWidth() / 2);
            this.imageIndex = randomBetween(0, 5);
            this.speed = randomBetween(1, 5);
        }
    }
}
