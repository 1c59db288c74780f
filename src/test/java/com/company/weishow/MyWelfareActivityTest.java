/*
 * Robolectric tests of the welfare pages against a stub server. Opening MyWelfareActivity signs in
 * for the day, and the page shows the streak, the points won and a seven-day row. Pausing and
 * resuming grants the day's login points once, and the exchange button opens ExchangeActivity. A
 * second test only builds the growth and task pages.
 */
package com.company.weishow;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import alroto.younearme.videoshow.R;
import stubserver.CompanyApi;
import stubserver.StubServer;

import static stubserver.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWelfareActivityTest {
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
    public void openingSignsInOnceADayAndShowsTheWeek() throws Exception {
        ActivityController<MyWelfareActivity> controller = Robolectric.buildActivity(MyWelfareActivity.class).setup();
        MyWelfareActivity activity = controller.get();
        RecyclerView week = activity.findViewById(R.id.sign_recyclerView);
        await(() -> week.getAdapter() != null);
        // The first open counts as one consecutive day, worth +16 points on day one.
        assertEquals("已连续签到1天", ((TextView) activity.findViewById(R.id.sign_days_tv)).getText().toString());
        assertEquals("+16积分", ((TextView) activity.findViewById(R.id.current_integralNum_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.not_sign_tv).getVisibility());
        week.measure(0, 0);
        week.layout(0, 0, 1080, 200);
        // One cell per weekday; cell 0 (today, signed) shows its icon, and cell 1 shows the +26
        // for the next day.
        assertEquals(7, week.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, week.getChildAt(0).findViewById(R.id.sign_icon).getVisibility());
        assertEquals("+26", ((TextView) week.getChildAt(1).findViewById(R.id.sign_content_tv)).getText().toString());

        CompanyApi.User user = CompanyApi.current.users.values().iterator().next();
        // Pausing and resuming stands for leaving and returning to the page, when the login points
        // are given.
        controller.pause().resume();
        await(() -> user.loginPointsGiven);
        // The short sleep lets a duplicate award land before the points are read.
        Thread.sleep(100);
        // 16 for the day's sign-in, once; 10 for the day's login, given on coming back
        assertEquals(26, user.points);
        // signDay stays at 1, so resuming did not sign in a second time.
        assertEquals(1, user.signDay);

        activity.findViewById(R.id.goExchange_tv).performClick();
        assertEquals(ExchangeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void growthAndTaskPagesShowTheirRows() {
        MyGrowthIntegralActivity growth = Robolectric.buildActivity(MyGrowthIntegralActivity.class).setup().get();
        // An unlaid-out RecyclerView has no children, so this only shows that the growth page
        // builds.
        assertEquals(0, ((RecyclerView) growth.findViewById(R.id.sign_recyclerView)).getChildCount());
        MyTaskIntegralActivity task = Robolectric.buildActivity(MyTaskIntegralActivity.class).setup().get();
        assertEquals(View.VISIBLE, task.findViewById(R.id.exchange_layout).getVisibility());
    }
}
