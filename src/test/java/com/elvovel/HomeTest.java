package com.elvovel;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.elvovel.Activity.Home;
import com.elvovel.constants.Constants;
import com.elvovel.fragment.SectionHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static void assertHeader(Home home, int title, int label) {
        assertEquals(home.getString(title), ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(home.getString(label), ((TextView) home.findViewById(R.id.headtxt)).getText().toString());
    }

    @Test
    public void drawerAndBottomBarReopenHomeWithTheCataloguesHeader() {
        Screens.fresh(Constants.IS_ENGLISH);
        Home home = Screens.home();
        ListView menu = home.findViewById(R.id.lst_menu_items);
        assertEquals(10, menu.getAdapter().getCount());
        assertEquals(SectionHome.class, Screens.shown(home).getClass());
        assertHeader(home, R.string.ai_ain_fc, R.string.lblFC);

        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Home club = Screens.next(home, Home.class);
        Screens.settle();
        assertHeader(club, R.string.ai_ain_club, R.string.lblClub);

        Screens.shown(club).getView().findViewById(R.id.tv_alain_3).performClick();
        Home sg = Screens.next(club, Home.class);
        Screens.settle();
        assertHeader(sg, R.string.ai_ain_sg, R.string.lblSG);
    }
}
