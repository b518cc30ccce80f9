/*
 * Loads, in one call to load, every shared image region, digit font, sound effect and music track
 * into static fields that screens read directly. Until load runs every field is null, so it must
 * run before any screen is built. Images are looked up by name in one texture atlas, and the
 * button arrays come from regions that share a name but have different indexes. Fonts are built as
 * maps of ten drawables from indexed regions, and audio is read from internal wav files under
 * sound/ and music/.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;

/**
 * Art, fonts and sound that the screens share. Every image is a region of ui/game.atlas named as
 * its field; arrays are the regions of that name by index (buttons: normal, pressed; toggles: on,
 * off). A font maps the one-character strings "0" to "9" to their glyphs.
 */
public class Assets {
    /**
     * The only atlas that load reads; every region field below points into its textures.
     */
    public static TextureAtlas atlas;
    /**
     * Holds the same object as atlas, not a second load of the file.
     */
    public static TextureAtlas effectsAtlas;

    /**
     * Single regions; findRegion gives null for a name absent from the atlas, so a missing name
     * shows up later as a null field, not during load.
     */
    public static AtlasRegion menuBackground, levelSelectBackground, boardBackground, backgroundImage,
            logoImage, titleImage, bandImage, hudBar, bannerImage, panelBackground, pausePanel,
            winTitle, loseTitle, scoreFrame, bestScoreFrame, goldBonusImage, starBurst,
            highlightImage, touchPuff, selectionFrame, limitFrame, timerBadge, movesBadge,
            levelBadge, movesFrame, cellTile, dragSlotImage, dragIconImage, slideLeft, slideRight,
            levelUnlockedRegion, levelLockedRegion, levelTitleRegion, separatorRegion;

    /**
     * Each array holds every region of its name, sorted by region index, so [0] is the lowest
     * index; it has length 0, not null, when the atlas has no region of that name.
     */
    public static AtlasRegion[] newGameImage, levelSelectImage, exitImage, rateImage, optionsImage,
            backButtonRegion, btnPlay, btnNext, btnHome, btnRestart, btnResume, btnPause,
            btnHelp, btnBooster, btnBonus, btnBonusAlt, soundOnImage, musicOnImage;

    public static AtlasRegion[] candyNormal, candyHighlight, candyIcons, redCandies, yellowCandies,
            blueCandies, greenCandies, purpleCandies, levelRegions, praiseImages, starIcons,
            starRegions, pageDotRegions;

    /**
     * Raw maps from a digit string to its TextureRegionDrawable; after load several of these names
     * refer to the very same map, so a change made through one is seen through all.
     */
    public static HashMap numberFont, dialogFont, goldFont, headerFont, labelFont, levelNumberFont,
            smallFont;

    public static Sound clickSound, tapSound, bonusSound, fillSound, loseSound, winSound, popSound,
            purchaseSound, shuffleSound, startLevelSound, startSound;

    /**
     * Music tracks, unlike the Sound effects above; GameHelper.playMusic stops the previous
     * current track before it plays another.
     */
    public static Music bgMusic, menuMusic, levelSelectMusic;

    /**
     * Uses Gdx.files and Gdx.audio, so it needs the running libGDX application; GameContext.create
     * calls it before the first screen. The atlas is read first because every region, array and
     * font below is looked up in it.
     */
    public static void load() {
        atlas = new TextureAtlas(Gdx.files.internal("ui/game.atlas"));
        // The particle effects take their "particle" image from the same atlas.
        effectsAtlas = atlas;

        menuBackground = atlas.findRegion("menuBackground");
        levelSelectBackground = atlas.findRegion("levelSelectBackground");
        boardBackground = atlas.findRegion("boardBackground");
        backgroundImage = atlas.findRegion("backgroundImage");
        logoImage = atlas.findRegion("logoImage");
        titleImage = atlas.findRegion("titleImage");
        bandImage = atlas.findRegion("bandImage");
        hudBar = atlas.findRegion("hudBar");
        bannerImage = atlas.findRegion("bannerImage");
        panelBackground = atlas.findRegion("panelBackground");
        pausePanel = atlas.findRegion("pausePanel");
        winTitle = atlas.findRegion("winTitle");
        loseTitle = atlas.findRegion("loseTitle");
        scoreFrame = atlas.findRegion("scoreFrame");
        bestScoreFrame = atlas.findRegion("bestScoreFrame");
        goldBonusImage = atlas.findRegion("goldBonusImage");
        starBurst = atlas.findRegion("starBurst");
        highlightImage = atlas.findRegion("highlightImage");
        touchPuff = atlas.findRegion("touchPuff");
        selectionFrame = atlas.findRegion("selectionFrame");
        limitFrame = atlas.findRegion("limitFrame");
        timerBadge = atlas.findRegion("timerBadge");
        movesBadge = atlas.findRegion("movesBadge");
        levelBadge = atlas.findRegion("levelBadge");
        movesFrame = atlas.findRegion("movesFrame");
        cellTile = atlas.findRegion("cellTile");
        dragSlotImage = atlas.findRegion("dragSlotImage");
        dragIconImage = atlas.findRegion("dragIconImage");
        slideLeft = atlas.findRegion("slideLeft");
        slideRight = atlas.findRegion("slideRight");
        levelUnlockedRegion = atlas.findRegion("levelUnlockedRegion");
        levelLockedRegion = atlas.findRegion("levelLockedRegion");
        levelTitleRegion = atlas.findRegion("levelTitleRegion");
        separatorRegion = atlas.findRegion("separatorRegion");

        newGameImage = regions("newGameImage");
        levelSelectImage = regions("levelSelectImage");
        exitImage = regions("exitImage");
        rateImage = regions("rateImage");
        optionsImage = regions("optionsImage");
        backButtonRegion = regions("backButtonRegion");
        btnPlay = regions("btnPlay");
        btnNext = regions("btnNext");
        btnHome = regions("btnHome");
        btnRestart = regions("btnRestart");
        btnResume = regions("btnResume");
        btnPause = regions("btnPause");
        btnHelp = regions("btnHelp");
        btnBooster = regions("btnBooster");
        btnBonus = regions("btnBonus");
        btnBonusAlt = regions("btnBonusAlt");
        soundOnImage = regions("soundOnImage");
        musicOnImage = regions("musicOnImage");

        candyNormal = regions("candyNormal");
        candyHighlight = regions("candyHighlight");
        candyIcons = regions("candyIcons");
        redCandies = regions("redCandies");
        yellowCandies = regions("yellowCandies");
        blueCandies = regions("blueCandies");
        greenCandies = regions("greenCandies");
        purpleCandies = regions("purpleCandies");
        levelRegions = regions("levelRegions");
        praiseImages = regions("praiseImages");
        starIcons = regions("starIcons");
        starRegions = regions("starRegions");
        pageDotRegions = regions("pageDotRegions");

        // Only two distinct fonts are built: goldFont from the goldDigit regions and numberFont
        // from digit, which the five other font fields share.
        numberFont = font("digit");
        dialogFont = numberFont;
        goldFont = font("goldDigit");
        headerFont = numberFont;
        labelFont = numberFont;
        levelNumberFont = numberFont;
        smallFont = numberFont;

        clickSound = sound("click");
        tapSound = sound("tap");
        bonusSound = sound("bonus");
        fillSound = sound("fill");
        loseSound = sound("lose");
        winSound = sound("win");
        popSound = sound("pop");
        purchaseSound = sound("purchase");
        shuffleSound = sound("shuffle");
        startLevelSound = sound("start_level");
        startSound = sound("start");

        bgMusic = music("game");
        menuMusic = music("menu");
        levelSelectMusic = music("level_select");
    }

    /**
     * Copies the atlas's Array into a plain typed array; a name with regions of index 0 and 1,
     * such as a button, gives a two-element array.
     */
    static AtlasRegion[] regions(String name) {
        return atlas.findRegions(name).toArray(AtlasRegion.class);
    }

    /**
     * Looks up the regions of this name with index 0 to 9; each key is the digit as a string, so i
     * = 7 stores the drawable under "7".
     */
    static HashMap font(String name) {
        HashMap glyphs = new HashMap();
        for (int i = 0; i < 10; i++) {
            glyphs.put(String.valueOf(i), new TextureRegionDrawable(atlas.findRegion(name, i)));
        }
        return glyphs;
    }

    /**
     * The name becomes sound/<name>.wav among the internal files; "start_level" reads
     * sound/start_level.wav.
     */
    static Sound sound(String name) {
        return Gdx.audio.newSound(Gdx.files.internal("sound/" + name + ".wav"));
    }

    /**
     * Same path rule as sound, but under music/ and returning a Music.
     */
    static Music music(String name) {
        return Gdx.audio.newMusic(Gdx.files.internal("music/" + name + ".wav"));
    }
}
