/*
 * Switches PrivateActivity from its title bar to its search bar. The search layout is shown, the
 * title and search button are hidden, and the search field is made editable, focused and given the
 * keyboard.
 */
package app.listeners;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obbeza.vidplayer.Activity.PrivateActivity;

public class ShowSearchClickListener implements View.OnClickListener {
    public final PrivateActivity activity;

    public ShowSearchClickListener(PrivateActivity privateActivity) {
        this.activity = privateActivity;
    }


    @Override
    public void onClick(View view) {
        activity.searchLayout.setVisibility(View.VISIBLE);
        activity.titleLayout.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.GONE);
        InputMethodManager imm = activity.inputMethodManager;
        EditText editText = activity.searchEditText;
        // These flags are set before requestFocus, because requestFocus does nothing on a view
        // that cannot take focus.
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        editText.setClickable(true);
        // Show the keyboard for the search field.
        imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        editText.requestFocus();
    }


}
