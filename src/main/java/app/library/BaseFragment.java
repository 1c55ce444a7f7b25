/*
 * Fragment base class exposing a shared DEFAULT_POSITION constant, set to 0.
 */
package app.library;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public static final int DEFAULT_POSITION;
    static {
        DEFAULT_POSITION = 0;
    }
}
