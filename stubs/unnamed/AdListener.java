/*
 * Stand-in for an ad network's listener interface (no ad network is rebuilt here): the two
 * callbacks that FlowerGameCanvas implements.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {
    // A served ad: element 0 the banner Image, element 1 its URL String.
    void restoreAdAssets(Vector assets);

    // No ad was served.
    void loadAdAssets();
}
