package com.motionstudio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Stand-in for the motionstudio sprite player, which no package registry serves: plays one
 * animation of an Animation at a time, one frame for each update.
 */
public class b {

    private Animation animation;
    private int animationIndex;
    private int frame;
    private int countdown;
    private boolean timeUp;
    private int x;
    private int y;

    public b(Animation animation) {
        this.animation = animation;
    }

    /** Starts animation n at frame 0. */
    public void applyState(int n) {
        animationIndex = n;
        frame = 0;
        timeUp = false;
    }

    /** -1 plays the animation once and holds its last frame; 0 loops it. */
    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    /** Advances one frame. The flags are not used here. */
    public void nextFrame(boolean unusedA, boolean unusedB) {
        if (frame < animation.frames[animationIndex].length - 1) {
            frame++;
        } else if (countdown == 0) {
            frame = 0;
        } else {
            timeUp = true;
        }
    }

    /** True once a play-once animation has shown its last frame. */
    public boolean isTimeUp() {
        return timeUp;
    }

    /** Draws the current frame at the sprite's position moved by dx,dy. The flag is not used here. */
    public void drawScreen(Graphics g, int dx, int dy, boolean unused) {
        int[] f = animation.frames[animationIndex][frame];
        g.drawRegion(animation.image, f[0], f[1], f[2], f[3], Sprite.TRANS_NONE,
                x + dx + f[4], y + dy + f[5], Graphics.TOP | Graphics.LEFT);
    }

    public int getFrame() {
        return frame;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
