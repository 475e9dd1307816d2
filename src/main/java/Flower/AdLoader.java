package Flower;

/**
 * Asks the game's first ad view for an ad once.
 */
final class AdLoader implements Runnable {
    private FlowerGameCanvas canvas;

    AdLoader(FlowerGameCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Runs once and returns, so the first view gets exactly one request per run.
     */
    public final void run() {
        FlowerGameCanvas.getAdViewA(this.canvas).requestAd();
    }
}
