/*
 * Runs the start menu on one full-screen canvas. Each paint draws a header image and a bottom
 * banner, then either hands the Graphics to the help or disclaimer sub-screen or draws the three
 * menu rows with a highlight and a back button. Keys and taps are routed by currentState in the
 * same way. While a sub-page is open it gets all input, and on the menu choose() either asks the
 * MIDlet to show the game or switches currentState. A background thread started by the constructor
 * repaints while the disclaimer is visible.
 */
package Flower;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu canvas between two ad banners; currentState says whether it shows the menu, the help page
 * or the disclaimer page, and which of them takes keys and taps.
 */
public final class ScreenState extends Canvas implements Runnable {
    static final int MENU = 0;
    static final int HELP = 1;
    static final int DISCLAIMER = 2;
    FlowerBasket midlet;
    Image headerImage;
    Image bottomBanner;
    /**
     * Pushes the bottom banner down by this many pixels, so its lowest 15 rows fall below the
     * screen edge.
     */
    int bannerMargin = 15;
    int currentState = MENU;
    /**
     * Set to MENU whenever a sub-page opens; this class only writes it.
     */
    int backState = MENU;
    /**
     * Assigned only after both images load, so if either createImage throws it keeps this initial
     * value.
     */
    String adUrl = "";
    /**
     * Read once at construction; later size changes are not picked up.
     */
    private int screenHeight = ScreenSize.height;
    private int screenWidth = ScreenSize.width;
    private HelpScreen helpScreen;
    private DisclaimerScreen disclaimerScreen;
    private String[] items = {"Start Game", "Help", "Disclaimer"};
    private int selection = 0;
    /**
     * Used both to lay out rows in paint and to map a tap to a row in pointerPressed, so the two
     * stay aligned.
     */
    private int itemHeight = 30;
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

    ScreenState(FlowerBasket midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        try {
            this.headerImage = Image.createImage("/res/add.png");
            this.bottomBanner = Image.createImage("/res/add.png");
            this.adUrl = "http://www.sample-studio.example/";
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        // Both sub-screens get this canvas as their owner, and paint and input are delegated to
        // them.
        this.helpScreen = new HelpScreen(this);
        this.disclaimerScreen = new DisclaimerScreen(this);
        (new Thread(this)).start();
    }

    // The disclaimer scrolls a step on each paint, so it is repainted every 150 ms while it shows.
    public final void run() {
        try {
            while (true) {
                // isShown keeps the loop from repainting while the game canvas or another
                // Displayable is current.
                if (this.currentState == DISCLAIMER && this.isShown()) {
                    this.repaint();
                }
                // The loop sleeps whether or not it painted, and it ends only if the thread is
                // interrupted.
                Thread.sleep(150L);
            }
        } catch (InterruptedException e) {
            System.out.println(e.toString());
        }
    }

    protected final void paint(Graphics graphics) {
        // DisclaimerScreen leaves its clip set, so each paint starts from the whole screen.
        graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        // Clearing to white first keeps the previous page from showing through.
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        graphics.drawImage(this.headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // Example: with a 30-pixel banner on a 220-pixel screen, the banner is drawn at y = 220 -
        // 30 + 15 = 205.
        graphics.drawImage(this.bottomBanner, 0, this.screenHeight - this.bottomBanner.getHeight() + this.bannerMargin, Graphics.TOP | Graphics.LEFT);
        if (this.currentState == HELP) {
            this.helpScreen.paint(graphics);
        } else if (this.currentState == DISCLAIMER) {
            this.disclaimerScreen.paint(graphics);
        } else {
            graphics.setFont(this.font);
            for (int i = 0; i < this.items.length; i++) {
                // Rows start 20 pixels under the header. With a 30-pixel header the rows begin at
                // y = 50, 80 and 110.
                int itemY = this.headerImage.getHeight() + 20 + i * this.itemHeight;
                if (i == this.selection) {
                    graphics.setColor(246, 234, 46);
                    // The highlight is 4 pixels shorter than the row, which leaves a gap above the
                    // next row.
                    graphics.fillRect(0, itemY, this.screenWidth, this.itemHeight - 4);
                }
                graphics.setColor(0, 0, 0);
                graphics.drawString(this.items[i], this.screenWidth / 2, itemY + 4, Graphics.TOP | Graphics.HCENTER);
            }
            graphics.drawImage(ImageAssets.backButton, this.screenWidth - ImageAssets.backButton.getWidth(), this.screenHeight - ImageAssets.backButton.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Item 0 hands control to the MIDlet, which replaces this canvas on the display. Item 1 opens
     * Help, and any other value opens the disclaimer.
     */
    private void choose(int item) {
        if (item == 0) {
            this.midlet.startGame();
        } else {
            this.backState = MENU;
            this.currentState = item == 1 ? HELP : DISCLAIMER;
        }
    }

    /**
     * While a sub-page shows, every key goes to it. On the menu, -1 and -2 move the highlight and
     * are clamped to 0..2 with no wrap, -5 chooses the highlighted row, and -7 ends the MIDlet.
     */
    protected final void keyPressed(int keyCode) {
        if (this.currentState == HELP) {
            this.helpScreen.handleKey(keyCode);
        } else if (this.currentState == DISCLAIMER) {
            this.disclaimerScreen.handleKey(keyCode);
        } else if (keyCode == -1 && this.selection > 0) {
            --this.selection;
        } else if (keyCode == -2 && this.selection < this.items.length - 1) {
            ++this.selection;
        } else if (keyCode == -5) {
            this.choose(this.selection);
        } else if (keyCode == -7) {
            this.midlet.notifyDestroyed();
        }
        // Repaints after every key, including keys that changed nothing.
        this.repaint();
    }

    protected final void pointerPressed(int x, int y) {
        if (this.currentState == HELP) {
            this.helpScreen.handlePointer(x, y);
        } else if (this.currentState == DISCLAIMER) {
            this.disclaimerScreen.handlePointer(x, y);
        } else if (x > this.screenWidth - ImageAssets.backButton.getWidth() && y > this.screenHeight - ImageAssets.backButton.getHeight()) {
            this.midlet.notifyDestroyed();
        } else {
            // Example: with a 30-pixel header, a tap at y = 85 gives (85 - 50) / 30 = 1, which is
            // Help.
            int item = (y - this.headerImage.getHeight() - 20) / this.itemHeight;
            // The y check is needed because integer division truncates toward zero. A tap at y =
            // 30 would give -20 / 30 = 0 and wrongly pick Start Game. The second check rejects
            // taps below the last row, and a valid tap both selects and chooses the row.
            if (y >= this.headerImage.getHeight() + 20 && item < this.items.length) {
                this.selection = item;
                this.choose(item);
            }
        }
        this.repaint();
    }
}
