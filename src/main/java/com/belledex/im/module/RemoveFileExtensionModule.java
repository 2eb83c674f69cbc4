package com.belledex.im.module;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.FilePlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.Iterator;
import java.util.List;

/**
 * The stock input-bar module without the file plugin, so chats can send pictures and videos but
 * no files. Registered in place of DefaultExtensionModule by IMManager.
 */
public class RemoveFileExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The plugin is removed from the list the parent returns; a null list is passed back
        // unchanged.
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        if (pluginModules != null) {
            // An explicit iterator, because removing inside a for-each loop would throw
            // ConcurrentModificationException.
            Iterator<IPluginModule> iterator = pluginModules.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() instanceof FilePlugin) {
                    iterator.remove();
                }
            }
        }
        return pluginModules;
    }
}
