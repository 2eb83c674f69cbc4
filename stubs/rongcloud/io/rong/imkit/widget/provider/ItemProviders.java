/* Stand-in for RongCloud IMKit 4.x (not served here): registry of message item providers (by MessageContent class)
 * and conversation row providers (by conversation type name), filled by RongIM.registerMessageTemplate /
 * registerConversationTemplate; the SDK's own bodies use PlainMessageItemProvider. */
package io.rong.imkit.widget.provider;

import android.text.Spannable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public final class ItemProviders {

    /** A registered message provider with its layout flags. */
    public static final class Template {
        public final IContainerItemProvider.MessageProvider<?> provider;
        public final boolean showPortrait;
        public final boolean centerInHorizontal;

        Template(IContainerItemProvider.MessageProvider<?> provider, boolean showPortrait, boolean centerInHorizontal) {
            this.provider = provider;
            this.showPortrait = showPortrait;
            this.centerInHorizontal = centerInHorizontal;
        }
    }

    private static final Map<Class<?>, Template> sMessageTemplates = new ConcurrentHashMap<>();
    private static final Map<String, IContainerItemProvider.ConversationProvider<UIConversation>> sConversationTemplates =
            new ConcurrentHashMap<>();
    private static final Template sFallback = new Template(new PlainMessageItemProvider(), true, false);
    private static final PrivateConversationProvider sDefaultConversation = new PrivateConversationProvider();

    static {
        PlainMessageItemProvider plain = new PlainMessageItemProvider();
        sMessageTemplates.put(TextMessage.class, new Template(plain, true, false));
        sMessageTemplates.put(VoiceMessage.class, new Template(plain, true, false));
        sMessageTemplates.put(ImageMessage.class, new Template(plain, true, false));
        sMessageTemplates.put(SightMessage.class, new Template(plain, true, false));
        sMessageTemplates.put(FileMessage.class, new Template(plain, true, false));
        sMessageTemplates.put(InformationNotificationMessage.class, new Template(plain, false, true));
    }

    private ItemProviders() {
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        sMessageTemplates.put(tag.messageContent(), new Template(provider, tag.showPortrait(), tag.centerInHorizontal()));
    }

    public static void registerConversationTemplate(IContainerItemProvider.ConversationProvider<UIConversation> provider) {
        ConversationProviderTag tag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ConversationProviderTag");
        }
        sConversationTemplates.put(tag.conversationType().toLowerCase(java.util.Locale.US), provider);
    }

    /** The template for a body's class (the plain one if none was registered). */
    public static Template messageTemplate(MessageContent content) {
        Template t = content == null ? null : sMessageTemplates.get(content.getClass());
        return t == null ? sFallback : t;
    }

    public static IContainerItemProvider.ConversationProvider<UIConversation> conversationTemplate(String typeName) {
        IContainerItemProvider.ConversationProvider<UIConversation> p =
                typeName == null ? null : sConversationTemplates.get(typeName);
        return p == null ? sDefaultConversation : p;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Spannable summary(MessageContent content) {
        IContainerItemProvider.MessageProvider provider = messageTemplate(content).provider;
        return provider.getContentSummary(content);
    }
}
