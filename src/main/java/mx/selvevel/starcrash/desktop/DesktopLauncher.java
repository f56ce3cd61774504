/*
 * Starts the game on the desktop through libGDX's LWJGL3 backend, which opens a window with this
 * title and size and runs the Starcrash instance's lifecycle.
 */
package mx.selvevel.starcrash.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import mx.selvevel.starcrash.Starcrash;

/**
 * Desktop start: the game without services, in an 800 x 480 window.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Starcrash");
        config.setWindowedMode(800, 480);
        new Lwjgl3Application(new Starcrash(), config);
    }
}
