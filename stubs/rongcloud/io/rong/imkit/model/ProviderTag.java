/* Stand-in for RongCloud IMKit 4.x (not served here): binds a message item provider to its MessageContent class. */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    /** Show the sender's portrait beside the item. */
    boolean showPortrait() default true;

    /** Center the item without portraits (notices). */
    boolean centerInHorizontal() default false;
}
