package com.pelnovio.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Preloads short sounds from raw resources and plays them by their resource id.
 */
public class SoundPlayer {

    private final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    private final Map<Integer, Integer> sounds = new HashMap<>();

    public SoundPlayer(Context context, int[] rawResIds) {
        for (int resId : rawResIds) {
            sounds.put(resId, pool.load(context, resId, 1));
        }
    }

    /**
     * Plays a preloaded sound; other ids are ignored.
     */
    public void play(int rawResId) {
        Integer soundId = sounds.get(rawResId);
        if (soundId != null) {
            pool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
