/*
 * One board cell's image that knows its type, its grid position and whether it is selected or
 * already matched. Selecting swaps to the highlight drawable and starts a pulse. Exploding drops a
 * particle image of the matching colour onto the same parent, marks the candy matched and removes
 * it. Respawning gives it a new type and drops it from above the board to its grid row with a
 * short bounce.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garmerex.game.candyboom.common.GameHelper;

public class Candy extends Image {
    boolean selected;
    int gridX;
    int gridY;
    int type;
    /**
     * Set by explode; the board listener ignores touches on matched cells until respawn clears it.
     */
    boolean matched = false;
    TextureRegionDrawable normalDrawable;
    TextureRegionDrawable highlightDrawable;

    /**
     * The type indexes both candyNormal and candyHighlight, so it must be valid for both arrays.
     */
    public Candy(int type, int size) {
        super(Assets.candyNormal[type]);
        normalDrawable = new TextureRegionDrawable(Assets.candyNormal[type]);
        highlightDrawable = new TextureRegionDrawable(
                Assets.candyHighlight[type]);
        setType(type);
        setSize(size, size);
        GameHelper.centerOrigin(this);
    }

    public void explode() {
        ParticleImage partImg = null;
        switch (type) {
            case 0:
                // MathUtils.random(3) is inclusive, picking one of four images, 0 to 3.
                partImg = new ParticleImage(Assets.redCandies[MathUtils.random(3)],
                        "red");
                break;
            case 1:
                partImg = new ParticleImage(Assets.yellowCandies[MathUtils.random(3)],
                        "yellow");
                break;
            case 2:
                partImg = new ParticleImage(Assets.blueCandies[MathUtils.random(3)],
                        "blue");
                break;
            case 3:
                partImg = new ParticleImage(Assets.greenCandies[MathUtils.random(3)],
                        "green");
                break;
            case 4:
                partImg = new ParticleImage(Assets.purpleCandies[MathUtils.random(3)],
                        "purple");
                break;
        }
        // A type outside 0 to 4 leaves partImg null, so no particle is shown but the candy is
        // still marked and removed.
        if (partImg != null) {
            partImg.setPosition(getX(Align.center) - partImg.getWidth() / 2,
                    getY(Align.center) - partImg.getHeight() / 2);
            // The candy must still have a parent here; remove() below detaches it.
            getParent().addActor(partImg);
        }
        matched = true;
        remove();
    }

    public void setSelected(boolean sel) {
        // Only a change of state does anything, so selecting an already selected candy adds no
        // second pulse.
        if (selected != sel) {
            selected = sel;
            if (!selected) {
                setDrawable(normalDrawable);
            } else {
                setDrawable(highlightDrawable);
                addAction(GameHelper.pulseAction());
            }
        }
    }

    public boolean hasType(int type) {
        return type == this.type;
    }

    /**
     * The y argument only sets the starting height; the landing row comes from gridY, so
     * setGridPosition must be called first.
     */
    public void respawn(int y, int type) {
        matched = false;
        this.type = type;
        normalDrawable = new TextureRegionDrawable(Assets.candyNormal[this.type]);
        highlightDrawable = new TextureRegionDrawable(
                Assets.candyHighlight[this.type]);
        setType(this.type);
        setSelected(false);
        // Start above the board and fall down to the grid row, then bounce
        setY(480 + y * getWidth());
        // Fall time is 0.003 seconds per pixel: with width 60, y = 1 and gridY = 3 the candy
        // starts at 540, falls 360 pixels in 1.08 s, then rises and drops 6 pixels in 0.05 s each.
        float totalTime = 0.003f * getWidth();
        float distance = getY() - gridY * getWidth();
        float time = totalTime * (distance / getWidth());
        addAction(Actions.sequence(Actions.moveBy(0, gridY * getWidth() - getY(), time,
                Interpolation.sineIn), Actions.moveBy(0, getWidth() * 0.1f, 0.05f),
                Actions.moveBy(0, -getWidth() * 0.1f, 0.05f)));
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGridPosition(int x, int y) {
        this.gridX = x;
        this.gridY = y;
    }
}
