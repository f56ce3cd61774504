package mx.selvevel.starcrash;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * libGDX without a window for the game's tests: files from the class path, preferences in a fresh
 * folder, a mocked GL that compiles every shader, audio whose music keeps its playing state, an
 * 800 x 480 screen at 60 frames a second, and input scripted by the test.
 */
final class GdxHarness {
    static final int WIDTH = 800, HEIGHT = 480;
    static Input input;
    static InputProcessor processor;

    private GdxHarness() {
    }

    /** Fresh libGDX state; random numbers seeded so that every run lays out the same space. */
    static void boot() throws Exception {
        GdxNativesLoader.load();
        MathUtils.random.setSeed(7);
        Gdx.files = new HeadlessFiles();
        File prefs = Files.createTempDirectory("starcrash-prefs").toFile();
        Map<String, Preferences> stored = new HashMap<String, Preferences>();
        Gdx.app = mock(Application.class);
        when(Gdx.app.getPreferences(anyString())).thenAnswer(call -> stored.computeIfAbsent(call.getArgument(0),
                name -> new HeadlessPreferences(Gdx.files.absolute(new File(prefs, name).getPath()))));
        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newMusic(any())).thenAnswer(call -> music());
        when(Gdx.audio.newSound(any())).thenAnswer(call -> mock(Sound.class));
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(WIDTH);
        when(Gdx.graphics.getHeight()).thenReturn(HEIGHT);
        when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        input = mock(Input.class);
        processor = null;
        doAnswer(call -> processor = call.getArgument(0)).when(input).setInputProcessor(any());
        Gdx.input = input;
    }

    private static Music music() {
        Music music = mock(Music.class);
        boolean[] playing = {false};
        doAnswer(call -> playing[0] = true).when(music).play();
        doAnswer(call -> playing[0] = false).when(music).pause();
        doAnswer(call -> playing[0] = false).when(music).stop();
        when(music.isPlaying()).thenAnswer(call -> playing[0]);
        return music;
    }

    /** The game as the desktop start makes it, past its first frame (settings, strings, assets). */
    static Starcrash startGame(Starcrash game) {
        game.create();
        game.render();
        return game;
    }

    /** The game with its main menu open, as a touch on the logo screen opens it. */
    static Starcrash atMainMenu() {
        Starcrash game = startGame(new Starcrash());
        game.setScreen(new MainMenuScreen(game));
        return game;
    }

    static void frames(Starcrash game, int count) {
        for (int i = 0; i < count; i++) game.render();
    }

    /** Holds a touch at screen pixel (x, y), y down, for one frame, then lifts it. */
    static void tap(Starcrash game, float x, float y) {
        press(x, y);
        game.render();
        release();
        if (processor != null) processor.touchUp((int) x, (int) y, 0, 0);
    }

    /** A tap at (x, y) of a world of worldWidth x worldHeight (y up) stretched over the screen. */
    static void tapWorld(Starcrash game, float x, float y, float worldWidth, float worldHeight) {
        tap(game, x * WIDTH / worldWidth, HEIGHT - y * HEIGHT / worldHeight);
    }

    static void press(float x, float y) {
        when(input.isTouched()).thenReturn(true);
        when(input.justTouched()).thenReturn(true);
        when(input.getX()).thenReturn((int) x);
        when(input.getY()).thenReturn((int) y);
    }

    static void release() {
        when(input.isTouched()).thenReturn(false);
        when(input.justTouched()).thenReturn(false);
    }
}
