/*
 * App-wide event bus over LiveData: one MutableLiveData per key, shared by everyone who asks for
 * that key (ChatPresenter posts, the chat pages observe with their view lifecycle).
 */
package com.green.patient.page.chat;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> channels = new ConcurrentHashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        return (MutableLiveData<T>) (MutableLiveData<?>) channels.computeIfAbsent(key, k -> new MutableLiveData<>());
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }
}
