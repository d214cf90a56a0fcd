/*
 * Drives the premises search list against the test server's seed of four Shanghai premises. It
 * covers price range, sorting, keyword search and its history, place chips, the position screen,
 * paging, long-stay pricing and image loading in recycled rows. Child screens (keyword, chips,
 * position, calendar) hand their choice back through `returnTo`, and the list is re-read with
 * `names`. Failures are forced by editing `server.state()` directly. The login tokens are copied,
 * cleared and restored, and premises or city entries are added or removed before the list opens.
 */
package com.obnotia.businesstrips;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.activity.CalendarActivity;
import com.obnotia.businesstrips.activity.DetailActivity;
import com.obnotia.businesstrips.activity.PositionActivity;
import com.obnotia.businesstrips.activity.SearchContentActivity;
import com.obnotia.businesstrips.activity.SearchListActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.view.RangeSeekBar;
import com.obnotia.bsahzql.R;
import com.obnotia.mmh.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import org.junit.Test;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** The search list, the keyword search and the position filter. */
public class SearchTest extends AppTestBase {

    /**
     * The seed's four premises names.
     */
    private static final String JINGAN = "静安寺服务公寓", LUJIAZUI = "陆家嘴滨江公寓",
            XUJIAHUI = "徐家汇商务公寓", HONGQIAO = "虹桥枢纽长租公寓";
    /**
     * `ALL` is the list's default (recommended) order, which every cancel or "any" choice must
     * restore.
     */
    private static final List<String> ALL = asList(JINGAN, LUJIAZUI, XUJIAHUI, HONGQIAO);

    @Test
    public void homeSearchListsTheCitysPremisesAndARowOpensItsDetail() {
        SearchListActivity list = openList();
        assertEquals(ALL, names(list));
        // Row positions are passed to `row` as shown here: 1 is Jingan, 2 Lujiazui (preId 2002), 4
        // Hongqiao.
        assertEquals("1个实拍视频", ((TextView) row(list, 1).findViewById(R.id.videonum)).getText().toString());
        // A premises without video keeps its video block INVISIBLE, so the row keeps its height.
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.ll_shipin).getVisibility());
        assertEquals("只支持月租", ((TextView) row(list, 4).findViewById(R.id.dianpingshu)).getText().toString());
        DetailActivity detail = openDetail(list, 2);
        assertEquals(2002, detail.getIntent().getIntExtra("preId", 0));
        assertTrue(texts(detail).contains("上海市浦东新区滨江大道2888号"));
    }

    @Test
    public void priceRangeNarrowsTheListAndCancelClearsIt() {
        SearchListActivity list = openList();
        click(list, R.id.search_bottom_price);
        ViewGroup prices = popup().findViewById(R.id.ll_price);
        // The range bar is the last child of the price popup's layout.
        RangeSeekBar<?> bar = (RangeSeekBar<?>) prices.getChildAt(prices.getChildCount() - 1);
        // `pad` is 30 dp in pixels, and `line` is the track between the two pads. A value v then
        // sits at pad + line * v / 1500.
        float pad = 30 * list.getResources().getDisplayMetrics().density, line = bar.getWidth() - 2 * pad;
        // Pressing at the far right grabs the upper thumb, and dragging it to 350/1500 of the
        // track lowers the maximum. Only Xujiahui and Hongqiao remain.
        touch(bar, MotionEvent.ACTION_DOWN, pad + line);
        touch(bar, MotionEvent.ACTION_MOVE, pad + line * 350 / 1500);
        touch(bar, MotionEvent.ACTION_UP, pad + line * 350 / 1500);
        click(popup().findViewById(R.id.search_price_config));
        assertEquals(asList(XUJIAHUI, HONGQIAO), names(list));
        // The price mark stays visible while a price filter is applied.
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_pricecheked).getVisibility());

        click(list, R.id.search_bottom_price);
        click(popup().findViewById(R.id.search_price_canle));
        assertEquals(ALL, names(list));
        assertEquals(View.GONE, list.findViewById(R.id.img_pricecheked).getVisibility());
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Each touch uses one timestamp and y 45; only x and the action change between down, move
        // and up.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 45, 0));
    }

    @Test
    public void sortOrdersByPriceOrScoreAndCancelRestoresTheRecommendedOrder() {
        SearchListActivity list = openList();
        click(list, R.id.search_bottom_order);
        click(popup().findViewById(R.id.order_price));
        // Price sort puts Hongqiao first and Jingan last for this seed.
        assertEquals(asList(HONGQIAO, XUJIAHUI, LUJIAZUI, JINGAN), names(list));
        click(list, R.id.search_bottom_order);
        click(popup().findViewById(R.id.order_commont));
        // Score sort gives another order, so the two sorts are told apart.
        assertEquals(asList(JINGAN, LUJIAZUI, HONGQIAO, XUJIAHUI), names(list));
        click(list, R.id.search_bottom_order);
        click(popup().findViewById(R.id.search_order_canle));
        assertEquals(ALL, names(list));
    }

    @Test
    public void noResultShowsSuggestionsAndSendsTheWish() {
        SearchListActivity list = openList();
        keyword(list, "无此公寓");
        View head = row(list, 1);
        String summary = ((TextView) head.findViewById(R.id.norult_info)).getText().toString();
        // The no-result header summarises the search: city first, then the date, ending with the
        // typed text as the position.
        assertTrue(summary, summary.startsWith("城市：上海\n日期：") && summary.endsWith("位置：无此公寓"));
        // With no match, all four premises are still listed below the header as suggestions.
        assertEquals(ALL, names(list));

        JSONObject tokens = server.state().getJSONObject("tokens");
        // The tokens are copied into a new object first, so clearing the server's live tokens does
        // not lose them. Restoring them later makes the same login valid again.
        JSONObject saved = new JSONObject(new HashMap<>(tokens));
        tokens.clear();
        click(head.findViewById(R.id.norult_submit));
        assertEquals("登录已失效，请重新登录", toast());
        // After the rejected submit, the button stays enabled so the wish can be sent again.
        assertTrue(head.findViewById(R.id.norult_submit).isEnabled());
        tokens.putAll(saved);
        click(head.findViewById(R.id.norult_submit));
        JSONArray feedback = server.state().getJSONArray("feedback");
        assertEquals(1, feedback.size());
        assertEquals("无此公寓", feedback.getJSONObject(0).getString("explain"));
        assertEquals(MOBILE, feedback.getJSONObject(0).getString("mobile"));
        // The wish is stored with the logged-in mobile and user type 1.
        assertEquals(1, (int) feedback.getJSONObject(0).getInteger("userType"));
        assertEquals("需求已提交", toast());
        // The header row is rebuilt with its button reading as submitted.
        assertEquals("需求已提交", ((TextView) row(list, 1).findViewById(R.id.norult_submit)).getText().toString());

        // Row 1 is the header, so row 3 is the second suggestion, Lujiazui (preId 2002).
        click(row(list, 3));
        DetailActivity detail = next(list, DetailActivity.class);
        assertEquals(2002, detail.getIntent().getIntExtra("preId", 0));

        // A key press on a suggestion reaches the list's item click, which has no row for it.
        ((ListView) list.findViewById(R.id.list_search)).performItemClick(row(list, 3), 3, 3);
        // Nothing is started from that click.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void moreThanAPageLoadsTheRestFromTheFooter() {
        // Eight copies of the third seed premises are added with new ids and names, giving 12 in
        // all, one page of 10 plus two.
        JSONArray premises = server.state().getJSONArray("premises");
        for (int i = 0; i < 8; i++) {
            // The copy goes through a JSON string, so its edits leave the seed entry unchanged.
            JSONObject copy = JSON.parseObject(premises.getJSONObject(2).toJSONString());
            copy.put("premisesId", 2900 + i);
            copy.put("permisesName", "分店" + i);
            premises.add(copy);
        }
        SearchListActivity list = openList();
        assertEquals(10, names(list).size());
        ListView view = list.findViewById(R.id.list_search);
        // The "查看更多" footer is the list's last row.
        View more = withText(row(list, view.getCount() - 1), "查看更多");
        JSONObject tokens = server.state().getJSONObject("tokens");
        JSONObject saved = new JSONObject(new HashMap<>(tokens));
        tokens.clear();
        click(more);
        // With the tokens cleared, the load fails, the footer keeps its label and the count stays
        // at 10.
        assertEquals("查看更多", ((TextView) more).getText().toString());
        assertEquals(10, names(list).size());
        tokens.putAll(saved);
        click(more);
        assertEquals(12, names(list).size());
        assertEquals("分店7", names(list).get(11));
        // Once the last two arrive, the footer is hidden since nothing more remains.
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void aLongStayFromTheCalendarShowsMonthlyPricesFirst() {
        SearchListActivity list = openList();
        click(list, R.id.ll_lidian);
        CalendarActivity calendar = next(list, CalendarActivity.class);
        // The check-out date is set 35 days after the calendar's start, a stay the list prices
        // monthly.
        String end = DateUtil.getAfterday(calendar.getIntent().getStringExtra("startTime"), 35, "yyyy-MM-dd");
        pickDay(calendar, end);
        returnTo(list, calendar);
        // The day label drops leading zeros. For example, "2099-07-06" gives "7月6日".
        assertEquals(Integer.parseInt(end.substring(5, 7)) + "月" + Integer.parseInt(end.substring(8)) + "日",
                ((TextView) list.findViewById(R.id.text_lidianday)).getText().toString());
        View jingan = row(list, 1);
        assertEquals("/月起", ((TextView) jingan.findViewById(R.id.pingfen)).getText().toString());
        String saving = ((TextView) jingan.findViewById(R.id.dianpingshu)).getText().toString();
        // In long-stay mode the row's review line shows a monthly saving instead.
        assertTrue(saving, saving.matches("比市场价省¥\\d+/月起"));
    }

    /** Types a keyword in the keyword screen and hands it back to the list. */
    private static void keyword(SearchListActivity list, String text) {
        // Order matters: the keyword screen opens from the list, takes the text, searches, and
        // only `returnTo` hands the result to the list.
        click(list, R.id.edit_searchcontent);
        SearchContentActivity content = next(list, SearchContentActivity.class);
        type(content, R.id.edit_searchcontent, text);
        click(content, R.id.img_search);
        returnTo(list, content);
    }

    @Test
    public void typedKeywordNarrowsTheListAndIsKeptInHistory() {
        SearchListActivity list = openList();
        keyword(list, "滨江");
        // The keyword also stays in the list's search field.
        assertEquals(asList(LUJIAZUI), names(list));
        assertEquals("滨江", ((TextView) list.findViewById(R.id.edit_searchcontent)).getText().toString());
        keyword(list, "徐汇区");
        assertEquals(asList(XUJIAHUI), names(list));
        // An empty keyword clears the filter and restores all four premises.
        keyword(list, "");
        assertEquals(ALL, names(list));

        click(list, R.id.edit_searchcontent);
        SearchContentActivity content = next(list, SearchContentActivity.class);
        ListView history = content.findViewById(R.id.history_list);
        // History holds the two non-empty keywords, newest first; the empty search is not kept.
        assertEquals(2, history.getCount());
        assertEquals("徐汇区", history.getAdapter().getItem(0));
        // Item 1 is the older "滨江", which narrows the list back to Lujiazui.
        history.performItemClick(null, 1, 1);
        returnTo(list, content);
        assertEquals(asList(LUJIAZUI), names(list));

        click(list, R.id.edit_searchcontent);
        content = next(list, SearchContentActivity.class);
        click(content, R.id.text_cleanhistory);
        // Clearing empties the history list on screen at once.
        assertEquals(0, ((ListView) content.findViewById(R.id.history_list)).getCount());
    }

    @Test
    public void districtAirportTrainAndCoachChipsReturnTheirPlace() {
        SearchListActivity list = openList();
        // Each chip group returns its own `state` code in the result intent (2 to 5 here) along
        // with the place name that narrows the list.
        assertEquals(asList(XUJIAHUI), chip(list, R.id.hotbusiness_layout, "徐家汇", 2));
        assertEquals(asList(HONGQIAO), chip(list, R.id.jichang_layout, "虹桥国际机场", 3));
        assertEquals(asList(JINGAN), chip(list, R.id.huochezhan_layout, "上海站", 4));
        assertEquals(asList(HONGQIAO), chip(list, R.id.qichezhan_layout, "上海长途汽车客运总站", 5));
        // The last chosen place name stays in the list's search field.
        assertEquals("上海长途汽车客运总站", ((TextView) list.findViewById(R.id.edit_searchcontent)).getText().toString());
    }

    @Test
    public void aCityWithoutAirportsOpensTheKeywordScreen() {
        // The first city loses its airports before the list opens; the district chip must still
        // return its place.
        server.state().getJSONArray("citys").getJSONObject(0).remove("airports");
        SearchListActivity list = openList();
        assertEquals(asList(XUJIAHUI), chip(list, R.id.hotbusiness_layout, "徐家汇", 2));
    }

    private static List<String> chip(SearchListActivity list, int group, String name, int state) {
        click(list, R.id.edit_searchcontent);
        SearchContentActivity content = next(list, SearchContentActivity.class);
        click(withText(content.findViewById(group), name));
        // The state code is read from the keyword screen's result before it is handed back.
        assertEquals(state, shadowOf(content).getResultIntent().getIntExtra("state", 0));
        returnTo(list, content);
        return names(list);
    }

    /** Opens the position screen from the list, as the list passes its last choice. */
    private static PositionActivity position(SearchListActivity list) {
        // The position button opens the position screen from the list.
        click(list, R.id.search_bottom_position);
        return next(list, PositionActivity.class);
    }

    private static void pick(PositionActivity position, int listId, String name) {
        ListView view = position.findViewById(listId);
        for (int i = 0; i < view.getCount(); i++) {
            // The first adapter item equal to the name is clicked and settled; a name not listed
            // fails the test.
            if (name.equals(view.getAdapter().getItem(i))) {
                view.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void anAreaFromThePositionScreenNarrowsTheList() {
        SearchListActivity list = openList();
        PositionActivity position = position(list);
        // Every position list starts with "不限" (any).
        assertEquals("不限", ((ListView) position.findViewById(R.id.list_item)).getAdapter().getItem(0));
        pick(position, R.id.list_item, "浦东新区");
        returnTo(list, position);
        assertEquals(asList(LUJIAZUI), names(list));
        // The position mark shows while an area filter is applied.
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_positioncheked).getVisibility());
    }

    @Test
    public void subwayStationLineLandmarkDistrictAndAny() {
        SearchListActivity list = openList();
        PositionActivity position = position(list);
        click(position, R.id.text_subway);
        // Choosing a subway line opens its station list, which holds 4 entries for this line.
        pick(position, R.id.list_item, "2号线");
        ListView stations = position.findViewById(R.id.list_sub);
        assertEquals(View.VISIBLE, stations.getVisibility());
        assertEquals(4, stations.getCount());
        pick(position, R.id.list_sub, "虹桥火车站");
        returnTo(list, position);
        assertEquals(asList(HONGQIAO), names(list));

        position = position(list);
        // On reopening, the station list is shown again with the line kept from the last choice.
        assertEquals(View.VISIBLE, position.findViewById(R.id.list_sub).getVisibility());
        // "不限" in the station list keeps the line but drops the station, so the three premises on
        // that line remain.
        pick(position, R.id.list_sub, "不限");
        returnTo(list, position);
        assertEquals(asList(JINGAN, LUJIAZUI, HONGQIAO), names(list));

        position = position(list);
        click(position, R.id.text_landmark);
        pick(position, R.id.list_item, "东方明珠");
        returnTo(list, position);
        assertEquals(asList(LUJIAZUI), names(list));

        position = position(list);
        click(position, R.id.text_business);
        pick(position, R.id.list_item, "虹桥");
        returnTo(list, position);
        assertEquals(asList(HONGQIAO), names(list));

        position = position(list);
        click(position, R.id.text_subway);
        // "不限" in the main list under subway clears the position filter entirely.
        pick(position, R.id.list_item, "不限");
        returnTo(list, position);
        assertEquals(ALL, names(list));
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnDeviceIcons() {
        SearchListActivity list = openList();
        // Here every image loads (as one of the app's drawables), and finished loads are counted.
        AtomicInteger loads = new AtomicInteger();
        ExecutorService pool = Executors.newFixedThreadPool(3);
        // Each load task is wrapped so the counter rises only after the task returns, letting the
        // test wait for finished loads.
        Executor counted = task -> pool.execute(() -> {
            task.run();
            loads.incrementAndGet();
        });
        ImageLoader loader = ImageLoader.getInstance();
        // `destroy` drops the current configuration so that `init` takes the counting one.
        loader.destroy();
        loader.init(new ImageLoaderConfiguration.Builder(list).taskExecutor(counted).taskExecutorForCachedImages(counted)
                .imageDownloader(new BaseImageDownloader(list) {
                    @Override
                    protected InputStream getStreamFromNetwork(String uri, Object extra) {
                        // Every network stream is the same bundled drawable, so all loads succeed
                        // without a network.
                        return list.getResources().openRawResource(R.drawable.searchlist_small);
                    }
                }).build());
        try {
            ListView view = list.findViewById(R.id.list_search);
            ListAdapter adapter = view.getAdapter();
            View row = adapter.getView(2, null, view); // 陆家嘴: a gym icon
            adapter.getView(3, row, view); // 徐家汇: a parking icon, bound before the gym's load ends
            waitFor(() -> loads.get() == 4); // two covers and two icons
            settle();
            // The recycled row holds only Xujiahui's single icon; Lujiazui's late icon load must
            // not add its gym icon to it.
            assertEquals(1, ((ViewGroup) row.findViewById(R.id.ll_dev)).getChildCount());
        } finally {
            // The test's loader is torn down and the application's `onCreate` rebuilds the app's
            // own setup for later tests.
            loader.destroy();
            pool.shutdown();
            ((BusinessTripApplication) list.getApplication()).onCreate();
        }
    }
}
