package com.pelnovio.util;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listeners by key. A change posted for a key reaches every listener registered for it, on the
 * main thread. One listener may be registered for several keys; unregister removes it from all.
 */
public class DataSource<K, V> {

    public interface DataSourceRegistry<K, V> {
        void onChange(K key, V value);
    }

    private final List<Map.Entry<K, DataSourceRegistry<K, V>>> registrations = new ArrayList<>();

    public synchronized void register(K key, DataSourceRegistry<K, V> listener) {
        registrations.add(new AbstractMap.SimpleEntry<>(key, listener));
    }

    public synchronized void unregister(DataSourceRegistry<K, V> listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).getValue() == listener) registrations.remove(i);
        }
    }

    /**
     * Delivers at once on the main thread, otherwise posts to it.
     */
    public void post(final K key, final V value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    post(key, value);
                }
            });
            return;
        }
        List<DataSourceRegistry<K, V>> listeners = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<K, DataSourceRegistry<K, V>> registration : registrations) {
                if (registration.getKey().equals(key)) listeners.add(registration.getValue());
            }
        }
        for (DataSourceRegistry<K, V> listener : listeners) {
            listener.onChange(key, value);
        }
    }
}
