package Flower;

import javax.microedition.lcdui.Image;

/**
 * Images shared by every screen, loaded once.
 */
public final class ImageAssets {
    public static Image backButton;

    static {
        // On failure the error is printed and backButton stays null.
        try {
            backButton = Image.createImage("/res/back.png");
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }
}
