package com.pelnovio.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Preloads short sounds from raw resources and plays them by their resource id. SoundPool loads
 * in the background; a sound asked for before it has loaded plays once it has.
 */
public class SoundPlayer {

    private final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    private final Map<Integer, Integer> sounds = new HashMap<>();
    private final Set<Integer> loaded = new HashSet<>();
    private final Set<Integer> waiting = new HashSet<>();

    public SoundPlayer(Context context, int[] rawResIds) {
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
                synchronized (SoundPlayer.this) {
                    if (status != 0) return;
                    loaded.add(soundId);
                    if (waiting.remove(soundId)) start(soundId);
                }
            }
        });
        for (int resId : rawResIds) {
            sounds.put(resId, pool.load(context, resId, 1));
        }
    }

    /**
     * Plays a preloaded sound; other ids are ignored.
     */
    public synchronized void play(int rawResId) {
        Integer soundId = sounds.get(rawResId);
        if (soundId == null) return;
        if (loaded.contains(soundId)) {
            start(soundId);
        } else {
            waiting.add(soundId);
        }
    }

    private void start(int soundId) {
        pool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
