package com.belledex.utils;

/**
 * Home-key watcher. The app never starts watching (ChatRoomActivity only keeps a field and stops
 * it when set), so there is nothing to stop.
 */
public class HomeWatcher {

    /**
     * Empty on purpose: there is no watching to stop.
     */
    public void stopWatch() {
    }
}
