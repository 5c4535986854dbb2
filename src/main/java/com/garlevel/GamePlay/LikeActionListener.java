/*
 * Handles the like buttons. For type 0 events, ids 2 and 3 raise GameCanvas.likeCount, store it
 * under the record key "liked", and call showAtEnd on two agent objects configured through the
 * static vservConfigHashTable. Id 3 also asks the platform to open a web page first. Other ids and
 * event types do nothing.
 */
package com.garlevel.GamePlay;

import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;

import com.garlevel.util.DistanceUtil;

import events.ActionEvent;
import events.ActionListener;

final class LikeActionListener implements ActionListener {
	LikeActionListener(GameCanvas canvas) {
		
	}

	public final void onEvent(ActionEvent event) {
		if (event.getType() == 0) {
			// 2 and 3 both record a like; 3 also opens the social page.
			switch (event.getSource().getId()) {
			case 2: {
            String key = "liked";
	         // The pre-increment means the stored count already includes this like, written as
	         // decimal digits: a count of 4 is saved as the bytes of "5".
	         byte[] val = Integer.toString(++GameCanvas.likeCount).getBytes();
            DistanceUtil.saveRecord(key, val);
				// The static table is replaced before each agent, so each constructor receives
				// only its own keys.
				vservConfigHashTable = new Hashtable();
				vservConfigHashTable.put("analyticsName", "DIAMOND_PICK");
				vservConfigHashTable.put("propId", "YOUR_PROP_ID");
				new VservAgent(GameplayMidlet.instance, vservConfigHashTable).showAtEnd();
				vservConfigHashTable = new Hashtable();
				vservConfigHashTable.put("appId_end", "YOUR_APP_ID");
				vservConfigHashTable.put("showAt", "both");
				vservConfigHashTable.put("cancelLabel", "Continue");
				vservConfigHashTable.put("viewMandatory_end", "true");
				new VSERV_BCI_CLASS_000(GameplayMidlet.instance, vservConfigHashTable).showAtEnd();
            return;
			}
			case 3: {
            String key = "liked";
	         byte[] val = Integer.toString(++GameCanvas.likeCount).getBytes();
            DistanceUtil.saveRecord(key, val);
				try {
					// A ConnectionNotFoundException is only printed, so the like stays saved and
					// both agents are still created.
					GameplayMidlet.instance.platformRequest("http://m.social.example/gamestudio");
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
				vservConfigHashTable = new Hashtable();
				vservConfigHashTable.put("analyticsName", "DIAMOND_PICK");
				vservConfigHashTable.put("propId", "YOUR_PROP_ID");
				new VservAgent(GameplayMidlet.instance, vservConfigHashTable).showAtEnd();
				vservConfigHashTable = new Hashtable();
				vservConfigHashTable.put("appId_end", "YOUR_APP_ID");
				vservConfigHashTable.put("showAt", "both");
				vservConfigHashTable.put("cancelLabel", "Continue");
				vservConfigHashTable.put("viewMandatory_end", "true");
				new VSERV_BCI_CLASS_000(GameplayMidlet.instance, vservConfigHashTable).showAtEnd();
            return;
			}
         default: 
            break;
         }
		}
	}

	static Hashtable vservConfigHashTable;
}
