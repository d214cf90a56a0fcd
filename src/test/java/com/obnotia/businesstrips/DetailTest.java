/*
 * Opens premises from the search list or directly by id, and checks what the detail screen and the
 * screens it opens show. It covers policies, devices, products, the gallery position, reviews,
 * house info, and products reloaded after a new check-out date. Texts are compared through
 * texts(), which joins every visible non-empty TextView with newlines, so the expected strings end
 * in "\n" to match whole views. The last test edits the server's premises data before the screen
 * loads. It then rebinds reused row views to check that each adapter resets every field.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.activity.CalendarActivity;
import com.obnotia.businesstrips.activity.CommentActivity;
import com.obnotia.businesstrips.activity.DetailActivity;
import com.obnotia.businesstrips.activity.HouseInfoActivity;
import com.obnotia.businesstrips.activity.HouseViewPagerActivity;
import com.obnotia.businesstrips.activity.ViewPagerActivity;
import com.obnotia.bsahzql.R;
import com.obnotia.mmh.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

import java.util.List;

/** The premises detail and the house info. */
public class DetailTest extends AppTestBase {

    /**
     * Row 0 is the list header, so position 1 is the first premises.
     */
    private DetailActivity jingan() {
        return openDetail(openList(), 1);
    }

    @Test
    public void aRowOpensThePremisesWithPoliciesScoreFacilitiesReviewAndHouses() {
        DetailActivity detail = jingan();
        // Expands the sections hidden by default, since texts() skips views that are not VISIBLE.
        click(detail, R.id.ll);
        click(detail, R.id.img_devzhankai);
        String shown = texts(detail);
        for (String expected : new String[]{"静安寺服务公寓", "上海市静安区南京西路1601号", "4.7/5分",
                "14:00以后入住,12:00以前离店", "可携带宠物", "免费取消  :", "预订成功后不可取消或修改。",
                "健身房", "24小时前台", "张先生", "(1条)", "位置方便，出门就是地铁站，房间干净。",
                "精致一室一厅", "豪华两室一厅", "商旅特惠", "连住优惠", "长租月付"}) {
            // The trailing "\n" makes each entry match a whole text view, not the start of a
            // longer one.
            assertTrue(expected + " missing from\n" + shown, shown.contains(expected + "\n"));
        }
        // The second house's products stay out of texts() until its toggle is tapped.
        assertFalse(shown.contains("家庭出行\n"));
        click(rowWith(detail, "豪华两室一厅").findViewById(R.id.img_downorup));
        assertTrue(texts(detail).contains("家庭出行\n"));
        View full = rowWith(detail, "家庭出行");
        assertEquals("满房", ((TextView) full.findViewById(R.id.text_yuding)).getText().toString());
        // A full product shows 满房 and its booking area stops taking clicks.
        assertFalse(full.findViewById(R.id.rl_yuding).isClickable());
    }

    @Test
    public void thePagerOpensTheGalleryAtTheImageShown() {
        DetailActivity detail = jingan();
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // Jumps without smooth scrolling so the change is immediate; settle then lets the counter
        // update. Index 2 is the third of six, hence 3/6.
        pager.setCurrentItem(2, false);
        settle();
        assertEquals("3/6", text(detail, R.id.text_pagenumber));
        View page = null;
        // The shown page is the child whose left edge sits at the pager's scroll offset. The pager
        // can also hold off-screen neighbour pages.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        click(page);
        ViewPagerActivity gallery = next(detail, ViewPagerActivity.class);
        assertEquals("3", text(gallery, R.id.text_pagenumber));
        assertEquals("/6", text(gallery, R.id.text));
        assertEquals("室内", text(gallery, R.id.text_desc));
    }

    @Test
    public void reviewsOpenTheScoresAndEveryComment() {
        DetailActivity detail = jingan();
        click(detail, R.id.ll_tocomment);
        CommentActivity comments = next(detail, CommentActivity.class);
        String shown = texts(comments);
        assertTrue(shown, shown.contains("4.7/5分\n舒适度 4.8   地理位置 4.8   服务 4.7   综合 4.6\n"));
        assertTrue(shown, shown.contains("张先生\n2017-04-12\n入住房型：精致一室一厅\n"));
    }

    @Test
    public void aNewCheckOutDateReloadsTheProducts() {
        DetailActivity detail = jingan();
        String start = detail.getIntent().getStringExtra("startTime");
        // Before the date change, 连住优惠 shows 3天起订 instead of 预订.
        assertEquals("3天起订", ((TextView) rowWith(detail, "连住优惠").findViewById(R.id.text_yuding)).getText().toString());
        click(detail, R.id.rl_lidain);
        CalendarActivity calendar = next(detail, CalendarActivity.class);
        String end = DateUtil.getAfterday(start, 3, "yyyy-MM-dd");
        pickDay(calendar, end);
        // On the returned date the detail updates its labels and reloads products, after which
        // 连住优惠 becomes bookable.
        returnTo(detail, calendar);
        // Parsing month and day as integers drops leading zeros, matching how the screen writes
        // them.
        assertEquals(Integer.parseInt(end.substring(5, 7)) + "月" + Integer.parseInt(end.substring(8)) + "日",
                text(detail, R.id.text_lidianday));
        assertEquals("共3天", text(detail, R.id.text_allday));
        assertEquals("预订", ((TextView) rowWith(detail, "连住优惠").findViewById(R.id.text_yuding)).getText().toString());
    }

    @Test
    public void aHousePictureOpensItsDetailsAndImages() {
        DetailActivity detail = jingan();
        click(rowWith(detail, "精致一室一厅").findViewById(R.id.img_houeurl));
        HouseInfoActivity house = next(detail, HouseInfoActivity.class);
        String shown = texts(house);
        for (String expected : new String[]{"精致一室一厅", "面积：45㎡", "户型：1室1厅1卫", "床型：大床 1张",
                "楼层：第12层", "近地铁   可做饭", "室内(1)", "卧室(1)", "卫生间(1)", "厨房(1)"}) {
            assertTrue(expected + " missing from\n" + shown, shown.contains(expected + "\n"));
        }
        assertTrue(shown, shown.contains("卧室设施：无线网络  空调  电视  洗衣机\n生活用品：毛巾  拖鞋  洗漱用品\n费用说明\n"
                + "水费：5元/吨\n电费：1元/度\n取消规则\n在线短租（免费取消）：入住前一天18:00前可免费取消，逾期扣除首晚房费。\n"
                + "线下短租（限时取消）：入住前3天可免费取消，之后取消扣除首晚房费。\n在线长租（限时取消）："));
        ViewGroup images = house.findViewById(R.id.ll_images);
        // Taps the first image inside the fourth child of ll_images. The assertions below tie it
        // to position 3 of 5, captioned 卧室.
        click(((ViewGroup) ((ViewGroup) images.getChildAt(3)).getChildAt(0)).getChildAt(0));
        HouseViewPagerActivity gallery = next(house, HouseViewPagerActivity.class);
        assertEquals("3", text(gallery, R.id.text_pagenumber));
        assertEquals("/5", text(gallery, R.id.text));
        assertEquals("卧室", text(gallery, R.id.text_miaoshu));
    }

    /**
     * Reads a text view of a row built straight from the adapter, not one laid out on screen.
     */
    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aRecycledRowShowsItsOwnHouseAndProduct() {
        // 豪华两室一厅 has no products and one device; 连住优惠 has no cancel policy
        JSONArray houses = server.state().getJSONArray("premises").getJSONObject(0).getJSONArray("houses");
        // The server data is changed before the detail opens, so the screen's request picks up the
        // changes.
        JSONObject family = houses.getJSONObject(1);
        family.put("products", new JSONArray());
        family.put("living", new JSONArray(List.of("fridge")));
        family.put("daily", new JSONArray());
        // An empty policy object under the key "none" lets 连住优惠 refer to a policy with no text.
        server.state().getJSONObject("cancels").put("none", new JSONObject());
        houses.getJSONObject(0).getJSONArray("products").getJSONObject(1).put("cancel", "none");
        DetailActivity detail = openDetail(2001, day(1), day(2));
        ListView list = detail.findViewById(R.id.house_list);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list);
        ListView products = row.findViewById(R.id.prolist);
        View product = products.getAdapter().getView(0, null, products);
        assertEquals("免费取消", shown(product, R.id.prozhengce));
        assertEquals("双份早餐", shown(product, R.id.prozaocan));
        // Rebinding the first product's view to the second must clear the cancel text to "" and
        // reset the breakfast text, or the old product's values would remain.
        products.getAdapter().getView(1, product, products);
        assertEquals("", shown(product, R.id.prozhengce));
        assertEquals("无早餐", shown(product, R.id.prozaocan));

        ImageLoader loader = ImageLoader.getInstance();
        ImageView main = row.findViewById(R.id.img_houeurl), second = row.findViewById(R.id.img2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_day).getVisibility());
        // Rebinding the first house's row to the second must hide the day and month parts, switch
        // the main image and leave img2 without a drawable.
        adapter.getView(1, row, list);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ll_day).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ll_month).getVisibility());
        // getLoadingUriForView gives the URI the loader now tracks for the view, so this shows the
        // main image was rebound to the new house.
        assertTrue(loader.getLoadingUriForView(main).startsWith("http://img.example/house/20012/main.jpg"));
        assertNull(second.getDrawable());
        click(rowWith(detail, "豪华两室一厅").findViewById(R.id.img_downorup));
        adapter.getView(0, row, list);
        // String.valueOf turns a null URI into "null", so the assertion fails instead of throwing.
        assertTrue(String.valueOf(loader.getLoadingUriForView(second)).startsWith("http://img.example/device/ac.png"));
    }
}
