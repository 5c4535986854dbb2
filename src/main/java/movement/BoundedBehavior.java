/*
 * Moves a SpawnPoint in a straight line until it leaves its bounds, which are the parent's size in
 * mode 1 with a parent and the screen otherwise. start() fixes the bounds and a per-tick step.
 * step() waits out a start delay, optionally adds offset to the target's value, then moves the
 * target and finishes once it is out of range. As a PatrolBehavior, finishing leaves the target
 * outside instead of restoring it, and load() supplies the settings.
 */
package movement;

import menu.MotionUtil;
import menu.ScreenBounds;
import widgets.SpawnPoint;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class BoundedBehavior
extends PatrolBehavior {
    /**
     * 0 moves toward larger x, 1 toward smaller x, 2 toward larger y and 3 toward smaller y.
     */
    private int direction;
    /**
     * Zero derives the step from the distance to the bound, and any other value uses speed itself
     * as the step.
     */
    private int fixedStep;
    /**
     * With fixedStep 0 this is the number of ticks to cover the distance, so a loaded 0 makes
     * start() throw ArithmeticException.
     */
    private int speed = 5;
    private int step;
    private int mode;
    private int boundX;
    private int boundY;
    private int startDelay;
    private int delayLeft;
    private boolean useOffset;
    private int offset;

    @Override
    public final void start() {
        super.start();
        this.delayLeft = this.startDelay;
        if (this.mode == 1 && this.target.getParent() != null) {
            this.boundX = this.target.getParent().getWidth();
            this.boundY = this.target.getParent().getHeight();
        } else {
            this.boundX = ScreenBounds.width;
            this.boundY = ScreenBounds.height;
        }
        // For example, direction 0 with boundX 240, startScreenX 40 and speed 5 gives step (240 -
        // 40) / 5 = 40, about five ticks. Directions 1 and 3 add the target's own size so that it
        // clears the edge completely.
        if (this.fixedStep == 0) {
            switch (this.direction) {
                case 0: {
                    this.step = (this.boundX - this.startScreenX) / this.speed;
                    break;
                }
                case 1: {
                    this.step = (this.startScreenX + this.target.getWidth()) / this.speed;
                    break;
                }
                case 2: {
                    this.step = (this.boundY - this.startScreenY) / this.speed;
                    break;
                }
                case 3: {
                    this.step = (this.startScreenY + this.target.getHeight()) / this.speed;
                }
            }
        } else {
            this.step = this.speed;
        }
        // Offset accumulation starts from zero on each run.
        if (this.useOffset) {
            this.target.setValue(0);
        }
    }

    @Override
    public final void step() {
        // The delay counts ticks, so with startDelay 3 the first three ticks neither move the
        // target nor change its value.
        if (this.delayLeft > 0) {
            --this.delayLeft;
            return;
        }
        if (this.useOffset) {
            SpawnPoint spawnPoint = this.target;
            int currentValue = this.target.getValue();
            spawnPoint.setValue(currentValue + this.offset);
        }
        switch (this.direction) {
            case 0: {
                int nextX = this.target.getX() + this.step;
                if (this.mode == 1) {
                    // The move is written even on the last tick, so the target ends at or past the
                    // bound when it finishes.
                    if (nextX < this.boundX) {
                        this.target.setX(nextX);
                        return;
                    }
                    this.target.setX(nextX);
                    this.setFinished(true);
                    return;
                }
                // Outside mode 1 the test uses screen coordinates, but the position written is
                // still the local one from getX().
                if (MotionUtil.getScreenX(this.target) + this.step < this.boundX) {
                    this.target.setX(nextX);
                    return;
                }
                this.target.setX(nextX);
                this.setFinished(true);
                return;
            }
            case 1: {
                int nextX = this.target.getX() - this.step;
                if (this.mode == 1) {
                    // Finishes once x is at or below minus the width, that is, when the target's
                    // right edge is at or left of zero.
                    if (nextX > - this.target.getWidth()) {
                        this.target.setX(nextX);
                        return;
                    }
                    this.target.setX(nextX);
                    this.setFinished(true);
                    return;
                }
                if (MotionUtil.getScreenX(this.target) - this.step > - this.target.getWidth()) {
                    this.target.setX(nextX);
                    return;
                }
                this.target.setX(nextX);
                this.setFinished(true);
                return;
            }
            case 2: {
                int nextY = this.target.getY() + this.step;
                if ((this.mode == 1 ? nextY : MotionUtil.getScreenY(this.target) + this.step) < this.boundY) {
                    this.target.setY(nextY);
                    return;
                }
                this.target.setY(nextY);
                this.setFinished(true);
                return;
            }
            case 3: {
                int nextY = this.target.getY() - this.step;
                if (this.mode == 1) {
                    if (nextY > - this.target.getHeight()) {
                        this.target.setY(nextY);
                        return;
                    }
                    this.target.setY(nextY);
                    this.setFinished(true);
                    return;
                }
                if (MotionUtil.getScreenY(this.target) - this.step > - this.target.getHeight()) {
                    this.target.setY(nextY);
                    return;
                }
                this.target.setY(nextY);
                this.setFinished(true);
            }
        }
    }

    @Override
    public final ByteArrayInputStream load(ByteArrayInputStream in) throws IOException {
        // Fields are read in this fixed order, which must match the encoded data, and the stream
        // is closed before null is returned.
        this.direction = MotionUtil.readUnsignedInt(in, 1);
        this.fixedStep = MotionUtil.readUnsignedInt(in, 1);
        this.speed = MotionUtil.readUnsignedInt(in, 1);
        this.mode = MotionUtil.readUnsignedInt(in, 1);
        this.startDelay = MotionUtil.readUnsignedInt(in, 1);
        this.useOffset = MotionUtil.readBoolean(in);
        this.offset = MotionUtil.readInt(in, 2);
        in.close();
        return null;
    }
}
