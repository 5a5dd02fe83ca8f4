/*
 * Callback that receives the chosen option's text and list position.
 */
package contact.dialog.callback;

public interface OptionSelectedListener {
    void onOptionSelected(String str, int position);
}
