package Flower;

/**
 * Asks the game's second ad view for a new ad every 10 s, so the banners reload while the game
 * runs.
 */
final class AdRefresher implements Runnable {
    private FlowerGameCanvas canvas;

    AdRefresher(FlowerGameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        try {
            while (true) {
                // The sleep comes before the request, so the first refresh is asked 10 s after
                // start.
                Thread.sleep(10000L);
                FlowerGameCanvas.getAdViewB(this.canvas).requestAd();
            }
        } catch (InterruptedException e) {
            System.out.println(e.toString());
        }
    }
}
