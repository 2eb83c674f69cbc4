/* Stand-in for RongCloud IMLib 4.x (not served here): one user's in-memory message store; conversations are
 * derived from it. Every method locks the store. */
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

final class LocalStore {

    private static final class Entry {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        boolean listed = true;
        long activeTime;

        Entry(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>();
    private int nextId = 1;
    /** Highest relay messageId already fetched by the poller. */
    volatile long pollCursor;

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "|" + targetId;
    }

    static int flagOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    static boolean isPersisted(MessageContent content) {
        return (flagOf(content) & MessageTag.ISPERSISTED) != 0;
    }

    private static boolean isUnread(Message m) {
        return m.getMessageDirection() == Message.MessageDirection.RECEIVE
                && (m.getReceivedStatus() == null || !m.getReceivedStatus().isRead())
                && (flagOf(m.getContent()) & MessageTag.ISCOUNTED) != 0;
    }

    synchronized int newId() {
        return nextId++;
    }

    /** Stores the message (giving it a local id if it has none) and lists its conversation again. */
    synchronized void add(Message m) {
        if (m.getMessageId() == 0) {
            m.setMessageId(nextId++);
        }
        String k = key(m.getConversationType(), m.getTargetId());
        Entry e = entries.get(k);
        if (e == null) {
            e = new Entry(m.getConversationType(), m.getTargetId());
            entries.put(k, e);
        }
        e.messages.add(m);
        e.listed = true;
        e.activeTime = Math.max(e.activeTime, Math.max(m.getSentTime(), m.getReceivedTime()));
    }

    synchronized boolean contains(Message m) {
        Entry e = entries.get(key(m.getConversationType(), m.getTargetId()));
        return e != null && e.messages.contains(m);
    }

    private boolean matches(Entry e, Conversation.ConversationType[] types) {
        return types == null || types.length == 0 || Arrays.asList(types).contains(e.type);
    }

    synchronized List<Conversation> conversations(Conversation.ConversationType[] types) {
        List<Conversation> list = new ArrayList<>();
        for (Entry e : entries.values()) {
            if (!e.listed || !matches(e, types)) {
                continue;
            }
            Conversation c = new Conversation();
            c.setConversationType(e.type);
            c.setTargetId(e.targetId);
            c.setConversationTitle(e.targetId);
            int unread = 0;
            for (Message m : e.messages) {
                if (isUnread(m)) {
                    unread++;
                }
            }
            c.setUnreadMessageCount(unread);
            c.setSentTime(e.activeTime);
            if (!e.messages.isEmpty()) {
                Message last = e.messages.get(e.messages.size() - 1);
                c.setLatestMessage(last.getContent());
                c.setLatestMessageId(last.getMessageId());
                c.setObjectName(last.getObjectName());
                c.setSenderUserId(last.getSenderUserId());
                c.setSentStatus(last.getSentStatus());
                c.setSentTime(last.getSentTime());
                c.setReceivedTime(last.getReceivedTime());
            }
            list.add(c);
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    /** Up to count messages older than oldestMessageId (-1 = from the newest), newest first. */
    synchronized List<Message> history(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> result = new ArrayList<>();
        Entry e = entries.get(key(type, targetId));
        if (e == null) {
            return result;
        }
        int end = e.messages.size();
        if (oldestMessageId != -1) {
            end = 0;
            for (int i = 0; i < e.messages.size(); i++) {
                if (e.messages.get(i).getMessageId() == oldestMessageId) {
                    end = i;
                    break;
                }
            }
        }
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(e.messages.get(i));
        }
        return result;
    }

    synchronized int unread(Conversation.ConversationType type, String targetId) {
        Entry e = entries.get(key(type, targetId));
        int n = 0;
        if (e != null) {
            for (Message m : e.messages) {
                if (isUnread(m)) {
                    n++;
                }
            }
        }
        return n;
    }

    synchronized int unread(Conversation.ConversationType[] types) {
        int n = 0;
        for (Entry e : entries.values()) {
            if (e.listed && matches(e, types)) {
                n += unread(e.type, e.targetId);
            }
        }
        return n;
    }

    /** Marks received messages read; true if anything changed. */
    synchronized boolean clearUnread(Conversation.ConversationType type, String targetId) {
        Entry e = entries.get(key(type, targetId));
        boolean changed = false;
        if (e != null) {
            for (Message m : e.messages) {
                if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
                    m.getReceivedStatus().setRead();
                    changed = true;
                }
            }
        }
        return changed;
    }

    /** The peer read everything we sent up to the given time. */
    synchronized boolean markSentRead(Conversation.ConversationType type, String targetId, long upToSentTime) {
        Entry e = entries.get(key(type, targetId));
        boolean changed = false;
        if (e != null) {
            for (Message m : e.messages) {
                if (m.getMessageDirection() == Message.MessageDirection.SEND && m.getSentStatus() == Message.SentStatus.SENT
                        && m.getSentTime() <= upToSentTime) {
                    m.setSentStatus(Message.SentStatus.READ);
                    changed = true;
                }
            }
        }
        return changed;
    }

    /** Sent time of the newest received message, 0 if none. */
    synchronized long lastReceivedSentTime(Conversation.ConversationType type, String targetId) {
        Entry e = entries.get(key(type, targetId));
        if (e != null) {
            for (int i = e.messages.size() - 1; i >= 0; i--) {
                Message m = e.messages.get(i);
                if (m.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                    return m.getSentTime();
                }
            }
        }
        return 0;
    }

    /** Removes the messages sent at or before timestamp; the conversation stays. */
    synchronized void cleanHistory(Conversation.ConversationType type, String targetId, long timestamp) {
        Entry e = entries.get(key(type, targetId));
        if (e == null) {
            return;
        }
        Iterator<Message> it = e.messages.iterator();
        while (it.hasNext()) {
            if (it.next().getSentTime() <= timestamp) {
                it.remove();
            }
        }
    }

    synchronized boolean delete(int[] ids) {
        boolean changed = false;
        for (Entry e : entries.values()) {
            Iterator<Message> it = e.messages.iterator();
            while (it.hasNext()) {
                int id = it.next().getMessageId();
                for (int x : ids) {
                    if (x == id) {
                        it.remove();
                        changed = true;
                        break;
                    }
                }
            }
        }
        return changed;
    }

    /** Hides the conversation from the list; its messages stay and it shows again with the next message. */
    synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        Entry e = entries.get(key(type, targetId));
        if (e == null || !e.listed) {
            return false;
        }
        e.listed = false;
        return true;
    }

    /** Deletes the conversations of these types together with their messages. */
    synchronized void clearConversations(Conversation.ConversationType[] types) {
        Iterator<Entry> it = entries.values().iterator();
        while (it.hasNext()) {
            if (matches(it.next(), types)) {
                it.remove();
            }
        }
    }
}
