/*
 * Runs the game loop on the canvas's timer thread. Each tick repeats a held key's move, continues
 * a pointer drag, and advances the flowers while the game runs. It then checks each flower against
 * the basket, counting at most one catch and any misses, and repaints. It works through static
 * fields of FlowerGameCanvas and Basket plus the canvas passed in.
 */
package Flower;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask {
    private FlowerGameCanvas canvas;
    /**
     * Sized for the canvas's five flowers.
     */
    private int[] flowerXs = new int[5];
    private int[] flowerYs = new int[5];
    private boolean scored = false;

    public GameTimerTask(FlowerGameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        if (Basket.rightHeld && FlowerGameCanvas.keyHeld) {
            FlowerGameCanvas.basket.moveRight();
        } else if (Basket.leftHeld && FlowerGameCanvas.keyHeld) {
            FlowerGameCanvas.basket.moveLeft();
        }

        // Read before the drag step, so this tick's collision test uses the position from before
        // the drag.
        int basketX = FlowerGameCanvas.basket.basketX;
        if (FlowerGameCanvas.pointerHeld && Basket.pointerDown && FlowerGameCanvas.dragging) {
            FlowerGameCanvas.basket.dragBasket(FlowerGameCanvas.pointerX, FlowerGameCanvas.pointerY);
        }

        if (FlowerGameCanvas.gameRunning) {
            this.canvas.updateFlowers();

            for(int i = 0; i < this.canvas.flowerCount; ++i) {
                this.flowerYs[i] = this.canvas.flowers[i].yPos;
                this.flowerXs[i] = this.canvas.flowers[i].xPos;
                // flower lies horizontally inside the basket
                if (basketX - FlowerGameCanvas.basket.basketImage.getWidth() / 2 - (this.flowerXs[i] - this.canvas.flowers[i].image.getWidth() / 2) <= 0 && basketX + FlowerGameCanvas.basket.basketImage.getWidth() / 2 - (this.flowerXs[i] + this.canvas.flowers[i].image.getWidth() / 2) >= 0) {
                    // The catch window is one speed step at or below the line where the basket's
                    // top is drawn. Because yPos grows by speed, a flower lands in that window
                    // exactly once per descent. Example: height 220, banner 40, margin 15 and
                    // basket 30 give a line of 165, so at speed 3 the window is 165 to 167.
                    if (this.flowerYs[i] >= this.canvas.getHeight() - this.canvas.topBanner.getHeight() + this.canvas.bottomMargin - FlowerGameCanvas.basket.basketImage.getHeight() && this.flowerYs[i] < this.canvas.getHeight() - this.canvas.topBanner.getHeight() + this.canvas.bottomMargin - FlowerGameCanvas.basket.basketImage.getHeight() + this.canvas.flowers[i].speed) {
                        this.scored = true;
                        this.canvas.missedX = -1;
                        this.canvas.missedY = -1;
                        // Stops at the first catch, so each tick counts at most one catch and
                        // later flowers skip the miss test.
                        break;
                    }
                } else if (this.flowerYs[i] >= this.canvas.getHeight() - this.canvas.topBanner.getHeight() + this.canvas.bottomMargin - FlowerGameCanvas.basket.basketImage.getHeight()) {
                    // A flower outside the basket's span at or below the line adds a miss on every
                    // tick until it respawns, so missedCount counts ticks, not flowers.
                    this.canvas.missedX = this.flowerXs[i];
                    this.canvas.missedY = this.flowerYs[i];
                    ++this.canvas.missedCount;
                    this.canvas.missedIndex = i;
                }
            }

            if (this.scored) {
                this.scored = false;
                ++this.canvas.catchCount;
                System.out.println("score======" + this.canvas.catchCount);
            }
        }

        this.canvas.refreshScreen();
    }
}
