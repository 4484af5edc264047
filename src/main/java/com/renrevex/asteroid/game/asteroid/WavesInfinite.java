/*
 * Builds the endless-mode wave list, one wave number at a time. Each setup call picks one
 * WaveStage from the band the wave number falls in, and from wave 10 on it also appends a WaveBoss
 * after that stage. As side effects it clears the per-wave bonus flags in BonusManager and sets
 * AsteroidManager.CASH_FACTOR. Both are static, so they hold the values of whichever wave was set
 * up last.
 */
package com.renrevex.asteroid.game.asteroid;

import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.game.bonus.BonusManager;

public class WavesInfinite extends Waves {

    @Override
    public float startDelay() {
        return 10;
    }

    @Override
    protected void setup(int currentWave) {
        Wave wave;

        // asteroid count grows every 15 waves
        int c = 10 + (currentWave / 15);

        // Default boss values. Waves 10–14 lower bossStage to 0.5, and bossBonusCash rises in
        // steps with the band. Both are read only when a boss is added.
        float bossStage = 1;
        float bossBonusCash = 1000;

        float startDelay = startDelay();

        // reset bonus drop
        BonusManager.repairBonusDropped = false;
        BonusManager.bombBonusDropped = false;

        // Default cash factor. Waves from 30 on lower it to 50.
        AsteroidManager.CASH_FACTOR = 75;

        // waves 0 to 2
        if (currentWave < 3) {
            if (GameSettings.tipsEnabled) {
                // With tips on, the first stage starts sooner: 0.5 + currentWave, so wave 2 waits
                // 2.5 instead of 10.
                wave = new WaveStage(0.5f + currentWave, 2 + currentWave, 0).dificult(0.3f).setDelayStep(2.5f);
            } else {
                wave = new WaveStage(startDelay, 2 + currentWave, 0).dificult(0.3f).setDelayStep(2.5f);
            }
        } else

        // waves 3 to 4
        if (currentWave < 5) {
            wave = new WaveStage(startDelay, 2 + currentWave, 0).dificult(0.3f).setDelayStep(2.5f).bonusRandom(1,0);
        } else

        // waves 5 to 6
        if (currentWave < 7) {
            wave = new WaveStage(startDelay, c, 0).dificult(0.5f).bonusRandom(1,0);
        } else

        // waves 7 to 9
        if (currentWave < 10) {
            wave = new WaveStage(startDelay, c, 9, WaveStage.FireAsteroid).dificult(0.8f).rainRandom(8, false).bonusRandom(1,1);
        } else

        // waves 10 to 14
        if (currentWave < 15) {
            bossStage = 0.5f;
            wave = new WaveStage(startDelay, c, 9, WaveStage.FireAsteroid, WaveStage.BombAsteroid).rainRandom(7, false).bonusRandom(1,1);
        } else

        // waves 15 to 19
        if (currentWave < 20) {
            // Only wave 15 gets 0.75. Waves 16–19 keep the default of 1.
            if (currentWave == 15) {
                bossStage = 0.75f;
            }
            bossBonusCash = 2000;
            wave = new WaveStage(startDelay, c, 9, WaveStage.FireAsteroid, WaveStage.BombAsteroid, WaveStage.FastAsteroid).rainRandom(6, true).bonusRandom(1,2);
        } else

        // waves 20 to 29
        if (currentWave < 30) {
            bossBonusCash = 3000;
            wave = new WaveStage(startDelay, c, 9, WaveStage.FireAsteroid, WaveStage.BombAsteroid, WaveStage.FastAsteroid, WaveStage.FrozenAsteroid).rainRandom(6, true).bonusRandom(1,2);
        } else

        // high-level waves
        if (currentWave < 50) {
            // Waves 30 to 49.
            AsteroidManager.CASH_FACTOR = 50;
            bossBonusCash = 3500;
            wave = new WaveStage(startDelay, c, 9, WaveStage.FireAsteroid, WaveStage.BombAsteroid, WaveStage.FastAsteroid, WaveStage.FrozenAsteroid, WaveStage.ElectricAsteroid).rainRandom(6, true).bonusRandom(1,3).dificult(1.25f);
        } else

        // infinite waves
        {
            // Wave 50 and every later wave share this final setting.
            AsteroidManager.CASH_FACTOR = 50;
            bossBonusCash = 4000;
            wave = new WaveStage(startDelay, c, 7, WaveStage.FireAsteroid, WaveStage.FastAsteroid, WaveStage.BombAsteroid, WaveStage.FrozenAsteroid, WaveStage.ElectricAsteroid).rainRandom(5, true).bonusRandom(1,3).dificult(1.50f);
        }

        // The stage is added before the boss, so in the list the boss always comes second.
        waves.add(wave);

        if (currentWave >= 10) {
            // boss battle every wave from 10 on
            int bossStrength = currentWave - 10;
            if (bossStrength > 15) bossStrength = 15;
            waves.add(new WaveBoss(0, bossStage, bossBonusCash, bossStrength));
        }

    }
}
