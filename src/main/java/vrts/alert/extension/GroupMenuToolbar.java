package vrts.alert.extension;

/**
 * Menu and toolbar handler for alert group nodes. AlertExtension keeps one
 * (getGroupAction) but no alert group menu is offered, so it has no members.
 */
class GroupMenuToolbar {
}
