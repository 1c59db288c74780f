/*
 * Robolectric test of MyMedalActivity against a stub server. It seeds a user with 60 points and
 * checks that the medal grid holds six items. Ownership flags arrive later from the server: item 1
 * must become owned while item 2 stays unowned.
 */
package com.company.weishow;

import android.widget.GridView;

import com.company.weishow.beans.MedalBean;
import com.company.weishow.utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alroto.younearme.videoshow.R;
import stubserver.CompanyApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MyMedalActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theMedalsTheServerMarksWornShowAsOwned() throws Exception {
        CompanyApi.User user = new CompanyApi.User();
        // The points are seeded under the hyphen-free user id that the stub uses as its map key.
        user.points = 60;
        CompanyApi.current.users.put(AppConfig.getUserId(RuntimeEnvironment.getApplication()).replace("-", ""), user);
        MyMedalActivity activity = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView1);
        // Six items are present right after setup, with no wait, while ownership needs the await
        // below.
        assertEquals(6, grid.getAdapter().getCount());
        await(() -> ((MedalBean.MedalItemBean) grid.getAdapter().getItem(1)).owned);
        assertEquals("初出茅庐", ((MedalBean.MedalItemBean) grid.getAdapter().getItem(0)).medalName);
        assertFalse(((MedalBean.MedalItemBean) grid.getAdapter().getItem(2)).owned);
    }
}
