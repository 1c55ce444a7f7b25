/*
 * Click listener whose click does nothing. The FolderMenuCallbacks passed to it is not kept.
 */
package app.library;

import android.view.View;

public class NoOpFolderClickListener implements View.OnClickListener {
  public void onClick(View view) {
  }

  public NoOpFolderClickListener(FolderFragment.FolderMenuCallbacks folderMenuCallbacks) {
  }
}
