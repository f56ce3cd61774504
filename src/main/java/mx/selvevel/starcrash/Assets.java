/*
 * Loads the game's resources into public static fields that screens read directly: music loops,
 * sound effects, several texture atlases, standalone textures, three bitmap fonts, a two-layer
 * parallax star background and sprite-sheet animations. load() must run before any screen reads
 * these fields. It sets isAssetsLoadingFinish only after every resource above it has been created.
 * Each animation is built the same way: an atlas region or texture is split into an even grid, and
 * the cells are copied row by row into a frame array. The atlases are locals of load(), so later
 * code reaches them only through the regions stored in the fields.
 */
package mx.selvevel.starcrash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.I18NBundle;

public class Assets {

    /**
     * Six planet regions, filled by load() in index order from planet1 to planet6. Only indices 0
     * to 5 exist.
     */
    public static TextureRegion[] planets = new TextureRegion[6];

    public static Texture mainScreenBackground;
    public static Texture settingsBackground;
    public static Texture creditsBackground;
    /**
     * Stays false until the last statement of load() runs, so a load that throws partway leaves it
     * false.
     */
    public static boolean isAssetsLoadingFinish = false;

    /**
     * Localised strings bundle. load() does not assign it, so it must be set before a screen such
     * as the credits page looks up keys.
     */
    public static I18NBundle starcrashBundle;

    public static Music spaceMusicLoop;
    public static Music mainMenuLoop;
    public static Music bonusStageLoop;

    public static Sound thrust;
    public static Sound explosion;
    public static Sound menuClick;
    public static Sound shieldUp;
    public static Sound shieldDown;
    public static Sound vialPickUp;

    public static Texture tutorialDialog;
    public static Texture deathDialog;
    public static Texture smileyFace;

    public static TextureRegion buttonNext;

    public static TextureRegion settingsArrow;

    public static TextureRegion leftPipe;
    public static TextureRegion rightPipe;
    public static TextureRegion fuelContainer;
    public static TextureRegion rocketAtlas;
    public static Sprite rocketSprite;
    public static TextureRegion fuelVial;
    public static TextureRegion fuelPartial;

    public static TextureRegion[] explosionFrames;
    public static TextureRegion[] warningFrames;
    public static TextureRegion[] sputnikFrames;

    public static TextureRegion nave1;
    public static TextureRegion nave2;
    public static TextureRegion nave3;
    public static TextureRegion nave4;

    public static TextureRegion menuButton;
    public static TextureRegion gearBig;
    public static TextureRegion gearSmall;
    public static Sprite rocketDSprite;
    public static TextureRegion rocketDark;
    public static TextureRegion controlT;
    public static TextureRegion controlExt;
    public static TextureRegion igniteButton;
    public static TextureRegion igniteButtonPressed;
    public static TextureRegion signOut;
    public static TextureRegion signIn;

    public static TextureRegion naveShadow1;
    public static TextureRegion naveShadow2;
    public static TextureRegion naveShadow3;
    public static TextureRegion naveShadow4;
    public static TextureRegion naveSmall1;
    public static TextureRegion naveSmall2;
    public static TextureRegion naveSmall3;
    public static TextureRegion naveSmall4;
    public static TextureRegion locked;
    public static TextureRegion planetShadow;
    public static TextureRegion bHole;
    public static TextureRegion shield;

    /**
     * Background sprite, sized to 800 by 480 in load().
     */
    public static Sprite sprite;
    public static ParallaxBackground parallaxBackground;

    public static Texture background;
    public static Texture stars;
    public static Texture bonusStageBackground;
    public static Texture blackHole;

    public static BitmapFont font;
    public static BitmapFont bigFont;
    public static BitmapFont smallFont;
    public static Texture boy;
    public static Texture boyFlyingTexture;
    public static TextureRegion boyFace;
    public static TextureRegion boyHappyTexture;
    public static TextureRegion boyShockedTexture;
    /**
     * One cycle lasts frame time × frame count. For example, gas is 14 × 0.03 s = 0.42 s.
     */
    public static Animation<TextureRegion> explosionAnim;
    public static Animation<TextureRegion> gasAnimation;
    public static Animation<TextureRegion> fuelWarningAnim;
    public static Animation<TextureRegion> sputnikAnim;
    public static Animation<TextureRegion> shieldExpAnim;
    public static Animation<TextureRegion> boyFlying;
    public static Animation<TextureRegion> boyHappy;
    public static Animation<TextureRegion> boyShocked;
    public static Animation<TextureRegion> boyDying;

    public static TextureRegion currentFrame;
    public static TextureRegion currShieldFrame;
    public static TextureRegion currExplosionFrame;
    public static TextureRegion currWarningFrame;
    public static TextureRegion currSputnikFrame;
    public static TextureRegion currBoyFlyingFrame;
    public static TextureRegion currBoyHappyFrame;
    public static TextureRegion currBoyShockedFrame;

    public static TextureRegion explosionTexture;
    public static TextureRegion warningTexture;
    public static TextureRegion sputnikTexture;
    public static TextureRegion shieldTexture;
    public static TextureRegion gasTexture;
    public static TextureRegion [] gasFrames;
    public static TextureRegion [] boyFlyingFrames;
    public static TextureRegion [] boyShockedFrames;
    public static TextureRegion [] boyHappyFrames;
    public static TextureRegion [] shieldFrames;

    public static TextureRegion sun;

    public static TextureRegion combuset;

    /**
     * Creates each resource in a fixed order. Calling it again replaces every field with new
     * objects.
     */
    public static void load(){
        spaceMusicLoop = Gdx.audio.newMusic(Gdx.files.internal("audio/maintheme_trim.mp3"));
        // Music is streamed and set to loop, so one play() keeps it running until it is stopped.
        spaceMusicLoop.setLooping(true);

        mainMenuLoop = Gdx.audio.newMusic(Gdx.files.internal("audio/mainmenu.mp3"));
        mainMenuLoop.setLooping(true);

        bonusStageLoop = Gdx.audio.newMusic(Gdx.files.internal("audio/bonusstage.mp3"));
        bonusStageLoop.setLooping(true);

        menuClick = Gdx.audio.newSound(Gdx.files.internal("audio/click_sound_1.mp3"));
        shieldDown = Gdx.audio.newSound(Gdx.files.internal("audio/shieldDown.mp3"));
        vialPickUp = Gdx.audio.newSound(Gdx.files.internal("audio/pickVial.mp3"));
        explosion = Gdx.audio.newSound(Gdx.files.internal("audio/explosion1.mp3"));

        smileyFace = new Texture(Gdx.files.internal("dialogs/sonrisatutorial.png"));

        // Regions below are looked up by name. findRegion returns null for an unknown name, so a
        // renamed atlas entry shows up later as a null field rather than failing here.
        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("screenui/screenUI.pack"));
        TextureAtlas gameScreen = new TextureAtlas(Gdx.files.internal("gameScreen/gamescreen.pack"));
        TextureAtlas mainMenuScreen = new TextureAtlas(Gdx.files.internal("mainMenuScreen/mainmenuscreen.pack"));
        TextureAtlas settingsScreen = new TextureAtlas(Gdx.files.internal("settingsScreen/settingsscreen.pack"));
        TextureAtlas ships = new TextureAtlas(Gdx.files.internal("ships/ships.pack"));

        buttonNext = mainMenuScreen.findRegion("botonsig");

        settingsArrow = settingsScreen.findRegion("flecha01");
        combuset = settingsScreen.findRegion("combuset");

        leftPipe = atlas.findRegion("pipe_left");
        rightPipe = atlas.findRegion("pipe_right");
        fuelContainer = atlas.findRegion("fuel_tube");
        // nave01 is looked up twice from the ships atlas: here for rocketSprite and again for
        // nave1.
        rocketAtlas = ships.findRegion("nave01");
        fuelVial = atlas.findRegion("fuel_vial");
        fuelPartial = atlas.findRegion("combustible01");
        gearBig = atlas.findRegion("gear_big");
        gearSmall = atlas.findRegion("gear_small");
        // sombra01 is also looked up twice, here and again for naveShadow1.
        rocketDark = ships.findRegion("sombra01");
        controlT = atlas.findRegion("controlt");
        controlExt = atlas.findRegion("controlext");
        igniteButton = atlas.findRegion("boton1");
        igniteButtonPressed = atlas.findRegion("boton2");
        shield = atlas.findRegion("escudo01");
        menuButton = atlas.findRegion("botonmenu");
        signIn = atlas.findRegion("singen");
        signOut = atlas.findRegion("singout");

        nave1 = ships.findRegion("nave01");
        nave2 = ships.findRegion("nave02a");
        nave3 = ships.findRegion("nave03d");
        nave4 = ships.findRegion("jetpack");
        naveSmall1 = mainMenuScreen.findRegion("01amarilla");
        naveSmall2 = mainMenuScreen.findRegion("02amarilla");
        naveSmall3 = mainMenuScreen.findRegion("03amarilla");
        naveSmall4 = mainMenuScreen.findRegion("jetpackamarillo");
        locked = mainMenuScreen.findRegion("lock");

        naveShadow1 = ships.findRegion("sombra01");
        naveShadow2 = ships.findRegion("sombra02");
        naveShadow3 = ships.findRegion("sombra03");
        naveShadow4 = ships.findRegion("sombrajetpack");
        // This must come after rocketDark is assigned, because the Sprite takes its texture and
        // size from that region.
        rocketDSprite = new Sprite(rocketDark);

        planetShadow = atlas.findRegion("sombra");

        planets[0] = atlas.findRegion("planet1");
        planets[1] = atlas.findRegion("planet2");
        planets[2] = atlas.findRegion("planet3");
        planets[3] = atlas.findRegion("planet4");
        planets[4] = atlas.findRegion("planet5");
        planets[5] = atlas.findRegion("planet6");

        bHole = gameScreen.findRegion("hoyonegro");
        sun = gameScreen.findRegion("estrella");
        mainScreenBackground = new Texture(Gdx.files.internal("backgrounds/inicio_02.jpg"));
        settingsBackground = new Texture(Gdx.files.internal("backgrounds/settings01.jpg"));
        creditsBackground = new Texture(Gdx.files.internal("backgrounds/creditos01.jpg"));
        deathDialog = new Texture(Gdx.files.internal("gameScreen/muerteexplo.png"));

        background = new Texture(Gdx.files.internal("backgrounds/fondo_04.png"));
        stars = new Texture(Gdx.files.internal("backgrounds/estrellas_02.png"));
        // Both regions cover their whole texture, from (0,0) to the full width and height.
        TextureRegion region = new TextureRegion(background,0,0, background.getWidth(), background.getHeight());
        TextureRegion starsRegion = new TextureRegion(stars, 0, 0, stars.getWidth(), stars.getHeight());

        sprite = new Sprite(region);
        // Stretches the background to 800 by 480 whatever the image's pixel size.
        sprite.setSize(800 ,480 );

        ParallaxLayer starLayer = new ParallaxLayer(starsRegion, new Vector2(0.5f, 0.5f) ,  new Vector2(0,0));
        starLayer.setScale(0.5f);

        // flip(false, true) mirrors starsRegion vertically after it was handed to starLayer. The
        // same region object is then handed to starLayer2.
        starsRegion.flip(false, true);
        ParallaxLayer starLayer2 = new ParallaxLayer(starsRegion, new Vector2(1f, 1f) ,  new Vector2(0,0));
        starLayer2.setScale(1f);

        // The layers go in array order: first the (0.5, 0.5) layer, then the (1, 1) layer. 800 by
        // 480 matches the size given to sprite.
        parallaxBackground = new ParallaxBackground(new ParallaxLayer[]{
                starLayer,
                starLayer2
        }, 800, 480, new Vector2(10,0));

        bonusStageBackground = new Texture(Gdx.files.internal("backgrounds/fondo_06.png"));

        rocketSprite = new Sprite(rocketAtlas);

        // Each font pairs a descriptor file with its page image. false leaves the font unflipped,
        // with y pointing up.
        font = new BitmapFont(Gdx.files.internal("fonts/font.fnt"), Gdx.files.internal("fonts/font.png"), false);
        bigFont = new BitmapFont(Gdx.files.internal("fonts/fontBig.fnt"), Gdx.files.internal("fonts/fontBig.png"), false);
        smallFont = new BitmapFont(Gdx.files.internal("fonts/fontSmall.txt"), Gdx.files.internal("fonts/fontSmall.png"), false);
        boyFace = gameScreen.findRegion("monito01");

        gasTexture = gameScreen.findRegion("vapornuevo");
        // 14 frames = 7 columns × 2 rows.
        gasFrames = new TextureRegion[14];
        int index = 0;
        // Cell size uses integer division, so leftover pixels are dropped: a 705-pixel-wide region
        // still gives 100-pixel cells. The split must yield at least 2 rows and 7 columns, or the
        // copy loop indexes past tmp.
        TextureRegion[][] tmp = gasTexture.split(gasTexture.getRegionWidth() / 7, gasTexture.getRegionHeight() / 2);

        // Row-major copy: frame 0 is the top-left cell and frame 7 starts the second row.
        for (int j = 0; j < 2; j++)
            for (int i = 0; i < 7; i++)
                gasFrames[index++] = tmp[j][i];

        // 0.03 s per frame, so 14 frames make a 0.42 s cycle.
        gasAnimation = new Animation(0.03f, gasFrames);

        explosionTexture = gameScreen.findRegion("explosion");
        // 18 frames = 6 columns × 3 rows, copied row by row like the gas frames.
        explosionFrames = new TextureRegion[18];
        index = 0;
        tmp = explosionTexture.split(explosionTexture.getRegionWidth() / 6, explosionTexture.getRegionHeight() / 3);

        for (int j = 0; j < 3; j++)
            for(int i = 0; i < 6; i++)
                explosionFrames[index++] = tmp[j][i];

        // 18 × 0.03 s = 0.54 s for the whole explosion.
        explosionAnim = new Animation(0.03f, explosionFrames);

        warningTexture = gameScreen.findRegion("rojo");
        warningFrames = new TextureRegion[6];
        index = 0;
        // The split is along the height only, giving one column of 6 stacked cells. Frames are
        // read from tmp[j][0], top to bottom.
        tmp = warningTexture.split(warningTexture.getRegionWidth(), warningTexture.getRegionHeight() / 6);

        for (int j = 0; j < 6; j++)
            warningFrames[index++] = tmp[j][0];

        // Slower 0.1 s frames: 6 frames make a 0.6 s cycle.
        fuelWarningAnim = new Animation(0.1f, warningFrames);

        sputnikTexture = gameScreen.findRegion("sputnik01");
        sputnikFrames = new TextureRegion[8];
        index = 0;
        // One row of 8 cells; tmp[0][j] walks it left to right.
        tmp = sputnikTexture.split(sputnikTexture.getRegionWidth() / 8, sputnikTexture.getRegionHeight());

        for (int j = 0; j < 8; j++)
            sputnikFrames[index++] = tmp[0][j];

        // 8 × 0.07 s = 0.56 s per cycle.
        sputnikAnim = new Animation(0.07f, sputnikFrames);

        shieldTexture = gameScreen.findRegion("escudo03");
        shieldFrames = new TextureRegion[10];
        index = 0;
        // One row of 10 cells, read left to right.
        tmp = shieldTexture.split(shieldTexture.getRegionWidth() / 10, shieldTexture.getRegionHeight());

        for (int j = 0; j < 10; j++)
            shieldFrames[index++] = tmp[0][j];

        // 10 × 0.05 s = 0.5 s per cycle.
        shieldExpAnim = new Animation(0.05f, shieldFrames);

        boyFlyingTexture = new Texture(Gdx.files.internal("animations/volando.png"));
        boyFlyingFrames = new TextureRegion[18];
        index = 0;
        // This sheet is a standalone texture, so the static TextureRegion.split(Texture, ...) is
        // used with the texture's pixel size. The other sheets use their region's size.
        tmp = TextureRegion.split(boyFlyingTexture, boyFlyingTexture.getWidth() / 6, boyFlyingTexture.getHeight() / 3);

        for (int j = 0; j < 3; j++)
            for(int i = 0; i < 6; i++)
                boyFlyingFrames[index++] = tmp[j][i];

        // 18 × 0.07 s = 1.26 s per cycle.
        boyFlying = new Animation(0.07f, boyFlyingFrames);

        boyHappyTexture = gameScreen.findRegion("feliz");
        boyHappyFrames = new TextureRegion[4];
        index = 0;
        // One row of 4 cells.
        tmp = boyHappyTexture.split(boyHappyTexture.getRegionWidth() / 4, boyHappyTexture.getRegionHeight());

        for (int j = 0; j < 4; j++)
            boyHappyFrames[index++] = tmp[0][j];

        // 4 × 0.07 s = 0.28 s per cycle. The shocked animation below uses the same timing.
        boyHappy = new Animation(0.07f, boyHappyFrames);

        boyShockedTexture = gameScreen.findRegion("ahhh");
        boyShockedFrames = new TextureRegion[4];
        index = 0;
        tmp = boyShockedTexture.split(boyShockedTexture.getRegionWidth() / 4, boyShockedTexture.getRegionHeight());

        for (int j = 0; j < 4; j++)
            boyShockedFrames[index++] = tmp[0][j];

        boyShocked = new Animation(0.07f, boyShockedFrames);

        tutorialDialog = new Texture(Gdx.files.internal("dialogs/tutorial01.png"));
        // This is the last statement, so the flag becomes true only once every call above has
        // returned.
        isAssetsLoadingFinish = true;
    }

}
