/*
 * Exercises the writing side of the user center under Robolectric against ApiStandIn. The screens
 * covered are the new-article and draft editors, the draft box with menus that differ by account,
 * sending a draft to a verified account and back, creating a column, and the My Column pages. Each
 * test signs in as a fixed account, taps views, and checks row ids read from adapters by
 * reflection and server state read through ApiStandIn.call. Swipe menus are opened by laying the
 * list out at a fixed size and running the layout's scroll until it is open, so no touch events
 * are needed. Activities built through controller are kept in opened so tearDown can close them.
 */
package com.bm.culturalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.culturalclub.center.activity.ChooseVipActivity;
import com.bm.culturalclub.center.activity.CreateArticleActivity;
import com.bm.culturalclub.center.activity.CreateColumnActivity;
import com.bm.culturalclub.center.activity.EditColumnActivity;
import com.bm.culturalclub.center.activity.MyColumnActivity;
import com.bm.culturalclub.center.fragment.MyColumnFragment;
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WritingTest {
    /**
     * controller adds every activity it builds here, and tearDown closes them through
     * ApiStandIn.close.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        ApiStandIn.close(opened);
        MainScreenTest.closeAll();
    }

    /**
     * Account 5 has one draft, 22; publishing it from outside the app and closing the editor must
     * empty the draft box.
     */
    @Test
    public void aNewArticleAndADraftOpenTheEditorWithTheAccountAndTheDraftBoxReloadsAfterwards() {
        final String token = ApiStandIn.signIn("13800000005", "123456");
        MainActivity main = MainScreenTest.launchMain();
        // iv_option opens a popup window, and its new-article entry is clicked through the
        // application's latest popup.
        ApiStandIn.tap(main.findViewById(R.id.iv_option));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_new_article).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateArticleActivity.class.getName(), create.getComponent().getClassName());
        Activity editor = open(create);
        String url = editor.getIntent().getStringExtra("url");
        // The editor url must use https and carry the signed-in token and a uuid; the url is the
        // assertion's message when it fails.
        assertTrue(url, url.startsWith("https://") && url.contains("#/createdoc?token=" + token + "&uuid="));

        ApiStandIn.tap(main.findViewById(R.id.ll_left_draft));
        final Activity drafts = open(shadowOf(main).getNextStartedActivity());
        final RecyclerView list = drafts.findViewById(R.id.rv_draft);
        waitForIds(list, "[22]");
        row(list, 0).performClick();
        Intent edit = shadowOf(drafts).getNextStartedActivity();
        // The editor is built through controller rather than open, because its controller is
        // needed below to finish it and read its result code.
        ActivityController<? extends Activity> editing = controller(edit);
        assertTrue(editing.get().getIntent().getStringExtra("url").contains("#/editdoc?token=" + token));
        assertTrue(editing.get().getIntent().getStringExtra("url").endsWith("&newsId=22"));
        // the page publishes the draft; closing the editor reloads the draft box
        ApiStandIn.call(token, "userCenter/publishNews.do", "newsId", "22");
        editing.get().finish();
        // The editor's result code is handed to the draft box as the result for the intent it
        // started; on that result the draft box reloads, and 22 is gone because it was published.
        shadowOf(drafts).receiveResult(edit, shadowOf(editing.get()).getResultCode(), null);
        waitForIds(list, "[]");
    }

    @Test
    public void draftsAreSearchedDeletedPublishedSentToAVerifiedAccountAndSentBackThroughTheRowsMenuByAccountType() {
        // Drafts of account 2 are 21, 20 and 18; the first row's menu offers delete, send to a
        // verified account, and publish.
        String writer = ApiStandIn.signIn("13800000002", "abc123");
        final Activity drafts = openDrafts();
        final RecyclerView list = drafts.findViewById(R.id.rv_draft);
        waitForIds(list, "[21, 20, 18]");
        // Labels are read as shown, so the two-line label keeps its "\n".
        assertEquals("[删除, 选择\n大V, 发布]", menuTexts(list, 0));
        ((EditText) drafts.findViewById(R.id.et_search)).setText("删除");
        // Searching with the text narrows the list to 20; its item 0 is delete, which needs the
        // confirm dialog before the row goes.
        ApiStandIn.tap(drafts.findViewById(R.id.tv_search));
        waitForIds(list, "[20]");
        swipeMenuItem(list, 0, 0).performClick();
        confirm();
        waitForIds(list, "[]");
        ((EditText) drafts.findViewById(R.id.et_search)).setText("");
        // Searching with empty text lists all remaining drafts again, now 21 and 18.
        ApiStandIn.tap(drafts.findViewById(R.id.tv_search));
        waitForIds(list, "[21, 18]");
        // Item 2 of row 1 publishes draft 18 with no confirm dialog.
        swipeMenuItem(list, 1, 2).performClick();
        waitForIds(list, "[21]");
        swipeMenuItem(list, 0, 1).performClick();
        Intent choose = shadowOf(drafts).getNextStartedActivity();
        // Class and id are compared in one string, so a failure shows both at once.
        assertEquals(ChooseVipActivity.class.getName() + " 21", choose.getComponent().getClassName() + " " + choose.getStringExtra("id"));
        final Activity vip = open(choose);
        ApiStandIn.tap(vip.findViewById(R.id.tv_commit));
        // Committing before choosing shows the toast; the list of verified accounts then loads one
        // entry.
        assertEquals("请选择大V", ShadowToast.getTextOfLatestToast());
        final RecyclerView vips = vip.findViewById(R.id.rv_vip);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vips.getAdapter().getItemCount() == 1;
            }
        });
        row(vips, 0).performClick();
        ApiStandIn.tap(vip.findViewById(R.id.tv_commit));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vip.isFinishing();
            }
        });
        // The choice screen's result code goes back to the draft box, which reloads without 21.
        shadowOf(drafts).receiveResult(choose, shadowOf(vip).getResultCode(), null);
        waitForIds(list, "[]");

        // Account 3 is the receiver: 21 arrives in its box, and row 1 (19) offers returning it to
        // its writer, while row 2 (23) offers only delete and publish.
        String editor = ApiStandIn.signIn("13800000003", "abc123");
        Activity received = openDrafts();
        RecyclerView theirs = received.findViewById(R.id.rv_draft);
        waitForIds(theirs, "[21, 19, 23]");
        assertEquals("[删除, 退还\n编辑, 发布]", menuTexts(theirs, 1));
        assertEquals("[删除, 发布]", menuTexts(theirs, 2));
        swipeMenuItem(theirs, 1, 1).performClick();
        waitForIds(theirs, "[21, 23]");
        assertEquals("退还编辑成功", ShadowToast.getTextOfLatestToast());
        // After the return, the writer's list again holds 19, and the receiver's list holds a
        // draft from user 2.
        assertTrue(ApiStandIn.call(writer, "userCenter/dragList.do").toJSONString().contains("\"newsId\":\"19\""));
        assertTrue(ApiStandIn.call(editor, "userCenter/dragList.do").toJSONString().contains("\"userId\":\"2\""));

        // Account 1 has neither special menu item: draft 15 offers only delete and publish.
        ApiStandIn.signIn("13800000001", "123456");
        Activity plain = openDrafts();
        RecyclerView own = plain.findViewById(R.id.rv_draft);
        waitForIds(own, "[15]");
        assertEquals("[删除, 发布]", menuTexts(own, 0));
    }

    @Test
    public void aColumnIsCreatedWithNameBriefCoverAndAtLeastTwoOwnArticles() {
        final String token = ApiStandIn.signIn("13800000004", "abc123");
        final MainActivity main = MainScreenTest.launchMain();
        ApiStandIn.tap(main.findViewById(R.id.iv_option));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_new_column).performClick();
        // The array holds the intent found by the anonymous Callable, since a local variable it
        // assigns would have to be final.
        final Intent[] next = new Intent[1];
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll takes the next started intent and keeps polling until it is the
                // CreateColumnActivity one.
                next[0] = shadowOf(main).getNextStartedActivity();
                return next[0] != null && CreateColumnActivity.class.getName().equals(next[0].getComponent().getClassName());
            }
        });
        final FragmentActivity create = (FragmentActivity) open(next[0]);
        assertEquals(CreateColumnActivity.class, create.getClass());
        String[] messages = {"请输入专栏名称", "请输入专栏简介", "请上传专栏封面"};
        // Each pass fills one more field before tapping create, so the toast names the next
        // missing item: nothing filled gives the name message, name gives the brief message, and
        // name plus brief gives the cover message.
        for (int i = 0; i < messages.length; i++) {
            if (i == 1) {
                ((EditText) create.findViewById(R.id.et_name)).setText("南京看展");
            } else if (i == 2) {
                ((EditText) create.findViewById(R.id.et_brief)).setText("南京的博物馆和展览。");
            }
            ApiStandIn.tap(create.findViewById(R.id.tv_create));
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        // The cover goes through the "pic" dialog's album option, whose picker result is handed
        // back by hand with a file uri.
        ApiStandIn.tap(create.findViewById(R.id.rl_add_pic));
        DialogFragment choose = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("pic");
        ApiStandIn.tap(choose.getDialog().findViewById(R.id.tv_album));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/pics/banner1.png").getAbsoluteFile())));
        ApiStandIn.tap(create.findViewById(R.id.tv_create));
        final Activity articles = open(shadowOf(create).getNextStartedActivity());
        final RecyclerView list = articles.findViewById(R.id.rv_article);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() >= 2;
            }
        });
        // the two listed ones, last in the list
        int count = list.getAdapter().getItemCount();
        // Selecting one article and committing shows the two-article minimum; a second selection
        // lets the commit finish both screens.
        row(list, count - 1).performClick();
        ApiStandIn.tap(articles.findViewById(R.id.tv_commit));
        assertEquals("文章最少选择2篇", ShadowToast.getTextOfLatestToast());
        row(list, count - 2).performClick();
        ApiStandIn.tap(articles.findViewById(R.id.tv_commit));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing() && articles.isFinishing();
            }
        });
        // The new column is expected first among the type 1 results, with the name, summary and an
        // article count of 2.
        JSONArray unpublished = ApiStandIn.call(token, "userCenter/myColumn.do", "type", "1").getJSONObject("data").getJSONArray("results");
        JSONObject made = unpublished.getJSONObject(0);
        try {
            assertEquals("南京看展 南京的博物馆和展览。 2", made.getString("name") + " " + made.getString("summary") + " " + made.getString("newsNum"));
        } finally {
            // In finally, this call runs whether or not the assertion held.
            ApiStandIn.call(token, "userCenter/publishOrDelColumn.do", "type", "1", "columnId", made.getString("columnId"));
        }
    }

    @Test
    public void myColumnIsEditedGivenAndRelievedOfAnArticlePublishedOpenedAndDeleted() {
        final String token = ApiStandIn.signIn("13800000004", "abc123");
        MainActivity main = MainScreenTest.launchMain();
        ApiStandIn.tap(main.findViewById(R.id.ll_left_column));
        final FragmentActivity columns = (FragmentActivity) open(shadowOf(main).getNextStartedActivity());
        // Page 1 is the unpublished page of MyColumnActivity; item 2 of a row adds articles to it.
        final RecyclerView unpublished = page(columns, 1);
        waitForIds(unpublished, "[13]");

        swipeMenuItem(unpublished, 0, 2).performClick();
        Activity add = open(shadowOf(columns).getNextStartedActivity());
        final RecyclerView mine = add.findViewById(R.id.rv_article);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine.getAdapter().getItemCount() >= 2;
            }
        });
        // a listed one, last in the list: the column shows listed articles
        row(mine, mine.getAdapter().getItemCount() - 1).performClick();
        // The commit's effect is checked on the server, waiting for the column's newsNum to reach
        // 1.
        ApiStandIn.tap(add.findViewById(R.id.tv_commit));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ApiStandIn.call(token, "column/detail.do", "columnId", "13").getJSONObject("data").getIntValue("newsNum") == 1;
            }
        });

        // Item 1 of the row opens EditColumnActivity; its name field and article list fill in
        // asynchronously.
        swipeMenuItem(unpublished, 0, 1).performClick();
        final Activity edit = open(shadowOf(columns).getNextStartedActivity());
        assertEquals(EditColumnActivity.class, edit.getClass());
        final RecyclerView inColumn = edit.findViewById(R.id.rv_column);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((EditText) edit.findViewById(R.id.et_name)).getText().toString().equals("我的博物馆笔记")
                        && inColumn.getAdapter().getItemCount() > 1;
            }
        });
        // the list is loaded twice (on resume and after the detail); a tap on a row that the second load replaced is lost
        final int confirms = alertDialogs();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (alertDialogs() == confirms) {
                    swipeMenuItem(inColumn, 1, 0).performClick();
                }
                return alertDialogs() > confirms;
            }
        });
        confirm();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ApiStandIn.call(token, "column/detail.do", "columnId", "13").getJSONObject("data").getIntValue("newsNum") == 0;
            }
        });
        ((EditText) edit.findViewById(R.id.et_name)).setText("南京博物馆笔记");
        ((EditText) edit.findViewById(R.id.et_desc)).setText("南京的博物馆，一馆一记。");
        // The first child of lib_ll_right is the save action; the screen finishes once saved, and
        // then the server holds the new name and summary.
        ApiStandIn.tap(((ViewGroup) edit.findViewById(R.id.lib_ll_right)).getChildAt(0));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        JSONObject column = ApiStandIn.call(token, "column/detail.do", "columnId", "13").getJSONObject("data");
        assertEquals("南京博物馆笔记 南京的博物馆，一馆一记。", column.getString("name") + " " + column.getString("summary"));

        // Item 3 publishes the column; the wait needs 13 in the server's type 2 list.
        swipeMenuItem(unpublished, 0, 3).performClick();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ApiStandIn.call(token, "userCenter/myColumn.do", "type", "2").toJSONString().contains("\"columnId\":\"13\"");
            }
        });
        FragmentActivity again = (FragmentActivity) open(new Intent(RuntimeEnvironment.getApplication(), MyColumnActivity.class));
        SlidingTabLayout strip = again.findViewById(R.id.stl);
        // The strip's first child holds the tabs, and its child 1 is the second tab, the published
        // page.
        ApiStandIn.tap(((ViewGroup) strip.getChildAt(0)).getChildAt(1));
        final RecyclerView published = page(again, 2);
        // The published page lists 13 first, then the account's existing columns 3, 6, 9 and 12.
        waitForIds(published, "[13, 3, 6, 9, 12]");
        row(published, 0).performClick();
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(ColumnDetailActivity.class.getName() + " 13", open.getComponent().getClassName() + " " + open.getStringExtra("id"));
        swipeMenuItem(published, 0, 0).performClick();
        confirm();
        waitForIds(published, "[3, 6, 9, 12]");
        // After delete and confirm, a visitor's detail request for 13 answers status 0.
        assertTrue(ApiStandIn.call(null, "column/detail.do", "columnId", "13").getIntValue("status") == 0);
    }

    // ---------------------------------------------------------------- helpers

    /** The draft box as the drawer's 草稿箱 starts it (the signed-in user's info comes along). */
    private Activity openDrafts() {
        // Passes the info bean of the currently signed-in account, so this must follow signIn.
        return open(new Intent(RuntimeEnvironment.getApplication(), com.bm.culturalclub.center.activity.DraftActivity.class)
                .putExtra("info", MyApplication.getMyApp().getInfoBean()));
    }

    /** The list of MyColumnActivity's page of the type (1 unpublished, 2 published). */
    private static RecyclerView page(FragmentActivity activity, int type) {
        // The private type field of each MyColumnFragment is read by reflection; the fragment must
        // already have a view, and when no page matches, the test fails.
        try {
            Field field = MyColumnFragment.class.getDeclaredField("type");
            field.setAccessible(true);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyColumnFragment && field.getInt(fragment) == type) {
                    return fragment.getView().findViewById(R.id.rv_column);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no page " + type);
    }

    /** The ids of the list's rows (newsId, or columnId), as the adapter holds them. */
    @SuppressWarnings("unchecked")
    private static String ids(RecyclerView list) {
        // A wrapping adapter is unwrapped through its mAdapter field; each bean's own class is
        // asked for newsId and, if it has none, columnId. The result uses List.toString, for
        // example "[21, 20, 18]", and null data gives "[]".
        try {
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            if (!(adapter instanceof MultiItemTypeAdapter)) {
                Field inner = adapter.getClass().getDeclaredField("mAdapter");
                inner.setAccessible(true);
                adapter = (RecyclerView.Adapter<?>) inner.get(adapter);
            }
            List<String> ids = new ArrayList<>();
            List<Object> data = ((MultiItemTypeAdapter<Object>) adapter).getDatas();
            for (Object bean : data == null ? new ArrayList<Object>() : data) {
                Field id;
                try {
                    id = bean.getClass().getDeclaredField("newsId");
                } catch (NoSuchFieldException e) {
                    id = bean.getClass().getDeclaredField("columnId");
                }
                id.setAccessible(true);
                ids.add(String.valueOf(id.get(bean)));
            }
            return ids.toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The comparison is on the whole string, so order and count must match exactly.
     */
    private static void waitForIds(final RecyclerView list, final String expected) {
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ids(list).equals(expected);
            }
        });
    }

    private static View row(RecyclerView list, int position) {
        // The list is measured 720 wide and at most 4000 tall and laid out without a window, so
        // findViewByPosition can find rows; a position below that height is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        // On a swipe row, the content child inside swipe_content is returned, so clicks reach the
        // row's own view rather than the swipe container.
        return row instanceof SwipeMenuLayout ? ((ViewGroup) row.findViewById(R.id.swipe_content)).getChildAt(0) : row;
    }

    private static SwipeMenuView menu(RecyclerView list, int position) {
        // The row's parent is swipe_content and its parent is the SwipeMenuLayout.
        SwipeMenuLayout layout = (SwipeMenuLayout) row(list, position).getParent().getParent();
        // The scroll advances only when computeScroll runs, so up to 20 idle and compute passes
        // are made; the menu is returned after 20 passes even if it is not fully open.
        layout.smoothOpenRightMenu(0);
        for (int i = 0; i < 20 && !layout.isRightCompleteOpen(); i++) {
            ApiStandIn.idle();
            layout.computeScroll();
        }
        return layout.findViewById(R.id.swipe_right);
    }

    /** The texts of the row's swipe menu items. */
    private static String menuTexts(RecyclerView list, int position) {
        // Each menu item is a ViewGroup whose last child is the label TextView, giving strings
        // such as "[删除, 发布]".
        SwipeMenuView menu = menu(list, position);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            texts.add(String.valueOf(((android.widget.TextView) ((ViewGroup) menu.getChildAt(i)).getChildAt(
                    ((ViewGroup) menu.getChildAt(i)).getChildCount() - 1)).getText()));
        }
        return texts.toString();
    }

    /** Swipes the row open, as a finger dragged to the left would, and gives its menu item. */
    private static View swipeMenuItem(RecyclerView list, int position, int index) {
        // index counts the items of swipe_right from the left.
        return menu(list, position).getChildAt(index);
    }

    /**
     * Counts every AlertDialog shown so far, progress dialogs aside; a rise shows a new confirm
     * dialog appeared.
     */
    private static int alertDialogs() {
        int count = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialog instanceof AlertDialog ? 1 : 0;
        }
        return count;
    }

    private static void confirm() {
        // the newest confirm dialog: a progress dialog may have come up after it
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Steps back from the newest dialog; if no AlertDialog was ever shown, the index drops
        // below zero and the test fails.
        int i = shown.size() - 1;
        while (!(shown.get(i) instanceof AlertDialog)) {
            i--;
        }
        ((AlertDialog) shown.get(i)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's handlers run before the next step.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Builds the class named in the intent's component, runs it to resumed, and idles once so its
     * first loads start; a class that cannot be found fails the test.
     */
    private ActivityController<? extends Activity> controller(Intent intent) {
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            opened.add(controller);
            ApiStandIn.idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Gives only the activity; tests that need its controller call controller directly.
     */
    private Activity open(Intent intent) {
        return controller(intent).get();
    }
}
