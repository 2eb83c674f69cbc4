/* Stand-in for RongCloud IMLib 4.x (not served here): marks a MessageContent class with its object name and storage flags. */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Neither stored nor counted. */
    int NONE = 0;
    /** Stored in the local message store. */
    int ISPERSISTED = 1;
    /** Counted as unread when received (only together with ISPERSISTED). */
    int ISCOUNTED = 2;
    /** A status/signal message: delivered to the listener, never stored. */
    int STATUS = 16;

    String value();

    int flag() default NONE;
}
