package contact.dialog.callback;

/**
 * Marker for the owner of a contact dialog; ContactOptionListener casts it to
 * MoreInfoActivity.ContactHandler to reach the activity.
 */
public interface ContactCallback {
}
