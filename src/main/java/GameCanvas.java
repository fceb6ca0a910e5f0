/*
 * Runs the game loop for a full-screen canvas. A background thread requests a repaint about every
 * 90 ms, and each paint latches key input, advances the current screen and then draws it. The
 * static state picks the screen: 0 for the menu, 1 for the penalty screen. Key events only store
 * masks. commitKeys turns them into the static per-frame masks that the screens read.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends FullCanvas implements Runnable {

    Thread thread;
    protected static MenuScreen menu;
    protected static MainMidlet midlet;
    protected static PenaltyKickScreen screen;
    static int keysDown = 0;
    static int keysPressed = 0;
    int pendingKeys = 0;
    int releasedKeys = 0;
    static int state = 0;
    static boolean gameActive;
    static long lastKeyTime = 0;

    public GameCanvas(MainMidlet midlet) {
        GameCanvas.midlet = midlet;
        GameCanvas.menu = new MenuScreen(this);
        this.thread = new Thread(this);
        this.thread.start();
    }

    public final void showNotify() {
    }

    /**
     * Pauses only a kick in progress. Other PenaltyKickScreen states stay as they are, and nothing
     * happens while gameActive is false.
     */
    public final void hideNotify() {
        if (gameActive) {
            if (PenaltyKickScreen.state == PenaltyKickScreen.STATE_3_KICKING) {
                PenaltyKickScreen.state = PenaltyKickScreen.STATE_4_PAUSED;
            }
        }
    }

    public final void paint(Graphics g) {
        // Input is committed before updateState reads it, and drawing comes last so it shows the
        // updated state.
        commitKeys();
        updateState();

        renderState(g);
    }

    public final void renderState(Graphics g) {
        g.setColor(0);
        // Clears a 128 by 160 area, then shifts drawing down 16 pixels. A state other than 0 or 1
        // shows only the cleared area.
        g.fillRect(0, 0, 128, 160);
        g.translate(0, 16);
        switch (state) {
            case 0:
                GameCanvas.menu.paint(g);
                return;
            case 1:
                GameCanvas.screen.paint(g);
                return;
        }
    }

    public final void run() {

        // The loop ends once the thread field refers to another thread or to null.
        while (Thread.currentThread() == this.thread) {
            try {
                long startTime = System.currentTimeMillis();
                repaint();
                long endTime = System.currentTimeMillis();


                // Aims for a 90 ms frame by subtracting the time spent in repaint, which only
                // requests a paint. If that time exceeds 90 ms, the negative sleep throws, the
                // catch logs it and the loop goes on.
                int sleepTime = 80 + 10 - (int) (endTime - startTime);
                Thread.currentThread().sleep(sleepTime);

            } catch (Exception e) {
                System.out.println("Exception in thread run");
            }
        }//while
    }//run

    public final void updateState() {
        switch (state) {
            case 0:
                GameCanvas.menu.handleInput();
                return;
            case 1:
                GameCanvas.screen.update();
                return;
        }
    }

    public final void shutdown() { //midlet DOWN
        MenuScreen.scoreStore.save();
        GameCanvas.midlet.quit();
    }

    protected final void keyPressed(int keyCode) {
        int key_mask;
        if (state == 0 && MenuScreen.screenState == 11) {
            // keys on this screen are accepted at most every 400 ms
            long key_time = System.currentTimeMillis() - lastKeyTime;
            // The time is stored even for a rejected press. After a press accepted at 0 ms,
            // presses at 300 and 600 ms are both dropped, since each comes within 400 ms of the
            // one before.
            lastKeyTime = System.currentTimeMillis();

            if (key_time <= 400) {
                return;
            } else {
                System.out.println("Delay for HIGH SCORE");
                key_mask = keyCodeToMask(keyCode);
                this.pendingKeys = key_mask;
            }
        } else {
            key_mask = keyCodeToMask(keyCode);
            this.pendingKeys = key_mask;
        }
    }

    protected final void keyReleased(int keyCode) {
        int key_mask = keyCodeToMask(keyCode);
        this.releasedKeys |= key_mask;
    }

    public final void commitKeys() {
        // keysDown holds only this frame's press, while keysPressed keeps keys held across frames
        // until they are released. Example: key 5 (mask 32) pressed and released within one frame
        // gives keysDown 32 but keysPressed 0.
        keysDown = this.pendingKeys;
        keysPressed |= this.pendingKeys;
        keysPressed &= ~this.releasedKeys;
        this.pendingKeys = 0;
        this.releasedKeys = 0;
    }

    public static final int keyCodeToMask(int keyCode) {
        // Digits 0 to 9 map to bits 0 to 9, codes -1 to -8 to bits 10 to 17, star to bit 18 and
        // pound to bit 19. Any other code gives 0 and so sets no key.
        switch (keyCode) {
            case -1:
                return 1024;
            case -2:
                return 2048;
            case -3:
                return 4096;
            case -4:
                return 8192;
            case -5:
                return 16384;
            case -6:
                return 32768;
            case -7:
                return 65536;
            case -8:
                return 131072;
            case KEY_POUND:
                return 524288;
            case KEY_STAR:
                return 262144;
            case KEY_NUM0:
                return 1;
            case KEY_NUM1:
                return 2;
            case KEY_NUM2:
                return 4;
            case KEY_NUM3:
                return 8;
            case KEY_NUM4:
                return 16;
            case KEY_NUM5:
                return 32;
            case KEY_NUM6:
                return 64;
            case KEY_NUM7:
                return 128;
            case KEY_NUM8:
                return 256;
            case KEY_NUM9:
                return 512;
            default:
                return 0;
        }
    }
}
