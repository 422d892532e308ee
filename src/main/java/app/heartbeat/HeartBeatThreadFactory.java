/*
 * Every thread made here gets the same fixed name; its daemon status, priority and group come from
 * the thread that calls newThread.
 */
package app.heartbeat;

import java.util.concurrent.ThreadFactory;

/**
 * Names the heart beat executor's thread.
 */
public final class HeartBeatThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }
}
