/*
 * Click listener that does nothing. Its FolderMenuCallbacks argument is accepted and not kept.
 */
package app.library;

import android.view.View;

public class IgnoreClickListener implements View.OnClickListener {
  public void onClick(View view) {
  }

  public IgnoreClickListener(FolderFragment.FolderMenuCallbacks folderMenuCallbacks) {
  }
}
