/*
 * Restarts the app from a settings dialog. It dismisses the dialog, finishes the settings activity
 * and starts the package's launch activity again.
 */
package app.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceFragment;

import com.obbeza.vidplayer.Fragment.SettingsAppearanceFragment;

public final class RestartAppClickListener implements DialogInterface.OnClickListener {
  public final SettingsAppearanceFragment settingsFragment;

  public final void onClick(DialogInterface dialogInterface, int which) {
    PreferenceFragment preferenceFragment = settingsFragment;
    dialogInterface.dismiss();
    Intent launchIntentForPackage = preferenceFragment.getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(preferenceFragment.getActivity().getBaseContext().getPackageName());
    // NEW_TASK with CLEAR_TOP drops any activities above an existing launch activity in its task.
    // NO_HISTORY keeps the relaunched activity out of the back stack once the user leaves it.
    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    preferenceFragment.getActivity().finish();
    preferenceFragment.startActivity(launchIntentForPackage);
  }

  public RestartAppClickListener(SettingsAppearanceFragment settingsAppearanceFragment) {
    this.settingsFragment = settingsAppearanceFragment;
  }
}
