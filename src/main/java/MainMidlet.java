/*
 * Creates the canvas, whose constructor starts the loop thread, and shows it. destroyApp and quit
 * save the scores before the app exits.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {

    GameCanvas canvas;
    public MainMidlet() {
        this.canvas = new GameCanvas(this);

        Display.getDisplay(this).setCurrent(this.canvas);
    }

    public final void startApp() {

    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
        MenuScreen.scoreStore.save();

    }

    public final void quit() {
        this.destroyApp(true);
        this.notifyDestroyed();
    }
}
