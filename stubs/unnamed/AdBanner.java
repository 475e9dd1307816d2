/*
 * Stand-in for an ad network's banner view (no ad network is rebuilt here): no ad is ever
 * served, so every request answers "no ad" through the listener's loadAdAssets().
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class AdBanner {
    private AdListener listener;

    public AdBanner(MIDlet midlet, String adUnitId, int width, int height, AdListener listener) {
        this.listener = listener;
    }

    public final void requestAd() {
        this.listener.loadAdAssets();
    }
}
