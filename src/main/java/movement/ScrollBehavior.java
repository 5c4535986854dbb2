/*
 * Slides a SpawnPoint into place from just outside its bounds. start() records the home position,
 * computes a per-tick step and moves the target past the edge it enters from. After an optional
 * delay, step() moves it back toward home on each tick. When the next move would reach or pass
 * home, setFinished(true) runs, and as a FixedBehavior the target is put back exactly at its
 * recorded position and value. Mode 1 uses the parent's coordinates and other modes use screen
 * coordinates.
 */
package movement;

import menu.MotionUtil;
import menu.ScreenBounds;
import widgets.SpawnPoint;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class ScrollBehavior
extends FixedBehavior {
    /**
     * 0 enters from beyond boundX with x decreasing, 1 from left of zero with x increasing, 2 from
     * beyond boundY with y decreasing, and 3 from above zero with y increasing.
     */
    private int direction;
    private int fixedStep;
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
        int fromX;
        int fromY;
        // fromX and fromY are the origin for the travel distance: local coordinates in mode 1 with
        // a parent and screen coordinates otherwise.
        if (this.mode == 1 && this.target.getParent() != null) {
            this.boundX = this.target.getParent().getWidth();
            this.boundY = this.target.getParent().getHeight();
            fromX = this.target.getX();
            fromY = this.target.getY();
        } else {
            this.boundX = ScreenBounds.width;
            this.boundY = ScreenBounds.height;
            fromX = MotionUtil.getScreenX(this.target);
            fromY = MotionUtil.getScreenY(this.target);
        }
        // For example, direction 0 with boundX 240, fromX 40 and speed 5 gives step (240 - 40) / 5
        // = 40, about five ticks back. A speed of 0 here throws ArithmeticException.
        if (this.fixedStep == 0) {
            switch (this.direction) {
                case 0: {
                    this.step = (this.boundX - fromX) / this.speed;
                    break;
                }
                case 1: {
                    this.step = (fromX + this.target.getWidth()) / this.speed;
                    break;
                }
                case 2: {
                    this.step = (this.boundY - fromY) / this.speed;
                    break;
                }
                case 3: {
                    this.step = (fromY + this.target.getHeight()) / this.speed;
                    break;
                }
            }
        } else {
            this.step = this.speed;
        }
        // The clamp ensures that a distance shorter than speed, such as 3 / 5 = 0, still moves one
        // unit per tick, so the scroll always reaches home.
        if (this.step < 1) {
            this.step = 1;
        }
        // place the target just outside the bounds on the side it scrolls in from
        switch (this.direction) {
            case 0: {
                this.target.setX(this.boundX - MotionUtil.getOffsetX(this.target));
                break;
            }
            case 1: {
                this.target.setX(- this.target.getWidth() - MotionUtil.getOffsetX(this.target));
                break;
            }
            case 2: {
                this.target.setY(this.boundY - MotionUtil.getOffsetY(this.target));
                break;
            }
            case 3: {
                this.target.setY(- this.target.getHeight() - MotionUtil.getOffsetY(this.target));
            }
        }
        // The delay and value reset come after positioning, so the target waits outside its bounds
        // during the delay.
        this.delayLeft = this.startDelay;
        if (this.useOffset) {
            this.target.setValue(0);
        }
    }

    @Override
    public final void step() {
        if (this.delayLeft > 0) {
            --this.delayLeft;
            return;
        }
        // The accumulated value lasts only while scrolling, because the restore on finish writes
        // back the start value.
        if (this.useOffset) {
            SpawnPoint spawnPoint = this.target;
            int currentValue = this.target.getValue();
            spawnPoint.setValue(currentValue + this.offset);
        }
        switch (this.direction) {
            case 0: {
                int nextX = this.target.getX() - this.step;
                if (this.mode == 1) {
                    // The final move is not written. Finishing restores startX directly, so the
                    // target never overshoots home.
                    if (nextX > this.startX) {
                        this.target.setX(nextX);
                        return;
                    }
                    this.setFinished(true);
                    return;
                }
                // Outside mode 1 the comparison uses screen coordinates against startScreenX,
                // while the write still uses local x.
                if (MotionUtil.getScreenX(this.target) - this.step > this.startScreenX) {
                    this.target.setX(nextX);
                    return;
                }
                this.setFinished(true);
                return;
            }
            case 1: {
                int nextX = this.target.getX() + this.step;
                if (this.mode == 1) {
                    // Mirrors direction 0 and stops once moving right would reach or pass startX.
                    if (nextX < this.startX) {
                        this.target.setX(nextX);
                        return;
                    }
                    this.setFinished(true);
                    return;
                }
                if (MotionUtil.getScreenX(this.target) + this.step < this.startScreenX) {
                    this.target.setX(nextX);
                    return;
                }
                this.setFinished(true);
                return;
            }
            case 2: {
                int nextY = this.target.getY() - this.step;
                if (this.mode == 1) {
                    if (nextY > this.startY) {
                        this.target.setY(nextY);
                        return;
                    }
                    this.setFinished(true);
                    return;
                }
                if (MotionUtil.getScreenY(this.target) - this.step > this.startScreenY) {
                    this.target.setY(nextY);
                    return;
                }
                this.setFinished(true);
                return;
            }
            case 3: {
                int nextY = this.target.getY() + this.step;
                if (this.mode == 1) {
                    if (nextY < this.startY) {
                        this.target.setY(nextY);
                        return;
                    }
                    this.setFinished(true);
                    return;
                }
                if (MotionUtil.getScreenY(this.target) + this.step < this.startScreenY) {
                    this.target.setY(nextY);
                    return;
                }
                this.setFinished(true);
            }
        }
    }

    @Override
    public final ByteArrayInputStream load(ByteArrayInputStream in) throws IOException {
        // Read order must match the encoded data, and the stream is closed before null is
        // returned.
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
