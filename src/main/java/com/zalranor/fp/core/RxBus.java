/*
 * One instance per process guards the tag map with its own lock; registration, removal and the
 * snapshot taken by post all hold it, while delivery runs outside it.
 */
package com.zalranor.fp.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：register(tag) 得到该标签的事件流，post(tag, content) 发给每个注册者。
 * 取消订阅即从总线上注销该注册。
 */
public class RxBus {
    private static RxBus instance;
    private final Map<Object, List<Subject>> subjects = new HashMap<>();

    public static synchronized RxBus get() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public synchronized <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(tag, list);
        }
        // Serialized, so posts from several threads reach the subscriber one at a time.
        final Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        list.add(subject);
        final List<Subject> registered = list;
        // Removal uses the list captured here; a list emptied this way stays in the map under its
        // tag.
        return subject.doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                synchronized (RxBus.this) {
                    registered.remove(subject);
                }
            }
        });
    }

    /**
     * The class argument only fixes the stream's static type; post does not check content against
     * it.
     */
    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> list;
        synchronized (this) {
            // Copied under the lock so delivery can run without it and tolerate subscribers
            // unregistering mid-post.
            list = subjects.get(tag) == null ? null : new ArrayList<>(subjects.get(tag));
        }
        if (list != null) {
            for (Subject subject : list) {
                subject.onNext(content);
            }
        }
    }
}
