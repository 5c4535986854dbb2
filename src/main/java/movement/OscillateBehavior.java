/*
 * Swings a SpawnPoint around its start position along a sine curve, on x in mode 1, on y in mode 0
 * or on both in mode 2. Each step writes the displaced position and advances the angle. When
 * repeating is set, each step also shrinks the amplitude by decay until it reaches zero, which
 * finishes the motion and restores the start state. load() supplies the settings and
 * onScreenResize() can rescale them.
 */
package movement;

import menu.MotionUtil;
import com.garlevel.util.MathUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class OscillateBehavior
extends OrbitBehavior {
    private int amplitudeX = 5;
    private int amplitudeY = 5;
    private int angleSpeed = 5;
    private int angle;
    private int mode = 0;
    private boolean repeating = false;
    private int currentX;
    private int currentY;
    private int decay = 1;
    private boolean scaleAmplitude;
    private boolean scaleDecay;

    @Override
    public final void start() {
        super.start();
        // Amplitudes restart from the loaded values on each run, and step() decays only these
        // working copies.
        this.currentX = this.amplitudeX;
        this.currentY = this.amplitudeY;
    }

    @Override
    public final void step() {
        // the sine value is fixed-point, shifted back by 14 bits
        int x = this.startX + (this.currentX * MathUtil.sin(this.angle) >> 14);
        int y = this.startY + (this.currentY * MathUtil.sin(this.angle) >> 14);
        if (this.mode == 1 || this.mode == 2) {
            this.target.setX(x);
        }
        if (this.mode == 0 || this.mode == 2) {
            this.target.setY(y);
        }
        this.angle += this.angleSpeed;
        // The angle wraps, so for example 355 plus a speed of 10 gives 365, which becomes 5.
        if (this.angle > 360) {
            this.angle -= 360;
        }
        if (this.repeating) {
            boolean done = false;
            if (this.mode == 1 || this.mode == 2) {
                this.currentX -= this.decay;
                if (this.currentX <= 0) {
                    done = true;
                }
            }
            // In mode 2 either axis reaching zero finishes, because done from x carries into this
            // test. For example, amplitude 5 with decay 2 goes 3, 1, -1 and finishes on the third
            // step, and a decay of 0 or less never finishes.
            if (this.mode == 0 || this.mode == 2) {
                this.currentY -= this.decay;
                if (this.currentY <= 0 || done) {
                    done = true;
                } else {
                    done = false;
                }
            }
            if (done) {
                this.setFinished(true);
            }
        }
    }

    @Override
    public final ByteArrayInputStream load(ByteArrayInputStream in) throws IOException {
        // Read order must match the encoded data, and the stream is closed before null is
        // returned.
        this.amplitudeX = MotionUtil.readUnsignedInt(in, 2);
        this.amplitudeY = MotionUtil.readUnsignedInt(in, 2);
        this.mode = MotionUtil.readUnsignedInt(in, 1);
        this.angleSpeed = MotionUtil.readUnsignedInt(in, 2);
        this.repeating = MotionUtil.readBoolean(in);
        this.decay = MotionUtil.readInt(in, 2);
        this.scaleAmplitude = MotionUtil.readBoolean(in);
        this.scaleDecay = MotionUtil.readBoolean(in);
        in.close();
        return null;
    }

    @Override
    public final void onScreenResize() {
        // Amplitudes scale against width and height. Decay follows the moving axis: width in mode
        // 1 and height otherwise. New amplitudes take effect at the next start().
        int screenWidth = MotionUtil.getScreenWidth();
        int screenHeight = MotionUtil.getScreenHeight();
        if (this.scaleAmplitude) {
            this.amplitudeX = MotionUtil.scale(this.amplitudeX, screenWidth);
            this.amplitudeY = MotionUtil.scale(this.amplitudeY, screenHeight);
        }
        if (this.scaleDecay) {
            if (this.mode == 1) {
                this.decay = MotionUtil.scale(this.decay, screenWidth);
            } else {
                this.decay = MotionUtil.scale(this.decay, screenHeight);
            }
        }
    }
}
