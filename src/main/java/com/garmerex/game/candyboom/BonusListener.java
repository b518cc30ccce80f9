/*
 * Buys extra moves: when the board isn't locked and one gold can be spent, it plays a sound, adds
 * five moves and refreshes the limit label.
 */
package com.garmerex.game.candyboom;

import com.garmerex.game.candyboom.common.Callback;
import com.garmerex.game.candyboom.common.GameHelper;

class BonusListener extends Callback {
    final GameScreen screen;

    BonusListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (!screen.gameState.locked && screen.spendGold(1)) {
            GameHelper.playSound(Assets.bonusSound);
            screen.movesLeft += 5;
            screen.updateLimitLabel();
        }
    }
}
