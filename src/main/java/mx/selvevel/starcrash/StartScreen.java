/*
 * Shows a splash image, fades it to black and then shows the logo screen with a blinking prompt
 * until a touch opens the main menu. render runs update then draw each frame, and both switch on
 * state, which moves only from SPLASH_SCREEN to LOGO_SCREEN. The first splash update loads all
 * assets, and the timer field is reused to hold the splash for two seconds and then to ignore
 * touches for one second on the logo screen.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Locale;

public class StartScreen implements Screen {
	
	private static final int SPLASH_SCREEN = 0;
	private static final int LOGO_SCREEN = 1;

	private Color splashColor = new Color(1, 1, 1, 1);

	private float x;
	private float y;
	private float logoWidth;
	private float logoHeight;

	private float brightness = 1;
	private boolean isSplashOver = false;
	private boolean isAssetsLoaded = false;
	private long timer = 0;
	
	private String touchToStart = "Touch to start";
	private int stringCorrection = 50;
	private int state;
	private Starcrash game;

	private Texture splashScreen;
	private Texture starcrashLogo;
	private Texture logoBackground;

	private Sprite splash;

	private OrthographicCamera cam;
	
	private float flashTimer;

    public StartScreen(Starcrash game) {
    	this.game = game;
    	// Settings must exist before loadI18NStrings reads the language, and touchToStart is read
    	// from the bundle only after it is loaded.
    	game.settings = new Settings();
    	loadI18NStrings();
		
    	splashScreen = new Texture(Gdx.files.internal("startScreen/selvevel01.jpg"));
		starcrashLogo = new Texture(Gdx.files.internal("startScreen/logoSC01.png"));
		logoBackground = new Texture("startScreen/selvevel_starcrash_wallpaper.jpg");

		splash = new Sprite(splashScreen);
		
		Gdx.input.setCatchBackKey(true);

		// A 1900 by 1187 viewport centred at its midpoint, so world coordinates run from 0 at the
		// lower left, matching textures drawn at 0, 0.
		cam = new OrthographicCamera(1900, 1187);
		cam.position.set(950, 593, 0);
		cam.update();
		
		state = SPLASH_SCREEN;
		flashTimer = 0.0f;
		calculateLogoPosition();
		touchToStart = Assets.starcrashBundle.get("start");
    }
    
    private void calculateLogoPosition() {
    	logoHeight = 594;
    	// Width 594 * 1.64 = 974.16, giving x = 950 - 487.08 = 462.92 and y = 1187 - 594 - 100 =
    	// 493.
    	logoWidth = logoHeight*1.64f;
    	
        x = cam.viewportWidth / 2 - logoWidth / 2;
        y = cam.viewportHeight - logoHeight - 100;    	
    }

	private void draw() {
        game.batch.setProjectionMatrix(cam.combined);

    	//Draw things here
    	game.batch.begin();
    	
        switch (state) {
                case SPLASH_SCREEN:
                        drawSplashScreen();
                        break;
                case LOGO_SCREEN:
                        drawLogoScreen();
                        break;
        }
        
        game.batch.end();
	}

	private void drawLogoScreen() {
			// Background at 60 percent alpha, then full alpha restored before the logo is drawn.
			splashColor.set(1, 1, 1, 0.6f);
		game.batch.setColor(splashColor);
		game.batch.draw(logoBackground, 0f, 0f);
		splashColor.set(1, 1, 1, 1);
		game.batch.setColor(splashColor);	
		game.batch.draw(starcrashLogo, x, y, logoWidth, logoHeight);

		if (!game.settings.getCurrentLanguage().equals("en"))
			stringCorrection = 53;
		// The prompt blinks: visible for one second out of every two
		if (flashTimer > 1.0f) {
			// Centres the text with stringCorrection as a per-character width, in integer
			// arithmetic; a 14-character prompt at 50 gives an x of 950 - 350 = 600, and y is
			// (1187 - 493) / 2 = 347.
			Assets.bigFont.draw(game.batch, touchToStart, (cam.viewportWidth / 2) - (stringCorrection * touchToStart.length() / 2), (cam.viewportHeight - y) / 2);
			if (flashTimer > 2.0f) {
				flashTimer = 0.0f;
			}
		}
	}

	private void drawSplashScreen() {
		game.batch.setColor(splashColor);
		game.batch.draw(splashScreen, 0, 0);		
	}

	private void update(float delta) {
		switch (state) {
		case SPLASH_SCREEN:
			updateSplashScreen(delta);
			break;
		case LOGO_SCREEN:
			updateLogoScreen(delta);
			// Music starts on the logo screen only after assets are loaded, if enabled and not
			// already playing.
			if (!Assets.mainMenuLoop.isPlaying() && isAssetsLoaded && game.settings.isMusicEnabled()) {
				Assets.mainMenuLoop.play();
			}
			break;
		}	
	}
	
	public void loadI18NStrings() {
        // Here is where the current locale is used
		Locale locale = new Locale(game.settings.getCurrentLanguage());
		FileHandle baseFileHandle = Gdx.files.internal("strings/StarcrashBundle");
		// French uses createBundle's default encoding; every other language reads the files as
		// ISO-8859-1.
		if (game.settings.getCurrentLanguage().equals("fr"))
			Assets.starcrashBundle = I18NBundle.createBundle(baseFileHandle,locale);
		else
			Assets.starcrashBundle = I18NBundle.createBundle(baseFileHandle,locale, "ISO-8859-1");
	}

	@Override
	public void render(float delta) {
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		update(delta);
		draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

    public void updateLogoScreen(float delta) {
        //Keep the logo screen at full brightness
        brightness = 1;
        splashColor.r = brightness;
        splashColor.g = brightness;
        splashColor.b = brightness;
        flashTimer += delta;
		// timer was reset on entering the logo screen, so touches in the first second are ignored.
		if (TimeUtils.timeSinceMillis(timer) > 1000 && Gdx.input.isTouched()) {
        	game.setScreen(new MainMenuScreen(game));
        	
        	//Login into GPGS
        	if (game.getGpgs() != null) {
        		// Login is attempted only when the game was built with a Play Games bridge.
        		game.getGpgs().Login();
        	}
        }
    }

    public void updateSplashScreen(float delta) {
		// Assets are loaded on the first splash frame, before the prompt, fonts or music are used.
		if (!isAssetsLoaded) {
			Assets.load();
			isAssetsLoaded = true;
		}
        // Zero marks an unstarted timer, so the two-second hold counts from the first frame.
        if (timer == 0) {
        	timer = TimeUtils.millis();
        }
        // After two seconds, fade the splash out and switch to the logo screen
        if (TimeUtils.timeSinceMillis(timer) > 2000) {
                // brightness falls by the frame time from 1, so the fade lasts about one second
                // after the two-second hold.
                brightness -= delta;

                if (brightness <= 0) {
                        brightness = 0;
                        state = LOGO_SCREEN;
                        // Restarting the timer here starts the one-second touch delay of the logo
                        // screen.
                        timer = TimeUtils.millis();
                } else {
                        splashColor.r = brightness;
                        splashColor.g = brightness;
                        splashColor.b = brightness;
                }
        }
	}
}
