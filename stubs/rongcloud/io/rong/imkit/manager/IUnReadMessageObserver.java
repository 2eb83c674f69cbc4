/* Stand-in for RongCloud IMKit 4.x (not served here): told the unread count of the conversation types it
 * watches (RongIM.addUnReadMessageCountChangedObserver). */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
