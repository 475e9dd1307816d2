package Flower;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the menu at start, the game on Start Game, and the menu again on goBack.
 */
public final class FlowerBasket extends MIDlet {
    private Display display;
    private ScreenState menu;
    private FlowerGameCanvas gameCanvas;

    public FlowerBasket() {
        this.display = Display.getDisplay(this);
    }

    protected final void startApp() {
        // startApp can run again after a pause; the menu is built only once, so its state is kept.
        if (this.menu == null) {
            this.menu = new ScreenState(this);
        }
        this.display.setCurrent(this.menu);
    }

    // The game canvas is created once; Start Game later resumes the same game.
    final void startGame() {
        if (this.gameCanvas == null) {
            this.gameCanvas = new FlowerGameCanvas(this);
        }
        FlowerGameCanvas.gameRunning = true;
        this.display.setCurrent(this.gameCanvas);
    }

    final void goBack() {
        // Clearing the static flag pauses the game, and startGame sets it again on the same
        // canvas.
        FlowerGameCanvas.gameRunning = false;
        this.display.setCurrent(this.menu);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
