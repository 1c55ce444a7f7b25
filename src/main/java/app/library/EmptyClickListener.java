/*
 * Click handler with an empty body; clicks on its view do nothing.
 */
package app.library;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener  {
    @Override
    public void onClick(View view) {

    }
}
