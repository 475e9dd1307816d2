/*
 * Stand-in for an ad network's end-of-app ad manager (no ad network is rebuilt here): it shows
 * no ad.
 */
package Flower;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class VservManager {

    public VservManager(MIDlet midlet, Hashtable config) {
    }

    public final void showAtEnd() {
        System.out.println("VservManager: no ad network, no end-of-app ad");
    }
}
