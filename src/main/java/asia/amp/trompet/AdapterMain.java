/*
 * Feeds a ViewPager with one FragmentMain page per sound of the chosen category. Four parallel
 * tables of titles, colours, images and sounds are indexed [category][position]. Their rows must
 * have matching lengths, since the page count comes from the image row and each page reads the
 * same cell from all four tables. The constructor and setCategory build the page list from one
 * row. setCategory replaces the whole list, and because getItemPosition returns POSITION_NONE, the
 * pager drops every page and asks getItem again.
 */
package asia.amp.trompet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdapterMain extends FragmentStatePagerAdapter {

    private List<FragmentMain> fragmentMainList = new ArrayList<>();


    /**
     * Rows are categories 0 to 4, holding 4, 6, 6, 3 and 1 entries; color, image and sound repeat
     * this shape exactly.
     */
    private final String[][] title = {
            {"Klasik", "Klarinet", "Trombone", "Es Krim"},
            {"Kereta", "Truk", "Polisi", "Ambulans", "Bus", "Kapal"},
            {"Gajah", "Betina", "Jago", "Singa", "Babi", "Serigala"},
            {"Windows XP", "Nokia", "Sony Ericsson"},
            {"Ketawa HRD"}};

    private final int[][] color = {
            {
                    R.color.classic,
                    R.color.clarinet,
                    R.color.trombone,
                    R.color.icecream
            }, {
            R.color.train,
            R.color.truck,
            R.color.police,
            R.color.ambulance,
            R.color.bus,
            R.color.ship
    }, {
            R.color.elephant,
            R.color.hen,
            R.color.chicken,
            R.color.lion,
            R.color.pig,
            R.color.wolf
    }, {
            R.color.windowxp,
            R.color.nokia,
            R.color.se
    }, {
            R.color.pijaru
    }
    };

    private final int[][] image = {{
            R.drawable.classic,
            R.drawable.clarinet,
            R.drawable.trombone,
            R.drawable.icecream
    },
            {
                    R.drawable.train,
                    R.drawable.truck,
                    R.drawable.police,
                    R.drawable.ambulance,
                    R.drawable.bus,
                    R.drawable.ship
            }, {
            R.drawable.elephant,
            R.drawable.hen,
            R.drawable.chicken,
            R.drawable.lion,
            R.drawable.pig,
            R.drawable.wolf
    }, {
            R.drawable.windowxp,
            R.drawable.nokia,
            R.drawable.se
    }, {
            R.drawable.pijaru
    }
    };

    private final int[][] sound = {
            {
                    R.raw.classic,
                    R.raw.clarinet,
                    R.raw.trombone,
                    R.raw.icecream
            },
            {
                    R.raw.train,
                    R.raw.truck,
                    R.raw.police,
                    R.raw.ambulance,
                    R.raw.bus,
                    R.raw.ship
            }, {
            R.raw.elephant,
            R.raw.hen,
            R.raw.chicken,
            R.raw.lion,
            R.raw.pig,
            R.raw.wolf
    }, {
            R.raw.windowsxp,
            R.raw.nokia,
            R.raw.se
    }, {
            R.raw.pijaru
    }
    };

    /**
     * Must lie in 0..4, the row count of the tables; any other value throws
     * ArrayIndexOutOfBoundsException when pages are built.
     */
    private int category;

    public AdapterMain(FragmentManager fm, int category) {
        super(fm);
        this.category = category;

        // For example, category 3 gives three pages, positions 0 to 2 of image[3].
        for (int j = 0; j < image[category].length; j++)
            addFragmentMain(j);
    }

    private void addFragmentMain(int position) {
        fragmentMainList.add(FragmentMain.newInstance(sound[category][position], image[category][position], title[category][position], color[category][position]));
    }

    /**
     * initData writes into the page's views, so the page must already have gone through
     * onCreateView.
     */
    private void updateFragmentMain(int position) {
        fragmentMainList.get(position).initData(sound[category][position], image[category][position], title[category][position], color[category][position]);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a fragment built ahead of time rather than a new one, so getItem and getTitle
        // see the same objects.
        return fragmentMainList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentMainList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE, notifyDataSetChanged treats every current page as gone, so the pager
        // destroys the pages and rebuilds them from the new list.
        return POSITION_NONE;
    }

    /**
     * The title comes from the fragment's own field, which onCreate refills from its arguments.
     */
    public String getTitle(int position) {
        return fragmentMainList.get(position).getTitle();
    }

    public void setCategory(int category) {
        this.category = category;
        // The old list is not cleared in place; its fragments are left for the pager to remove
        // once notifyDataSetChanged runs.
        fragmentMainList = new ArrayList<>();
        for (int j = 0; j < image[this.category].length; j++)
            addFragmentMain(j);
        notifyDataSetChanged();
    }
}
