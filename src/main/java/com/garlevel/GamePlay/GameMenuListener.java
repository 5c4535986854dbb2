/*
 * Maps menu button events to game state changes and a sound toggle. For type 0 events, the source
 * id picks the action: 2 sets GAME_RUNNING, 4 sets the objective sub-state and then GAME_RUNNING,
 * 5 resets the world before running, and 6 resets it and switches to UNLOADING_INGAME. Type 4
 * events with id 3 toggle mute. The constructor keeps nothing, so every action reaches the canvas
 * through GameCanvas.getInstance().
 */
package com.garlevel.GamePlay;

import com.garlevel.util.SoundManager;

import events.ActionEvent;
import events.ActionListener;

final class GameMenuListener implements ActionListener {
    
    GameMenuListener ( GameCanvas game ) { }

    public final void onEvent ( ActionEvent event ) {
        if(event.getType() == 0) {
            switch(event.getSource().getId()) {
            case 2:
                GameCanvas.getInstance().setState(GameCanvas.GAME_RUNNING);
                break;
                
            case 4:
                // quickPlayNotice is raised only while flagActive is false.
                if (!GameCanvas.flagActive) {
                    GameConfig.quickPlayNotice = true;
                }
                GameCanvas.getInstance().world.setSubState(GamePlayScreen.STATE_OBJECTIVE);
                GameCanvas.getInstance().setState(GameCanvas.GAME_RUNNING);
                break;
                
            case 5:
                GameCanvas.getInstance().world.reset();
                GameCanvas.getInstance().setState(GameCanvas.GAME_RUNNING);
                break;
                
            case 6:
                // Leaving clears flagActive before unloading, so a later id 4 event will raise
                // quickPlayNotice again.
                GameCanvas.getInstance().world.reset();
                GameCanvas.flagActive = false;
                GameCanvas.getInstance().setState(GameCanvas.UNLOADING_INGAME);
                break;
            }
        }
        
        if(event.getType() == 4) {
            switch(event.getSource().getId()) {
            case 3:
                SoundManager.getInstance().toggleMute();
                break;
            }
        }
    }
}
