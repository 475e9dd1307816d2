/*
 * Holds the player's basket: its horizontal centre, its fixed bottom row and the picture drawn for
 * it. Key codes move it in 10-pixel steps, toggle a highlight on the bottom ad button, open the ad
 * link or go back. Pointer input steers it toward the touch point. The static held flags are set
 * here and by the canvas, and the game timer reads them every tick to keep moving the basket while
 * a key or pointer stays down.
 */
package Flower;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Basket {
    /**
     * Static so the canvas and the timer task can set and read it without a Basket reference.
     */
    public static boolean pointerDown = false;
    public static boolean rightHeld = false;
    public static boolean leftHeld = false;
    private FlowerBasket midlet;
    public Image basketImage;
    private int screenHeight;
    private int screenWidth;
    int basketY;
    int basketX;
    private FlowerGameCanvas canvas;
    private int drawOffset;
    /**
     * Stays 0 or 1. When it is 1, the ad button is highlighted and key -5 opens the ad link.
     */
    private int selection;

    public Basket(FlowerGameCanvas canvas, FlowerBasket midlet) {
        this.screenHeight = ScreenSize.height;
        this.screenWidth = ScreenSize.width;
        this.drawOffset = 20;
        this.selection = 0;
        this.canvas = canvas;
        this.midlet = midlet;

        try {
            this.basketImage = Image.createImage("/res/1.png");
            System.out.println("LODDEDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDddd");
        } catch (Exception e) {
            System.out.println("exception");
        }

        // Puts the image's bottom on the screen's bottom edge, and paint lifts it further. basketX
        // is the horizontal centre because paint anchors the image with HCENTER.
        this.basketY = this.screenHeight - this.basketImage.getHeight();
        this.basketX = this.screenWidth / 2;
    }

    final void handleKey(int keyCode) {
        switch(keyCode) {
            case -7:
                this.midlet.goBack();
                break;
            case -6:
            default:
                break;
            case -5:
                this.openAdLink();
                break;
            case -4:
                this.moveRight();
                // Marks the key as held so the timer keeps stepping right each tick until a key is
                // released.
                rightHeld = true;
                break;
            case -3:
                this.moveLeft();
                leftHeld = true;
                break;
            case -2:
                // This branch only moves 0 to 1 and the next only 1 to 0, so selection never
                // leaves that range.
                if (this.selection <= 0) {
                    ++this.selection;
                }
                break;
            case -1:
                if (this.selection > 0) {
                    --this.selection;
                }
        }

        System.out.println("GameCanvas KeyPress");
    }

    private void openAdLink() {
        if (this.selection == 1) {
            try {
                this.canvas.midlet.platformRequest(this.canvas.adUrl);
            } catch (Exception e) {
                System.out.println("Add");
            }
        }

    }

    public final void moveRight() {
        // Steps 10 px while the centre is left of screenWidth minus half the image. Example: a
        // width of 176 and a 40 px image give a limit of 156, so a centre starting at 88 stops at
        // 158.
        if (this.basketX < this.screenWidth - this.basketImage.getWidth() / 2) {
            this.basketX += 10;
        }

    }

    public final void moveLeft() {
        if (this.basketX > this.basketImage.getWidth() / 2) {
            this.basketX -= 10;
        }

    }

    public static void onKeyReleased(int keyCode) {
        System.out.println("Basket KeyPress");
        // Any non-zero release clears both directions, not only the one whose key was released.
        if (keyCode != 0) {
            leftHeld = false;
            rightHeld = false;
        }

    }

    public final void onPointerPressed(int x, int y) {
        System.out.println("basket pointer Press");
        this.dragBasket(x, y);
    }

    public final void dragBasket(int x, int y) {
        // The canvas sets both flags on press and clears them on release, so steering only happens
        // during a drag. The timer calls this each tick to keep the basket moving toward the
        // pointer.
        if (FlowerGameCanvas.pointerHeld && FlowerGameCanvas.dragging) {
            // Touches higher than seven basket heights above the screen bottom are ignored.
            if (y >= this.screenHeight - 7 * this.basketImage.getHeight()) {
                if (x >= this.basketX && this.basketX < this.screenWidth - this.basketImage.getWidth() / 2) {
                    this.basketX += 10;
                }

                // When the gap is under 10, the first branch steps right and this one steps back,
                // so the basket ends where it started. Only an exact match with x clears dragging.
                if (this.basketX >= x && this.basketX > this.basketImage.getWidth() / 2) {
                    this.basketX -= 10;
                }

                if (this.basketX == x) {
                    FlowerGameCanvas.dragging = false;
                }
            }

        }
    }

    public final void onPointerReleased(int x, int y) {
        if (x != 0 && y != 0) {
            this.canvas.repaint();
            System.out.println("Basket Pointer Released");
        }
    }

    protected final void paint(Graphics graphics) {
        // Lifts the basket by the ad button's visible height, which is its height minus the part
        // hidden below the screen. The basket's bottom then rests on the button's top edge.
        this.drawOffset = this.canvas.addButton.getHeight() - this.canvas.bottomMargin;
        graphics.drawImage(this.basketImage, this.basketX, this.basketY - this.drawOffset, Graphics.TOP | Graphics.HCENTER);
        if (this.selection == 1) {
            graphics.setColor(246, 234, 46);
            // A two-pixel yellow bar along the top of the ad button marks it as selected.
            graphics.fillRect(0, this.screenHeight - this.canvas.addButton.getHeight(), this.canvas.addButton.getWidth(), 2);
        }

    }
}
