/*
 * Shows a disclaimer that scrolls upward in a band between the host screen's top and bottom
 * banners, with a back button in the bottom-right corner. Each paint rewraps the text, draws it
 * shifted up by scrollOffset and then advances or resets that offset, so the scroll speed follows
 * how often paint runs. Key and pointer input either returns the host to its backState or opens
 * the host's ad URL through the midlet.
 */
package Flower;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DisclaimerScreen {
    public ScreenState host;
    int screenHeight = ScreenSize.height;
    private int screenWidth = ScreenSize.width;
    private String text = "This app is for fun and entertainment based on Concentration. The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
    private String[] lines;
    private int textY;
    private Font font;
    private int lineIndex;
    private int scrollOffset;

    public DisclaimerScreen(ScreenState host) {
        this.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.host = host;
    }

    final void paint(Graphics graphics) {
        graphics.setColor(25, 25, 25);
        graphics.drawImage(ImageAssets.backButton, this.screenWidth - ImageAssets.backButton.getWidth(), this.screenHeight - ImageAssets.backButton.getHeight(), Graphics.TOP | Graphics.LEFT);
        this.lines = FlowerGameCanvas.wrapText(this.text, this.font, this.screenWidth);
        this.textY = this.host.headerImage.getHeight() + 5 - this.scrollOffset;
        graphics.setFont(this.font);
        // Clips drawing to the band from header height + 5 down to screenHeight - header height -
        // 5, so lines outside that band stay hidden.
        graphics.setClip(0, this.host.headerImage.getHeight() + 5, this.screenWidth, this.screenHeight - 2 * this.host.headerImage.getHeight() - 10);

        for(this.lineIndex = 0; this.lineIndex < this.lines.length; ++this.lineIndex) {
            graphics.drawString(this.lines[this.lineIndex], 2, this.textY, 0);
            this.textY += this.font.getHeight();
        }

        // scroll the text upwards, restarting once it has scrolled past
        if (this.textY > this.screenHeight - this.host.headerImage.getHeight()) {
            // After the loop textY is the bottom of the text. While that lies below the bottom
            // banner line, the text moves up 5 px per paint.
            this.scrollOffset += 5;
        }

        if (this.textY < this.screenHeight - this.host.headerImage.getHeight()) {
            // Restarts the text so its first line begins just above the bottom banner: the start y
            // becomes header + 5 - offset = screenHeight - header - 5. Example: a height of 220
            // and a header of 30 give an offset of -150 and a start at y 185.
            this.scrollOffset = -this.screenHeight + 2 * (this.host.headerImage.getHeight() + 5);
        }

    }

    protected final void handleKey(int key) {
        switch(key) {
            case -7:
                this.host.currentState = this.host.backState;
                break;
            case -6:
            case -2:
            case -1:
            default:
                break;
            case -5:
                try {
                    this.host.midlet.platformRequest(this.host.adUrl);
                } catch (Exception e) {
                    System.out.println("Add");
                }
        }

    }

    protected final void handlePointer(int x, int y) {
        // Taps in the bottom band open the ad unless they fall in the back-button corner. The two
        // alternatives together exclude only that corner.
        if (x > 0 && x < this.screenWidth && y > this.screenHeight - this.host.headerImage.getHeight() && y < this.screenHeight - ImageAssets.backButton.getHeight() || x > 0 && x < this.screenWidth - ImageAssets.backButton.getWidth() && y > this.screenHeight - this.host.headerImage.getHeight() && y < this.screenHeight) {
            this.handleKey(-5);
        } else if (x > 0 && x < this.screenWidth && y > 0 && y < this.host.headerImage.getHeight()) {
            this.handleKey(-5);
        } else if (x > this.screenWidth - ImageAssets.backButton.getWidth() && y > this.screenHeight - ImageAssets.backButton.getHeight()) {
            // Only the bottom-right back-button corner reaches this branch, because the first test
            // covers the rest of the bottom band.
            this.host.currentState = this.host.backState;
        }

    }
}
