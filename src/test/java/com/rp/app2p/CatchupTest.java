/*
 * Robolectric tests for the catch-up guide and the server-time helpers behind it. One test
 * switches a logged-in activity into playback mode, picks a group and channel, checks that the
 * guide is split into dated days holding only programmes that have already started, then plays the
 * first programme and checks its timeshift URL and title. Another writes a saved view state to a
 * Parcel and reads it back. The last drives Constants.setServerTimeOffset, the Offset formatters
 * and LiveFragment.catchupByDate with fixed timestamps. Constants.serverTimeOffset is static state
 * shared by these checks.
 */
package com.rp.app2p;

import static com.rp.app2p.LiveTest.click;
import static com.rp.app2p.LiveTest.live;
import static com.rp.app2p.LiveTest.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;
import android.widget.ExpandableListView;

import com.rp.app2p.apps.Constants;
import com.rp.app2p.fragments.LiveFragment;
import com.rp.app2p.models.CatchupModel;
import com.rp.app2p.models.EPGEvent;
import com.rp.app2p.models.EPGState;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatchupTest {

    /**
     * Builds a guide event from start and stop timestamps in the "yyyyMMddHHmmss +zone" form and a
     * title, leaving every other field unset.
     */
    private static EPGEvent event(String start, String stop, String title) {
        EPGEvent event = new EPGEvent();
        event.setStart_timestamp(start);
        event.setStop_timestamp(stop);
        event.setTitle(title);
        return event;
    }

    @Test
    public void catchupListsGuideByDateAndPlaysTheProgramme() throws Exception {
        MainActivity activity = TestSupport.loggedIn();
        long now = System.currentTimeMillis();
        // The logged-in fixture must leave the offset equal to Berlin's offset from UTC at this
        // moment, which is 3600000 or 7200000 ms depending on daylight saving, so dates and times
        // below follow that zone.
        assertEquals(TimeZone.getTimeZone("Europe/Berlin").getOffset(now), Constants.serverTimeOffset);

        activity.rb_playback.performClick();
        LiveFragment fragment = live(activity);
        assertTrue(fragment.is_playback);
        assertEquals(View.VISIBLE, fragment.epg_list.getVisibility());
        // In playback mode only two groups are listed, against six on the live screen, and the
        // group at position 1 holds five channels.
        assertEquals(2, fragment.group_list.getAdapter().getCount());
        click(fragment.group_list, 1);
        assertEquals(5, fragment.channel_list.getAdapter().getCount());

        click(fragment.channel_list, 0);
        // catchupModelList holds one CatchupModel per day of the chosen channel's guide.
        List<CatchupModel> days = fragment.epgAdapter.catchupModelList;
        assertTrue(days.size() >= 3);
        for (CatchupModel day : days) {
            // Each day is named by formatting its first event's start with Offset(false, ...), the
            // "yyyy-MM-dd" form, and no event in it may start after now.
            assertEquals(Constants.Offset(false, day.getEpgEvents().get(0).getStartTime()), day.getName());
            for (EPGEvent event : day.getEpgEvents()) assertTrue(event.getStartTime() <= now);
        }
        // The most recent day is the one left expanded on load.
        assertTrue(fragment.epg_list.isGroupExpanded(days.size() - 1));

        EPGEvent first = days.get(0).getEpgEvents().get(0);
        fragment.epg_list.expandGroup(0);
        // Group 0 is expanded first so that its first child has a visible row whose flat position
        // can be clicked.
        int flat = fragment.epg_list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        fragment.epg_list.performItemClick(null, flat, 0);
        // The start parameter is the date, a colon, then the time with its colon turned into a
        // dash, e.g. 23:13 on 2023-11-14 gives "2023-11-14:23-13".
        String start = Constants.Offset(false, first.getStartTime()) + ":" + Constants.Offset(true, first.getStartTime()).replace(':', '-');
        assertEquals(TestSupport.panelUrl() + "/streaming/timeshift.php?username=demo&password=demo123&stream=101&duration=60&start=" + start,
                playing(fragment));
        assertEquals("World News - Morning Briefing", fragment.txt_programme.getText().toString());
    }

    @Test
    public void theSelectedProgrammeSurvivesTheSavedViewState() {
        // EMPTY_STATE is used as the parent state, so only the current event carries data.
        EPGState state = new EPGState(View.BaseSavedState.EMPTY_STATE);
        state.setCurrentEvent(event("20231114213000 +0000", "20231114223000 +0000", "Late show"));
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The read position is rewound to 0, or createFromParcel would start reading at the end of
        // the written data.
        parcel.setDataPosition(0);
        EPGEvent restored = ((EPGState) EPGState.CREATOR.createFromParcel(parcel)).getCurrentEvent();
        assertEquals("Late show", restored.getTitle());
        // 21:30:00 UTC on 2023-11-14 is 1699997400000 ms, 2600 s before 1700000000 s, so the
        // "+0000" zone is honoured.
        assertEquals(1699997400000L, restored.getStartTime());
    }

    @Test
    public void panelTimeOffsetAndDateHeadings() {
        // 1700000000 is 2023-11-14 22:13:20 UTC; the panel's clock says one hour later.
        Constants.setServerTimeOffset("1700000000", "2023-11-14 23:13:20");
        // The offset is panel time minus epoch time: 23:13:20 against 22:13:20 gives one hour.
        assertEquals(3600000, Constants.serverTimeOffset);
        // Offset(true, ...) gives "HH:mm" with the offset applied: 22:13 UTC plus one hour is
        // 23:13.
        assertEquals("23:13", Constants.Offset(true, 1700000000000L));
        assertEquals("2023-11-14", Constants.Offset(false, 1700000000000L));

        List<EPGEvent> events = new ArrayList<>();
        events.add(event("20231114213000 +0000", "20231114223000 +0000", "Late show"));
        // 23:30 UTC is 00:30 on the 15th in panel time, so this event opens a second day.
        events.add(event("20231114233000 +0000", "20231115003000 +0000", "After midnight, panel time"));
        events.add(event("20231115100000 +0000", "20231115110000 +0000", "Not aired yet"));
        // now is 1700010000000 ms, 10000 s after 22:13:20 UTC, which is 01:00 UTC on the 15th.
        List<CatchupModel> days = LiveFragment.catchupByDate(events, 1700010000000L);
        assertEquals(2, days.size());
        assertEquals("2023-11-14", days.get(0).getName());
        assertEquals("2023-11-15", days.get(1).getName());
        // The 10:00 UTC event starts after now and is dropped, so day two holds only the 23:30
        // event.
        assertEquals(List.of(events.get(1)), days.get(1).getEpgEvents());
        // Against these 2023 events, findNowEvent finds no current one and returns -1.
        assertEquals(-1, Constants.findNowEvent(events));

        // An unparseable epoch value makes the offset fall back to 0.
        Constants.setServerTimeOffset("not a number", "2023-11-14 23:13:20");
        assertEquals(0, Constants.serverTimeOffset);
    }
}
