/*
 * Screen size in pixels, public and mutable, read for layout by the screens, basket and flowers.
 */
package Flower;

public final class ScreenSize {
    public static int width = 176;
    public static int height = 220;
}
