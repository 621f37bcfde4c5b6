/*
 * Starts the game as a MIDlet and passes lifecycle events to GameCanvas. The first startApp builds
 * and starts the canvas and startApp shows it, pauseApp stops the music and may set the game state
 * to 777, and shutdown stops the game and ends the app.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class SK_MIDlet extends MIDlet {

	public static SK_MIDlet instance = null;
	private GameCanvas canvas;
	private Display display;

	protected void startApp() {
		try {
			// Starts after a pause reuse the existing canvas and only show it again.
			if (SK_MIDlet.instance == null) {
				SK_MIDlet.instance = this;
				this.canvas = new GameCanvas(this, "audio/midi");
				this.display = Display.getDisplay(this);
				this.canvas.start();
			}
			this.display.setCurrent(this.canvas);
		} catch (Exception ex) {
			return;
		}
	}

	protected void destroyApp(boolean unconditional) {
	}

	protected void pauseApp() {
		GameCanvas.gameInstance.sound.stop();
		// Pausing in state 3 also clears resumeToMenu, so the check below does not fire for that
		// case.
		if (GameCanvas.gameInstance.state == 3) {
			GameCanvas.gameInstance.state = 777;
			GameCanvas.resumeToMenu = false;
		}
		if (GameCanvas.resumeToMenu) {
			GameCanvas.gameInstance.state = 777;
		}
	}

	public static void shutdown() {
		GameCanvas.musicOn = false;
		GameCanvas.gameInstance.running = 0;
		GameCanvas.gameInstance.sound.release();
		SK_MIDlet.instance.notifyDestroyed();
		SK_MIDlet.instance = null;
	}
}
