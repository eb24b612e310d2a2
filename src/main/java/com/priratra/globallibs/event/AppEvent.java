/*
 * A process-wide singleton that delivers integer event IDs on the main thread. send enqueues an
 * empty Message on a main-looper Handler, and handleMessage later wraps it in the single shared
 * EventMessage. That wrapper goes first to the listeners registered for that ID and then to the
 * universal list. Each list is copied into a reusable buffer before iterating, so callbacks may
 * add or remove listeners while being called. The wrapper is cleared after dispatch, so callbacks
 * must not keep it.
 */
package com.priratra.globallibs.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class AppEvent implements Handler.Callback {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private volatile static AppEvent sInstance;
    /**
     * When true, every dispatch and every failed removal is logged.
     */
    private static boolean DEBUG = false;

    /**
     * Scratch buffer reused by both dispatch passes in handleMessage, which always runs on the
     * main looper, so one buffer is enough.
     */
    final private List<AppEventCallback> mDefensiveCopyList = new ArrayList<>();
    final private Handler mHandler;

    private final List<AppEventCallback> mListenersUniversal;
    /**
     * Maps a message id to its listeners; lists are created lazily by addListener and dropped by
     * handleMessage once they are found empty.
     */
    private final SparseArray<List<AppEventCallback>> mListenersSpecific;
    /**
     * One wrapper instance is reused for every message instead of allocating per dispatch.
     */
    private EventMessage mMessage;

    private AppEvent() {
        // Binding to the main looper with this as callback means listeners always run on the UI
        // thread, whichever thread called send.
        mHandler = new Handler(Looper.getMainLooper(), this);
        mMessage = new EventMessage(null);
        mListenersUniversal = new ArrayList<>();
        mListenersSpecific = new SparseArray<>();
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls cheap, and the second
     * check inside the lock stops two threads from both constructing.
     */
    public static AppEvent getInstance() {
        if (sInstance == null) {
            synchronized (AppEvent.class) {
                if (sInstance == null) {
                    sInstance = new AppEvent();
                }
            }
        }
        return sInstance;
    }

    /**
     * Warns when an id has no specific and no universal listeners, otherwise logs counts and
     * simple class names, e.g. id 5 with listeners A and B and no universal ones gives "Delivering
     * message ID 5, Specific listeners: 2 [A,B], Universal listeners: 0" followed by the message
     * text.
     */
    private void logMessageHandling(final EventMessage message) {
        final List<AppEventCallback> specificListeners = mListenersSpecific.get(message.getId());
        if ((specificListeners == null || specificListeners.size() == 0)
                && mListenersUniversal.size() == 0) {
            Log.w("LocalMessageManager", "Delivering FAILED for message ID " + message.getId() + ". No listeners. "
                    + message.toString());
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("Delivering message ID ").append(message.getId()).append(", ");
            // 对指定监听器打log:
            builder.append("Specific listeners: ");
            if (specificListeners == null || specificListeners.size() == 0) {
                builder.append(0);
            } else {
                builder.append(specificListeners.size()).append(" [");
                for (int i = 0; i < specificListeners.size(); i++) {
                    builder.append(specificListeners.get(i).getClass().getSimpleName());
                    if (i < specificListeners.size() - 1) {
                        builder.append(",");
                    }
                }
                builder.append("]");
            }

            builder.append(", Universal listeners: ");

            // 通用监听器打log:
            synchronized (mListenersUniversal) {
                if (mListenersUniversal.size() == 0) {
                    builder.append(0);
                } else {
                    builder.append(mListenersUniversal.size()).append(" [");
                    for (int i = 0; i < mListenersUniversal.size(); i++) {
                        builder.append(mListenersUniversal.get(i).getClass().getSimpleName());
                        if (i < mListenersUniversal.size() - 1) {
                            builder.append(",");
                        }
                    }
                    builder.append("], Message: ");
                }
            }

            builder.append(message.toString());
            Log.v("LocalMessageManager", builder.toString());
        }
    }

    /**
     * Registration is idempotent: contains uses equals, so adding the same callback twice for one
     * id leaves a single entry and one call per message.
     */
    public void addListener(final int event, final AppEventCallback callback) {
        synchronized (mListenersSpecific) {
            List<AppEventCallback> listeners = mListenersSpecific.get(event);
            if (listeners == null) {
                listeners = new ArrayList<>();
                mListenersSpecific.put(event, listeners);
            }
            // 不能重复包含同一个监听器:
            if (!listeners.contains(callback)) {
                listeners.add(callback);
            }
        }
    }

    /**
     * Runs on the main thread for every message sent through send, with specific listeners always
     * called before universal ones.
     */
    @Override
    public boolean handleMessage(final Message msg) {

        mMessage.setMessage(msg);
        if (DEBUG) {
            logMessageHandling(mMessage);
        }
        /*
         * Specific listener
         */
        synchronized (mListenersSpecific) {
            // msg.what carries the id passed to send.
            List<AppEventCallback> listeners = mListenersSpecific.get(msg.what);
            if (listeners != null) {
                if (listeners.size() != 0) {
                    // defensive copy, as removing listener may change structure
                    mDefensiveCopyList.clear();
                    mDefensiveCopyList.addAll(listeners);
                    // Iterating the copy keeps a callback that calls removeListener from breaking
                    // the loop; the lock is reentrant, so that call from the same thread does not
                    // block.
                    for (AppEventCallback listener : mDefensiveCopyList) {
                        listener.handleMessage(mMessage);
                    }
                } else {
                    // Empty lists left behind by removeListener are pruned here, and addListener
                    // recreates one on demand.
                    mListenersSpecific.remove(msg.what);
                }
            }
        }

        /*
         * Universal listeners
         */
        synchronized (mListenersUniversal) {
            mDefensiveCopyList.clear();
            mDefensiveCopyList.addAll(mListenersUniversal);
            for (AppEventCallback listener : mDefensiveCopyList) {
                listener.handleMessage(mMessage);
            }
            // 回收资源:
            mDefensiveCopyList.clear();
        }

        // 设置mMessage为空，防止被持有并继续使用
        mMessage.setMessage(null);
        // Returning true marks the message as consumed by this callback.
        return true;
    }

    /**
     * Only touches the universal list; registrations made per id through addListener remain until
     * removed with the two-argument overload.
     */
    public void removeListener(final AppEventCallback callback) {
        synchronized (mListenersUniversal) {
            if (mListenersUniversal.contains(callback)) {
                mListenersUniversal.remove(callback);
            } else {
                if (DEBUG) {
                    Log.w("LocalMessageManager", "Trying to remove a listener that is not registered. "
                            + callback.toString());
                }
            }
        }
    }

    /**
     * Delivery is asynchronous: listeners run later on the main thread, even when send is called
     * from the main thread itself.
     */
    public final void send(final int id) {
        mHandler.sendEmptyMessage(id);
    }

    /**
     * Leaves the id's list in place even when it becomes empty; handleMessage removes it on the
     * next dispatch of that id.
     */
    public void removeListener(final int messageId, final AppEventCallback callback) {
        synchronized (mListenersSpecific) {
            List<AppEventCallback> listeners = mListenersSpecific.get(messageId);
            if (listeners == null || listeners.isEmpty()) {
                if (DEBUG) {
                    Log.w("LocalMessageManager", "Trying to remove specific listener that is not registerred. "
                            + "ID " + messageId + ", " + callback);
                }
            } else {
                if (listeners.contains(callback)) {
                    listeners.remove(callback);
                }
            }
        }
    }
}
