package com.garmerex.game.candyboom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garmerex.game.candyboom.common.GameSettings;
import com.garmerex.game.candyboom.common.TextGroup;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the device (test class path only): it starts MainActivity as a launcher does, plays
 * the GL thread's part (surface callbacks, then a frame every 35 ms) and sends taps, drags and keys
 * through the game view. Coordinates are the game's 480x800 stage coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceGLES20.class)
public abstract class DeviceHost {
    /**
     * Unlike a real GL10, this proxy draws nothing: glGetString returns "OpenGL ES 2.0" for every
     * query, int methods return 0, boolean methods return false and all others return null, so
     * frames run without a GPU.
     */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0"
                    : method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected AndroidGraphics graphics;

    public MainActivity start() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // A device starts each run in a new process; the class already holds an earlier run's.
        GameSettings.preferences = Gdx.app.getPreferences("Candy");
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, 480, 800);
        frame();
        return activity;
    }

    /**
     * Unlike a device's GL thread, which draws on its own, a frame runs here only when a test
     * calls frame(), after a 35 ms sleep and always at the fixed 480x800 surface set in start().
     */
    public void frame() {
        try {
            Thread.sleep(35);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        graphics.onDrawFrame(GL);
        idle();
    }

    /** Runs what waits on the UI thread's queue. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the game loop for about this many seconds of game time. */
    public void run(float seconds) {
        for (int i = 0; i < seconds * 30; i++) {
            frame();
        }
    }

    public void touch(int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(time, time, action, x, 800 - y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Presses at (x1, y1), moves to (x2, y2) in ten steps and lifts there. */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    public void key(int keyCode) {
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frame();
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    public Screen screen() {
        return GameContext.game.getScreen();
    }

    public Stage stage() {
        Screen screen = screen();
        return screen instanceof MenuScreen ? ((MenuScreen) screen).stage
                : screen instanceof LevelSelectScreen ? ((LevelSelectScreen) screen).stage
                : ((GameScreen) screen).stage;
    }

    /** What the screen shows: the current screen, the visible actors on its stage, the banner. */
    public String describe() {
        StringBuilder out = new StringBuilder("screen: " + screen().getClass().getSimpleName() + "\n");
        for (Actor actor : stage().getActors()) {
            describe(actor, "  ", out);
        }
        View banner = activity.bannerLayout.getChildAt(0);
        out.append("banner: ").append(activity.bannerLayout.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                .append(banner instanceof TextView ? ", " + ((TextView) banner).getText() : "").append("\n");
        return out.toString();
    }

    void describe(Actor actor, String indent, StringBuilder out) {
        if (!actor.isVisible()) {
            return;
        }
        out.append(indent).append(actor.getClass().getSimpleName());
        if (actor instanceof TextGroup) {
            out.append(" \"").append(text((TextGroup) actor)).append("\"");
        } else if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() instanceof AtlasRegion) {
            out.append(" ").append(((AtlasRegion) ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()).name);
        }
        out.append(String.format(" at %.0f,%.0f %.0fx%.0f%n", actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight()));
        if (actor instanceof Group && !(actor instanceof TextGroup)) {
            for (Actor child : ((Group) actor).getChildren()) {
                describe(child, indent + "  ", out);
            }
        }
    }

    /** The digits that a TextGroup shows, read from its glyphs' atlas indexes. */
    public static String text(TextGroup group) {
        StringBuilder text = new StringBuilder();
        for (Actor letter : group.getChildren()) {
            text.append(((AtlasRegion) ((TextureRegionDrawable) ((Image) letter).getDrawable()).getRegion()).index);
        }
        return text.toString();
    }
}
