/* Stand-in for RongCloud IMKit 4.x (not served here): binds a conversation-list row provider to a conversation type name. */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {
    /** Conversation type name, e.g. "private" or "system". */
    String conversationType();

    /** 1 = portrait on the left, 2 = on the right. */
    int portraitPosition() default 1;
}
