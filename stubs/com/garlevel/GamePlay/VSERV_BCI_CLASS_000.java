// Stand-in for the Vserv ad SDK's VSERV_BCI_CLASS_000 (an ad service, not rebuilt here).
// Like the VservAgent stand-in, it shows no ad and ends the MIDlet it was handed.
package com.garlevel.GamePlay;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VSERV_BCI_CLASS_000 extends VservAgent {
	public VSERV_BCI_CLASS_000(MIDlet midlet, Hashtable config) {
		super(midlet, config);
	}
}
