/*
 * Draws fixed help text, wrapped to the screen width with "!" forcing line breaks, starting 5 px
 * below the host's header. It also draws a back button and two yellow separator lines at the
 * banner edges, and unlike the disclaimer it neither scrolls nor clips. Key -7 and the
 * bottom-right corner return the host to backState. Key -5 and taps on the header or bottom banner
 * open the host's ad URL through the midlet.
 */
package Flower;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen {
    public ScreenState host;
    int screenHeight = ScreenSize.height;
    private int screenWidth = ScreenSize.width;
    private String text = "How to use application : !1. Launch application by clicking the app ico n. ! 2. Select Start Game to begi n. ! 3. Collect the flowers as many as you can  ! 4. Enjoy and enjoy";
    private String[] lines;
    private int textY;
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int lineIndex;

    public HelpScreen(ScreenState host) {
        this.host = host;
    }

    final void paint(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        // Rewrapped on each paint. Nothing limits how far down the lines run.
        this.lines = FlowerGameCanvas.wrapText(this.text, this.font, this.screenWidth);
        this.textY = this.host.headerImage.getHeight() + 5;
        graphics.setFont(this.font);

        for (this.lineIndex = 0; this.lineIndex < this.lines.length; this.lineIndex++) {
            graphics.drawString(this.lines[this.lineIndex], 2, this.textY, 0);
            // Lines advance by the font height, so the spacing follows the device font.
            this.textY += this.font.getHeight();
        }

        graphics.drawImage(ImageAssets.backButton, this.screenWidth - ImageAssets.backButton.getWidth(), this.screenHeight - ImageAssets.backButton.getHeight(), Graphics.TOP | Graphics.LEFT);

        // Any exception while drawing the separators is ignored, leaving the frame without them.
        try {
            if (this.host.headerImage != null) {
                graphics.setColor(246, 234, 46);
                // The top separator sits bannerMargin px above the header's lower edge.
                graphics.fillRect(0, this.host.headerImage.getHeight() - this.host.bannerMargin, this.screenWidth, 2);
            }

            if (this.host.bottomBanner != null) {
                graphics.setColor(246, 234, 46);
                // Placed using the header height: a 2 px bar ending bannerMargin px below
                // screenHeight minus the header height.
                graphics.fillRect(0, this.screenHeight - this.host.headerImage.getHeight() + this.host.bannerMargin - 2, this.screenWidth, 2);
            }
        } catch (Exception e) {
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
                    // A failing platformRequest is only printed.
                    this.host.midlet.platformRequest(this.host.adUrl);
                } catch (Exception e) {
                    System.out.println("Add");
                }
        }

    }

    protected final void handlePointer(int x, int y) {
        // Taps in the bottom band open the ad unless they land in the back-button corner, which
        // the last branch handles.
        if (x > 0 && x < this.screenWidth && y > this.screenHeight - this.host.headerImage.getHeight() && y < this.screenHeight - ImageAssets.backButton.getHeight() || x > 0 && x < this.screenWidth - ImageAssets.backButton.getWidth() && y > this.screenHeight - this.host.headerImage.getHeight() && y < this.screenHeight) {
            this.handleKey(-5);
        } else if (x > 0 && x < this.screenWidth && y > 0 && y < this.host.headerImage.getHeight()) {
            this.handleKey(-5);
        } else if (x > this.screenWidth - ImageAssets.backButton.getWidth() && y > this.screenHeight - ImageAssets.backButton.getHeight()) {
            this.host.currentState = this.host.backState;
        }

    }
}
