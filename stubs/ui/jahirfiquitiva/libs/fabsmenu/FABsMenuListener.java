/* Stand-in for FABsMenu 1.1 (not served here): callbacks of a FABsMenu; by default a click on the menu
   button opens or closes the menu. */
package jahirfiquitiva.libs.fabsmenu;

public abstract class FABsMenuListener {
    public void onMenuClicked(FABsMenu fabsMenu) {
        fabsMenu.toggle();
    }

    public void onMenuExpanded(FABsMenu fabsMenu) {
    }

    public void onMenuCollapsed(FABsMenu fabsMenu) {
    }
}
