/*
 * Checks how the premises video list starts the player, depending on the network. videos() opens
 * the list from the second search result row. network() replaces the active network through
 * Robolectric's ConnectivityManager shadow. With Robolectric's default active network, a connected
 * mobile one, a confirmation dialog comes first. On Wi-Fi the player starts with no new dialog,
 * and cancelling or having no network starts nothing.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.obnotia.businesstrips.activity.SearchListActivity;
import com.obnotia.businesstrips.activity.VideoListActivity;
import com.obnotia.bsahzql.R;
import com.obnotia.mmh.third.videoplay.Videoplay;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A premises' videos, played at once on Wi-Fi and after a question otherwise. */
public class VideoTest extends AppTestBase {

    /**
     * The URL the player must receive for this premises' video.
     */
    private static final String VIDEO = "http://img.example/video/premises2001.mp4";

    private VideoListActivity videos() {
        SearchListActivity list = openList();
        click(row(list, 1).findViewById(R.id.ll_shipin));
        VideoListActivity videos = next(list, VideoListActivity.class);
        assertEquals("静安寺服务公寓", ((TextView) videos.findViewById(R.id.text_prename)).getText().toString());
        return videos;
    }

    private static void network(VideoListActivity videos, NetworkInfo info) {
        // A null info leaves no active network at all.
        shadowOf(videos.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    @Test
    public void onAMobileNetworkTheVideoPlaysAfterTheUserAgrees() {
        VideoListActivity videos = videos();
        click(videos, R.id.img_videoplay);
        // Off Wi-Fi, the dialog warns that playing will use mobile data.
        assertTrue(dialogTexts(), dialogTexts().contains("当前不是WiFi网络，继续播放将消耗手机流量"));
        clickInDialog(R.id.confirm_ok);
        Videoplay player = next(videos, Videoplay.class);
        // The player gets the video URL as the videourl extra.
        assertEquals(VIDEO, player.getIntent().getStringExtra("videourl"));
        assertFalse(player.isFinishing());
    }

    @Test
    public void onWifiTheChosenVideoPlaysAtOnce() {
        VideoListActivity videos = videos();
        // The latest dialog is remembered so that the check below proves Wi-Fi opened no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        network(videos, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(videos, R.id.img_videoplay);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(VIDEO, next(videos, Videoplay.class).getIntent().getStringExtra("videourl"));
    }

    @Test
    public void declinedOrWithoutANetworkNothingPlays() {
        VideoListActivity videos = videos();
        click(videos, R.id.img_videoplay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.confirm_cancle));
        // Cancel only dismisses the dialog; no activity is started.
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(videos).getNextStartedActivity());

        network(videos, null);
        click(videos, R.id.img_videoplay);
        // With no active network, only a toast is shown.
        assertEquals("当前网络不可用", toast());
        assertNull(shadowOf(videos).getNextStartedActivity());
    }
}
