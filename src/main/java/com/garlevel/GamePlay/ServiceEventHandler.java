/*
 * Routes menu actions by event type and source id. Type 0 covers: id 8, which starts the level
 * before the unlocked one; id 9, which opens level select; id 10, which restarts in-game loading;
 * and id 11, which toggles mute and then either changes state or shows two end-of-session agents.
 * Type 2 id 6 toggles sound and plays a confirmation sound.
 */
package com.garlevel.GamePlay;

import events.ActionEvent;
import events.ActionListener;
import com.garlevel.util.SoundManager;
import level.LevelProgress;
import java.util.Hashtable;

final class ServiceEventHandler implements ActionListener
{
    private final GameCanvas owner;
     /**
      * Shared static table rebuilt on each id 11. The second assignment replaces the first, so
      * only the second set of keys stays in it afterwards.
      */
     static Hashtable vservConfigHashTable;

    ServiceEventHandler(GameCanvas game)
    {
        this.owner = game;
       
    }

    public final void onEvent(ActionEvent event)
    {
        if (event.getType() == 0)
        {
            switch(event.getSource().getId())
            {
            case 8:
                // Example: with unlocked at 3, the level is set to 2.
                owner.level.setLevel(LevelProgress.unlocked-1);
               
                // The world is reset only if one already exists; menus are released before the
                // state change.
                if(GameCanvas.getInstance().world!=null)
                    owner.world.reset();
                owner.releaseMenus();
                owner.setState(GameCanvas.LOADING_INGAME);
                GameCanvas.flagActive=true;
                break;
                
            case 9:
                GameCanvas.getInstance().setState(GameCanvas.STATE_LEVEL_SELECT);
                owner.releaseMenus();

                break;

            case 10:
                // Unlike id 8, this keeps the current level, clears flagActive and leaves the
                // menus in place.
                GameCanvas.flagActive=false;
                if(GameCanvas.getInstance().world!=null)
                    owner.world.reset();
                owner.setState(GameCanvas.LOADING_INGAME);
                break;
            case 11:
                // Mute is toggled before either branch runs.
                SoundManager.getInstance().toggleMute();
                
                System.out.println("likcount"+GameCanvas.likeCount);
                
                // Below 3, only the state change happens, and the agent setup is skipped.
                if(GameCanvas.likeCount<3){
                    owner.setState(GameCanvas.STATE_LOAD_FACEBOOK);
                    break;
                }
                else{
                // First agent is built from a table holding just the analytics name and property
                // id.
                vservConfigHashTable = new Hashtable ();

                vservConfigHashTable.put("analyticsName", "DIAMOND_PICK");

                vservConfigHashTable.put("propId", "YOUR_PROP_ID");

                VservAgent                vservAgent                    = new VservAgent(GameplayMidlet.instance,vservConfigHashTable);

                vservAgent.showAtEnd();

                

                // A fresh table with the end-screen keys feeds the second agent.
                vservConfigHashTable = new Hashtable ();

                vservConfigHashTable.put("appId_end", "YOUR_APP_ID");

                vservConfigHashTable.put("showAt", "both");

                vservConfigHashTable.put("cancelLabel", "Continue");

                vservConfigHashTable.put("viewMandatory_end", "true"); 

                new VSERV_BCI_CLASS_000(GameplayMidlet.instance,vservConfigHashTable).showAtEnd();
                }
                break;
            default:
                break;
            }
        }
        // Checked separately rather than as an else, but a type 0 event can't match here.
        if (event.getType() == 2)
        {
            switch(event.getSource().getId())
            {
            case 6:
                SoundManager.getInstance().toggleMute();
                // A sound plays only when the toggle has just turned sound on.
                if(!SoundManager.getInstance().isMuted())
                    SoundManager.getInstance().play(0);
                break;
            default:
                break;
            }
        }
    }
}
