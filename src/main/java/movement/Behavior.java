/*
 * Drives a SpawnPoint through a timed motion. start() records the target's position, screen
 * position and value. tick() then calls the subclass step() on each tick until the motion is
 * finished. setFinished(true) reports completion to the target's listener. Subclasses other than
 * PatrolBehavior also get the recorded state written back on finish through apply(), so they end
 * exactly where they began.
 */
package movement;

import com.garlevel.util.ReadableObject;
import events.ActionEvent;
import menu.MotionUtil;
import widgets.SpawnPoint;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public abstract class Behavior
implements ReadableObject {
    /**
     * These are filled by start(), and subclasses use them as the home position to return to or
     * measure from.
     */
    int startX;
    int startY;
    private int startValue;
    int startScreenX;
    int startScreenY;
    private boolean finished;
    SpawnPoint target;
    private boolean initialized = false;
    private boolean pending = false;

    public final void setTarget(SpawnPoint target) {
        this.target = target;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    // restores the position and value recorded by start(), once per start
    public final boolean apply() {
        if (this.initialized && this.target != null && this.pending) {
            this.target.setX(this.startX);
            this.target.setY(this.startY);
            this.target.setValue(this.startValue);
            this.pending = false;
            return true;
        }
        return false;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
        // PatrolBehavior subclasses keep the position they reached, and every other subclass snaps
        // back to the recorded state before the listener is told.
        if (finished && !(this instanceof PatrolBehavior)) {
            this.apply();
        }
        if (finished && this.target != null && this.target.getListener() != null) {
            if (this instanceof PatrolBehavior) {
                this.target.getListener().onEvent(new ActionEvent(6, this.target, null));
            } else {
                this.target.getListener().onEvent(new ActionEvent(5, this.target, null));
            }
        }
    }

    /**
     * The target must already be set. Calling setFinished(false) first clears finished without a
     * restore or a listener event, so a finished behavior can be started again.
     */
    public void start() {
        this.setFinished(false);
        this.startX = this.target.getX();
        this.startY = this.target.getY();
        this.startScreenX = MotionUtil.getScreenX(this.target);
        this.startScreenY = MotionUtil.getScreenY(this.target);
        this.startValue = this.target.getValue();
        this.initialized = true;
        this.pending = true;
    }

    public final void tick() {
        if (this.finished) {
            return;
        }
        this.step();
    }

    public abstract void step();

    public void onScreenResize() {
    }

    public abstract ByteArrayInputStream load(ByteArrayInputStream in) throws IOException;
}
