/*
 * Runs the flower-catching game on a full-screen canvas. The constructor loads images, builds the
 * basket and five flowers, and schedules a timer task that first runs after one second and then
 * every 20 ms. That task moves the basket, advances the flowers, counts catches and misses, and
 * repaints synchronously. Paint draws the play field, score and banners until more than 50 misses
 * are counted, then a game-over view, and it stores the high score through PreferenceStore. Key
 * and pointer events set static flags shared with Basket and the timer task, and wrapText also
 * serves the help and disclaimer screens.
 */
package Flower;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;
import unnamed.AdListener;

public final class FlowerGameCanvas extends Canvas implements AdListener {
    private Timer timer;
    private Font scoreFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int screenHeight = ScreenSize.height;
    private boolean gameEnabled = false;

    private int screenWidth = ScreenSize.width;
    /**
     * When false, the timer task stops advancing flowers and scoring but still repaints.
     */
    public static boolean gameRunning = true;
    Image topBanner;
    /**
     * Number of flowers in play. It must not exceed the five slots createFlowers allocates.
     */
    int flowerCount = 5;
    int catchCount = 0;
    /**
     * Raised by the timer task and compared with 50 in paint to end the game.
     */
    int missedCount = 0;
    int missedX = 0;
    int missedY = 0;
    /**
     * Index of the flower whose picture is drawn at missedX, missedY.
     */
    int missedIndex;
    private AdBanner adViewB = null;
    /**
     * Pixels of the bottom ad image pushed below the screen edge. The basket position, the landing
     * line and the catch line all account for it.
     */
    int bottomMargin = 15;
    FlowerBasket midlet;
    private Image background;
    private Image gameOverImage;
    private static int currentScore;
    private static int highScore;
    public FallingFlower[] flowers;
    /**
     * Static so the timer task reaches the single basket without a canvas reference.
     */
    public static Basket basket;
    public static boolean keyHeld = false;
    public static boolean pointerHeld = false;
    public static boolean dragging = false;
    public static int pointerX;
    public static int pointerY;
    private AdBanner adViewA = null;
    Image addButton;
    String adUrl = "";
    static Hashtable configHashTable;
  
    FlowerGameCanvas(FlowerBasket midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        // The size fields were just copied from ScreenSize, so this matches unless ScreenSize
        // changes while the canvas is built. If it does not match, paint draws nothing and input
        // shows the end ad instead.
        if (this.screenWidth == ScreenSize.width && this.screenHeight == ScreenSize.height) {
            this.gameEnabled = true;
            System.out.println("2");
        } else {
            this.gameEnabled = false;
        }

        this.adViewA = new AdBanner(this.midlet, "YOUR_AD_UNIT_ID", this.getWidth(), this.getHeight(), this);
        this.adViewB = new AdBanner(this.midlet, "YOUR_AD_UNIT_ID", this.getWidth(), this.getHeight(), this);
        (new Thread(new AdLoader(this))).start();
        (new Thread(new AdRefresher(this))).start();

        // Images must load before the basket and flowers are built: Basket.paint reads addButton,
        // and createFlowers reads the height of topBanner.
        try {
            this.background = Image.createImage("/res/game-background.png");
            this.gameOverImage = Image.createImage("/res/game-over.png");
            this.addButton = Image.createImage("/res/add.png");
            this.adUrl = "http://www.sample-studio.example/";
            // topBanner and addButton come from the same resource, so they share a height. The
            // landing and catch lines depend on that.
            this.topBanner = Image.createImage("/res/add.png");
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        basket = new Basket(this, this.midlet);
        // Guards against scheduling a second task on this canvas.
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new GameTimerTask(this), 1000L, 20L);
        }
        this.createFlowers();
    }

    private void drawAdBanners(Graphics graphics) {
        graphics.drawImage(this.topBanner, 0, 0, Graphics.TOP | Graphics.LEFT);
        // Drawn bottomMargin px lower than flush, so that much of the image sits off screen.
        // Example: a 40 px image on a 220 px screen is drawn at y 195.
        graphics.drawImage(this.addButton, 0, this.screenHeight - this.addButton.getHeight() + this.bottomMargin, Graphics.TOP | Graphics.LEFT);
    }

    private void createFlowers() {
        this.flowers = new FallingFlower[5];

        for(int i = 0; i < this.flowerCount; ++i) {
            this.flowers[i] = new FallingFlower();
            // The flower stops when its bottom reaches the top of the bottom ad image, because
            // landingY is measured up from the screen bottom.
            this.flowers[i].landingY = this.topBanner.getHeight() - this.bottomMargin + this.flowers[i].image.getHeight();
            System.out.println(this.flowers[i].imageIndex);
            System.out.println(this.flowers[i].xPos);
            System.out.println(this.flowers[i].yPos);
            System.out.println(this.flowers[i].speed);
        }

    }

    private void drawBackground(Graphics graphics) {
        graphics.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    private void drawCornerButton(Graphics graphics) {
        graphics.drawImage(ImageAssets.backButton, this.screenWidth - ImageAssets.backButton.getWidth(), this.screenHeight - ImageAssets.backButton.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    protected final void paint(Graphics graphics) {
        // Until gameEnabled is set, nothing is painted.
        if (this.gameEnabled) {
            if (this.missedCount <= 50) {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                this.drawBackground(graphics);
                // A missed flower is drawn again at its recorded spot; missedX and missedY are both
                // -1 right after a catch.
                if (this.missedX != -1 || this.missedY != -1) {
                    graphics.drawImage(this.flowers[this.missedIndex].image, this.missedX, this.missedY, Graphics.TOP | Graphics.HCENTER);
                }

                // Flowers are drawn after the missed one and before the basket and banners, so the
                // basket and ad images cover them.
                for(int i = 0; i < this.flowerCount; ++i) {
                    FallingFlower flower = this.flowers[i];
                    graphics.drawImage(flower.image, flower.xPos, flower.yPos, Graphics.TOP | Graphics.HCENTER);
                }

                basket.paint(graphics);
                this.drawAdBanners(graphics);
                this.drawCornerButton(graphics);
                // The score is derived each frame at 10 points per catch.
                currentScore = this.catchCount * 10;
                graphics.setColor(255, 0, 0);
                graphics.setFont(this.scoreFont);
                graphics.drawString("Current Score:" + currentScore, 0, this.topBanner.getHeight() + 5, Graphics.TOP | Graphics.LEFT);
                // Right-aligned by subtracting the string's width from the screen width.
                graphics.drawString("High Score:" + highScore, this.screenWidth - this.scoreFont.stringWidth("High Score:" + highScore), this.topBanner.getHeight() + 5, Graphics.TOP | Graphics.LEFT);
                // The stored value is read after the high score was drawn, so a new record shows
                // from the next frame on.
                String storedScore = PreferenceStore.getValue("HighScore");
                if (storedScore.length() == 0) {
                    highScore = 0;
                } else {
                    try {
                        // A stored value that does not parse leaves highScore at its previous
                        // value.
                        highScore = Integer.parseInt(storedScore);
                    } catch (NumberFormatException e) {
                    }
                }

                // Saves when the current score ties or beats the stored one, or when nothing is
                // stored yet. Example: a stored 120 and 13 catches give 130, so "130" is written.
                if (highScore <= currentScore || highScore == 0) {
                    highScore = currentScore;
                    PreferenceStore.setValue("HighScore", "" + highScore);
                }

            } else {
                this.drawBackground(graphics);
                // The game-over picture sits a sixth of the width in, with its top 1.5 image
                // heights above the middle. The score lines follow below the middle.
                graphics.drawImage(this.gameOverImage, this.screenWidth / 6, this.screenHeight / 2 - 3 * this.gameOverImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                graphics.drawString("Your score", this.screenWidth / 2, this.screenHeight / 2 + this.gameOverImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                graphics.drawString("" + currentScore, this.screenWidth / 2, this.screenHeight / 2 + this.gameOverImage.getHeight(), Graphics.TOP | Graphics.LEFT);
                this.drawAdBanners(graphics);
                this.drawCornerButton(graphics);
            }
        }
    }

    final void updateFlowers() {
        for(int i = 0; i < this.flowerCount; ++i) {
            this.flowers[i].fall();
            // Recomputed every tick because loadAdAssets or restoreAdAssets can swap topBanner for
            // an image of another height.
            this.flowers[i].landingY = this.topBanner.getHeight() - this.bottomMargin + this.flowers[i].image.getHeight();
            System.out.println(this.flowers[i].imageIndex);
        }

    }

    public final void refreshScreen() {
        this.repaint();
        // Blocks until the pending paint has run, so each tick's state is drawn before the timer
        // task returns.
        this.serviceRepaints();
    }

    public final void keyPressed(int keyCode) {
        if (this.gameEnabled) {
            // keyHeld lets the timer repeat a move for as long as the direction key stays down.
            keyHeld = true;
            basket.handleKey(keyCode);
        }

        // Without gameEnabled, any key builds the ad configuration table and shows the end ad
        // through the midlet.
        if (!this.gameEnabled) {
            configHashTable = new Hashtable();
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("staticAdTemplate", "staticAd_end.txt");
            configHashTable.put("showAds", "true");
            (new VservManager(this.midlet, configHashTable)).showAtEnd();
        }

    }

    public final void keyReleased(int keyCode) {
        // Releases with key code 0 are ignored.
        if (keyCode != 0) {
            keyHeld = false;
            Basket.onKeyReleased(keyCode);
        }

    }

    protected final void pointerPressed(int x, int y) {
        if (this.gameEnabled) {
            // Stored in static fields so each timer tick can keep dragging toward this point.
            pointerX = x;
            pointerY = y;
            pointerHeld = true;
            Basket.pointerDown = true;
            dragging = true;
            basket.onPointerPressed(pointerX, pointerY);
        }

        if (!this.gameEnabled) {
            configHashTable = new Hashtable();
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("staticAdTemplate", "staticAd_end.txt");
            configHashTable.put("showAds", "true");
            (new VservManager(this.midlet, configHashTable)).showAtEnd();
        }

    }

    public final void pointerReleased(int x, int y) {
        // A release with either coordinate at 0 is ignored, and the drag flags stay set.
        if (x != 0 && y != 0) {
            pointerHeld = false;
            basket.onPointerReleased(x, y);
            Basket.pointerDown = false;
            dragging = false;
            // A release in the bottom-right back-button corner leaves the game through the midlet.
            if (x > this.screenWidth - ImageAssets.backButton.getWidth() && y > this.screenHeight - ImageAssets.backButton.getHeight()) {
                this.midlet.goBack();
            } else {
                basket.dragBasket(x, y);
            }

        }
    }

    // Splits text into lines that fit maxWidth; a "!" after a space forces a line break.
    public static String[] wrapText(String text, Font font, int maxWidth) {
        String nextChar = "";
        // An "!" right after a space marks a forced break and is dropped from the output.
        String lineBreak = "!";
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        // Text with no space becomes one word.
        int end = text.indexOf(' ');
        if (end == -1) {
            end = text.length();
        }

        int lineWidth = 0;
        int spaceWidth = font.stringWidth(" ");

        // Inside the loop end is never -1, because a missing space is replaced by the text length.
        // The loop exits through the break once the last word is handled.
        while (end != -1) {
            String word = text.substring(start, end);
            // nextChar is checked only when at least three characters follow the space; otherwise
            // it is empty.
            if (end < text.length() - 3) {
                nextChar = text.substring(end + 1, end + 2);
            } else {
                nextChar = "";
            }

            nextChar.trim();
            int wordWidth = font.stringWidth(word);
            lineWidth += wordWidth;
            // Counts a separating space only when the line already holds a word.
            if (line.length() > 0) {
                lineWidth += spaceWidth;
            }

            // Wraps when the word would overflow a non-empty line, so a word wider than maxWidth
            // still sits alone on its own line instead of producing an empty one.
            if (line.length() > 0 && lineWidth > maxWidth || lineBreak.equalsIgnoreCase(nextChar)) {
                if (lineBreak.equalsIgnoreCase(nextChar)) {
                    // With a forced break, the current word ends the old line. Otherwise it opens
                    // the new one.
                    line.append(word);
                }

                lines.addElement(line.toString());
                line.setLength(0);
                if (!lineBreak.equalsIgnoreCase(nextChar)) {
                    line.append(word);
                }

                // The width now counts only the word carried over to the new line.
                lineWidth = wordWidth;
            } else {
                if (line.length() > 0) {
                    line.append(' ');
                }

                line.append(word);
            }

            if (end == text.length()) {
                break;
            }

            if (lineBreak.equalsIgnoreCase(nextChar)) {
                // Skips both the space and the "!", so the next word starts right after the mark.
                // Example: "Hi !Yo there" yields "Hi" and then, if it fits, "Yo there".
                start = end + 2;
            } else {
                start = end + 1;
            }

            end = text.indexOf(' ', start);
            if (end == -1) {
                end = text.length();
            }
        }

        // Flushes the last line. Empty text yields an empty array, because the empty word never
        // lengthens the line.
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }

        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public final void restoreAdAssets(Vector assets) {
        // Expects an Image at index 0 and the ad URL as a String at index 1. The same image
        // becomes both banners, which keeps their heights equal.
        this.topBanner = (Image)assets.elementAt(0);
        assets.elementAt(1);
        this.addButton = (Image)assets.elementAt(0);
        this.adUrl = (String)assets.elementAt(1);
    }

    public final void loadAdAssets() {
        try {
            // One image object serves both banners. On IOException the previous images and URL
            // stay in place.
            this.addButton = this.topBanner = Image.createImage("/res/add.png");
            this.adUrl = "http://www.sample-studio.example/";
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Package-level access to the private banners for callers that hold only the canvas.
     */
    static AdBanner getAdViewA(FlowerGameCanvas canvas) {
        return canvas.adViewA;
    }

    static AdBanner getAdViewB(FlowerGameCanvas canvas) {
        return canvas.adViewB;
    }

}
