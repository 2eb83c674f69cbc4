/* Stand-in for RongCloud IMKit 4.x (not served here): a module contributing plugins (buttons of the "+" board) to the
 * conversation input bar. */
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
