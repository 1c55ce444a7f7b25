/*
 * Hosts a two-page tabbed pager of child fragments: an AlbumFragment2 page titled FOLDER and a
 * FolderFragment page titled VIDEO. onCreateView inflates the layout, fills the pager adapter,
 * attaches it to the pager and then links the tab bar to the pager. A tab selection moves the
 * pager to that tab's page.
 */
package app.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obbeza.vidplayer.R;

import java.util.ArrayList;
import java.util.List;

public class FileListFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.superfragment_main, container, false);

        viewPager = view.findViewById(R.id.frag_pager);

        // The child fragment manager makes both pages nested fragments of this one.
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager());

        AlbumFragment2 albumFrag = new AlbumFragment2();
        // Each page goes into fragments and its title into titles at the same index, because the
        // adapter reads both lists by one position.
        adapter.fragments.add(albumFrag);
        adapter.titles.add("FOLDER");

        FolderFragment folderFrag = new FolderFragment();
        adapter.fragments.add(folderFrag);
        adapter.titles.add("VIDEO");

        viewPager.setAdapter(adapter);
        tabLayout = view.findViewById(R.id.frag_tabs);
        // The tabs are built from the adapter's page count and page titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the page given by tab.getPosition(). The other two callbacks do nothing.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Non-static inner adapter whose two parallel lists are filled by the caller; the page count
     * is the size of fragments, so titles must hold at least as many entries.
     */
    public class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public MainPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
