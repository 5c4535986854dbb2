// Stand-in for the Vserv ad SDK's VservAgent (an ad service, not rebuilt here).
// It shows no ad: showAtEnd() ends the MIDlet it was handed, as the real SDK does
// once its end-of-app ad is closed; that call is the only way the MIDlets end.
package com.garlevel.GamePlay;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservAgent {
	private final MIDlet midlet;

	public VservAgent(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
