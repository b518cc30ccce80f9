/*
 * Main menu screen. show builds a fresh stage with background, bobbing logo and title, buttons for
 * new game, level select, rate, options and exit, and sound and music toggles, then starts the
 * menu music. Each button runs its own callback object on tap, and the back key goes to
 * ExitKeyListener. The stage is created in show and disposed in hide, so every show rebuilds the
 * whole menu.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garmerex.game.candyboom.common.BobbingImage;
import com.garmerex.game.candyboom.common.GameHelper;
import com.garmerex.game.candyboom.common.GameStage;
import com.garmerex.game.candyboom.common.PressableImage;
import com.garmerex.game.candyboom.common.ToggleImage;

public class MenuScreen implements Screen {
    GameStage stage;

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void hide() {
        // Disposes the stage and then releases GameContext, so the screen has nothing to draw
        // until show runs again.
        dispose();
        GameContext.release();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // Stage.act() with no argument takes the frame time from Gdx.graphics itself.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        GameContext.services.onShow();
        GameContext.services.showBanner();

        stage = new GameStage();
        Gdx.input.setInputProcessor(stage);

        Image bg = new Image(Assets.menuBackground);
        stage.addActor(bg);

        BobbingImage logo = new BobbingImage(Assets.logoImage);
        // Centres on a 480-wide layout: a 300-wide logo gets x = 90.
        logo.setBasePosition((480 - logo.getWidth()) / 2, 463);
        logo.setPulsing(true);
        logo.setAmplitudeRatio(0.003f);
        stage.addActor(logo);

        BobbingImage title = new BobbingImage(Assets.titleImage);
        title.setBasePosition((480 - title.getWidth()) / 2, 520);
        title.setPulsing(true);
        title.setAmplitudeRatio(0.003f);
        stage.addActor(title);

        PressableImage newgame = new PressableImage(Assets.newGameImage);
        // 240 is half of 480, so this centres the button.
        newgame.setPosition(240 - newgame.getWidth() / 2, 285);
        newgame.setCallback(new NewGameListener(this));

        PressableImage level = new PressableImage(Assets.levelSelectImage);
        // Placed 105 below the new game button.
        level.setPosition(240 - level.getWidth() / 2, newgame.getY() - 105);
        level.setCallback(new ClassicModeListener(this));

        PressableImage exit = new PressableImage(Assets.exitImage);
        exit.setCallback(new EmptyListener(this));
        // Added with no position set, so it sits at its default position.
        stage.addActor(exit);
        // Only shown on desktop builds
        boolean desktop = Gdx.app.getType() == Application.ApplicationType.Desktop;
        exit.setVisible(desktop);

        PressableImage rate = new PressableImage(Assets.rateImage);
        rate.setPosition(387, 704);
        rate.setCallback(new RateListener(this));

        PressableImage options = new PressableImage(Assets.optionsImage);
        options.setPosition(390, 150);
        options.setCallback(new OptionsListener(this));

        // Actors draw in the order added, so later ones appear above earlier ones.
        stage.addActor(rate);
        stage.addActor(newgame);
        stage.addActor(level);
        stage.addActor(options);

        ToggleImage sound = new ToggleImage(Assets.soundOnImage);
        GameHelper.setupSoundToggle(sound);
        sound.setPosition(390, 310);

        ToggleImage music = new ToggleImage(Assets.musicOnImage);
        GameHelper.setupMusicToggle(music);
        music.setPosition(390, 230);

        stage.addActor(sound);
        stage.addActor(music);

        stage.setKeyListener(new ExitKeyListener(this));

        GameHelper.centerOrigin(options);
        GameHelper.centerOrigin(sound);
        GameHelper.centerOrigin(music);
        options.addAction(GameHelper.bounceAction());
        sound.addAction(GameHelper.bounceAction());
        music.addAction(GameHelper.bounceAction());

        Gdx.input.setInputProcessor(stage);

        GameHelper.playMusic(Assets.menuMusic);
    }
}
