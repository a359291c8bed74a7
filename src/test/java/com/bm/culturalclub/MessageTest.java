/*
 * Robolectric tests cover the message centre and its lists, question-and-answer chats, the screen
 * of my questions and of the questions put to me, and the voice-playback service with its floating
 * window. Activities opened through open are recorded in opened and destroyed in tearDown, which
 * also calls MainScreenTest.closeAll because several tests start the main screen through
 * launchMain. Expected values are read from ApiStandIn.call answers, and the screens are polled
 * with ApiStandIn.waitFor until they match. Private state such as canAsk, floatWindow, mediaPlayer
 * or a fragment's type is read by reflection through field and tab.
 */
package com.bm.culturalclub;

import static com.bm.culturalclub.ApiStandIn.text;
import static com.bm.culturalclub.ApiStandIn.type;
import static com.bm.culturalclub.ApiStandIn.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.article.bean.AttachBean;
import com.bm.culturalclub.center.activity.ChatActivity;
import com.bm.culturalclub.center.activity.MessageListActivity;
import com.bm.library.utils.JsonUtil;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.culturalclub.center.activity.MessageDetailsActivity;
import com.bm.culturalclub.center.activity.MyAskAnswerActivity;
import com.bm.culturalclub.center.activity.VerifyStepFourActivity;
import com.bm.culturalclub.center.bean.AskItemBean;
import com.bm.culturalclub.center.bean.ChatItemBean;
import com.bm.culturalclub.center.fragment.AskQuestionFragment;
import com.bm.culturalclub.center.service.PlayVoiceService;
import com.bm.culturalclub.common.widget.FloatWindow;
import com.flyco.tablayout.SlidingTabLayout;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Filled in opening order, so index 0 is the first screen a test opened; the message-centre
     * test relies on that to reach its centre.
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

    @Test
    public void theMessageCentreCountsUnreadMessagesByCategoryListsThemAndOpensTheirTargets() {
        final String token = ApiStandIn.signIn("13800000002", "abc123");
        // A second account comments on news 1 before the counts are fetched, so the snapshot below
        // already includes that comment.
        JSONObject data = ApiStandIn.call(null, "user/login.do", "type", "1", "mobile", "13800000003", "pwd", "abc123").getJSONObject("data");
        ApiStandIn.call(data.getString("token"), "news/addComment.do", "newsId", "1", "comment", "何尊真是国之重器");
        // Read once, before any list is opened; its entries are matched in order to countViews
        // below.
        JSONArray counts = ApiStandIn.call(token, "userCenter/messageCenter.do").getJSONArray("data");

        MainActivity main = MainScreenTest.launchMain();
        ApiStandIn.tap(main.findViewById(R.id.rl_home_msg));
        final Activity centre = open(shadowOf(main).getNextStartedActivity());
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the system count, which means its count must be above zero for the
                // test to go on.
                return !text(centre, R.id.tv_system_count).isEmpty();
            }
        });
        int[] countViews = {R.id.tv_system_count, R.id.tv_pay_count, R.id.tv_ask_count, R.id.tv_answer_count, R.id.tv_comment_count};
        for (int i = 0; i < countViews.length; i++) {
            int num = counts.getJSONObject(i).getIntValue("num");
            // A count of 0 shows as empty text and any other count as its number, so 3 expects "3"
            // and 0 expects "".
            assertEquals(num > 0 ? String.valueOf(num) : "", text(centre, countViews[i]));
        }

        ApiStandIn.tap(centre.findViewById(R.id.ll_msg_system));
        Activity system = open(shadowOf(centre).getNextStartedActivity());
        RecyclerView list = waitForRows(system, R.id.rv_msg_list);
        row(list, 0).performClick();
        Activity detail = open(shadowOf(system).getNextStartedActivity());
        assertEquals("专栏推荐", text(detail, R.id.tv_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_xitong).getVisibility());

        ApiStandIn.tap(centre.findViewById(R.id.ll_msg_comment));
        Activity comments = open(shadowOf(centre).getNextStartedActivity());
        row(waitForRows(comments, R.id.rv_msg_list), 0).performClick();
        Intent article = shadowOf(comments).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName() + " 1", article.getComponent().getClassName() + " " + article.getStringExtra("id"));

        ApiStandIn.tap(centre.findViewById(R.id.ll_msg_ask));
        Activity asks = open(shadowOf(centre).getNextStartedActivity());
        row(waitForRows(asks, R.id.rv_msg_list), 0).performClick();
        Intent chat = shadowOf(asks).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName() + " 2 3 2", chat.getComponent().getClassName() + " " + chat.getIntExtra("type", 0)
                + " " + chat.getStringExtra("id") + " " + chat.getStringExtra("askId"));

        // Pausing and resuming the centre makes it show its counts again, and after the system and
        // comment lists have been opened both must be empty.
        opened.get(0).pause().resume();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(centre, R.id.tv_system_count).isEmpty() && text(centre, R.id.tv_comment_count).isEmpty();
            }
        });
    }

    @Test
    public void aVerificationResultMessageOpensTheVerificationScreen() {
        ApiStandIn.signIn("13800000005", "123456");
        Activity system = open(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("type", 1));
        row(waitForRows(system, R.id.rv_msg_list), 0).performClick();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity takes the intent off the queue, so each poll looks at a
                // newly started activity, if any.
                Intent next = shadowOf(system).getNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(VerifyStepFourActivity.class.getName());
            }
        });
        // with another verification status the message itself opens
        ((MessageListActivity) system).showUserInfo(JsonUtil.getModel("{\"validateStatus\":1}", UserInfoBean.class));
        Intent message = shadowOf(system).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("认证审核不通过", message.getStringExtra("title"));
    }

    @Test
    public void aQuestionIsAnsweredInItsThreadAndANewOneIsAskedAndReadByTheOneAsked() {
        final String token = ApiStandIn.signIn("13800000002", "abc123");
        final Activity answering = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("type", 2).putExtra("id", "3").putExtra("name", "瓷语").putExtra("askId", "2"));
        final RecyclerView thread = answering.findViewById(R.id.rv_chat);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bubbles(thread).contains("商代青铜器和西周的纹饰怎么区分？");
            }
        });
        ApiStandIn.tap(answering.findViewById(R.id.iv_send));
        // Sending with an empty input only raises a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(answering, R.id.et_input, "看饕餮纹的风格和铭文的位置。");
        ApiStandIn.tap(answering.findViewById(R.id.iv_send));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the bubble on screen and one answer stored on the server for ask 2 are
                // required, so a bubble added before the request completes does not end the wait.
                return bubbles(thread).contains("看饕餮纹的风格和铭文的位置。") && ApiStandIn.call(token, "consu/getAskDetail.do", "askId", "2")
                        .getJSONObject("data").getJSONArray("answers").size() == 1;
            }
        });

        final Activity asking = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("type", 1).putExtra("id", "3").putExtra("name", "瓷语"));
        ApiStandIn.idle();
        type(asking, R.id.et_input, "汝窑和官窑怎么分？");
        ApiStandIn.tap(asking.findViewById(R.id.iv_send));
        final RecyclerView mine = asking.findViewById(R.id.rv_chat);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bubbles(mine).contains("汝窑和官窑怎么分？");
            }
        });

        final String asked = ApiStandIn.signIn("13800000003", "abc123");
        // The newest question put to this user is expected first in myAnswer type 1's results, and
        // its askId opens the reading chat.
        JSONArray toMe = ApiStandIn.call(asked, "userCenter/myAnswer.do", "type", "1").getJSONObject("data").getJSONArray("results");
        String askId = toMe.getJSONObject(0).getString("askId");
        assertEquals("汝窑和官窑怎么分？", toMe.getJSONObject(0).getString("content"));
        final Activity reading = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("type", 2).putExtra("id", "2").putExtra("name", "青铜观澜").putExtra("askId", askId));
        final RecyclerView theirs = reading.findViewById(R.id.rv_chat);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Besides the question bubble, the thread must hold an item of type 5.
                return bubbles(theirs).contains("汝窑和官窑怎么分？") && kinds(theirs).contains(5);
            }
        });
    }

    @Test
    public void aUserWhoTakesNoQuestionsCannotBeAskedInTheChat() {
        ApiStandIn.signIn("13800000001", "123456");
        final Activity chat = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("type", 1).putExtra("id", "4").putExtra("name", "博物馆漫步"));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws ReflectiveOperationException {
                // consu/isCanAnswer.do's answer
                return "该用户暂不接受提问".equals(field(chat, "canAsk"));
            }
        });
        type(chat, R.id.et_input, "周末开馆吗？");
        ApiStandIn.tap(chat.findViewById(R.id.iv_send));
        assertEquals("该用户暂不接受提问", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myQuestionsAndTheQuestionsPutToMeFilterByAnswerAndKeywordAndOpenTheirChat() {
        final String token = ApiStandIn.signIn("13800000002", "abc123");
        MainActivity main = MainScreenTest.launchMain();
        ApiStandIn.tap(main.findViewById(R.id.ll_left_answer));
        final FragmentActivity questions = (FragmentActivity) open(shadowOf(main).getNextStartedActivity());
        assertEquals(MyAskAnswerActivity.class, questions.getClass());
        SlidingTabLayout strip = questions.findViewById(R.id.stl);
        // The strip's child 0 holds the tabs, so its child 1 is the second tab, the questions put
        // to me.
        ApiStandIn.tap(((ViewGroup) strip.getChildAt(0)).getChildAt(1));
        final View toMe = tab(questions, 2);
        final RecyclerView list = toMe.findViewById(R.id.rv_ask);
        String[] filters = {"1", "2", "3"};
        for (int i = 0; i < filters.length; i++) {
            // The page starts on filter 1, so the first round needs no tap; each later tap of
            // tv_search_type moves it to the next filter in the array.
            if (i > 0) {
                ApiStandIn.tap(toMe.findViewById(R.id.tv_search_type));
            }
            final String expected = askIds(ApiStandIn.call(token, "userCenter/myAnswer.do", "type", filters[i]).getJSONObject("data"));
            ApiStandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return askIds(list).equals(expected);
                }
            });
        }
        // This fourth tap brings the filter back to type 1, the value used for all below.
        ApiStandIn.tap(toMe.findViewById(R.id.tv_search_type));
        // the filter's own answer is awaited first, so that it cannot come in after the keyword's
        final String all = askIds(ApiStandIn.call(token, "userCenter/myAnswer.do", "type", "1").getJSONObject("data"));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return askIds(list).equals(all);
            }
        });
        EditText search = toMe.findViewById(R.id.et_search);
        search.setText("何尊");
        // The search runs from the editor action, the same as the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return askIds(list).equals("[1]");
            }
        });
        row(list, 0).performClick();
        Intent chat = shadowOf(questions).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName() + " 2 1 1", chat.getComponent().getClassName() + " "
                + chat.getIntExtra("type", 0) + " " + chat.getStringExtra("id") + " " + chat.getStringExtra("askId"));
    }

    @Test
    public void voiceAttachmentsPlayPauseResumeSeekGoOnStopHideAndShowThroughTheServiceAndItsFloatingWindow() throws Exception {
        // Overlay permission is granted first, so that the floating window can be shown.
        ShadowSettings.setCanDrawOverlays(true);
        JSONArray attachs = ApiStandIn.call(null, "news/newsDetail.do", "newsId", "6").getJSONObject("data").getJSONArray("attachs");
        ArrayList<AttachBean> voices = new ArrayList<>();
        for (int i = 0; i < attachs.size(); i++) {
            voices.add(attachs.getJSONObject(i).toJavaObject(AttachBean.class));
            // Each url is given a MediaInfo of 4000 ms with no preparation delay, so playback
            // starts at once and a seek to 3500 leaves half a second of the first clip.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voices.get(i).getUrl()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PlayVoiceService.class)
                .putExtra("action", PlayVoiceService.START).putExtra("voice", voices);
        ServiceController<PlayVoiceService> controller = Robolectric.buildService(PlayVoiceService.class, start).create().startCommand(0, 1);
        final PlayVoiceService service = controller.get();
        ApiStandIn.idle();
        FloatWindow window = (FloatWindow) field(service, "floatWindow");
        ViewGroup row = (ViewGroup) ((ViewGroup) field(window, "mRootView")).getChildAt(0);
        TextView title = (TextView) row.getChildAt(0);
        assertTrue(window.isShowing() && service.isPlaying());
        assertEquals("编钟试听一.m4a", title.getText().toString());

        // Row child 1 toggles playback: the first tap pauses and the second resumes.
        ApiStandIn.tap(row.getChildAt(1));
        assertFalse(service.isPlaying());
        ApiStandIn.tap(row.getChildAt(1));
        assertTrue(service.isPlaying());
        service.seekTo(3500);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ((MediaPlayer) field(service, "mediaPlayer")).getCurrentPosition() >= 3500;
            }
        });
        // One more second of main-looper time runs past the 4000 ms end, so the second clip's
        // title must show.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("编钟试听二.m4a", title.getText().toString());

        controller.withIntent(new Intent(start).putExtra("action", PlayVoiceService.HIDE)).startCommand(0, 2);
        assertFalse(window.isShowing());
        controller.withIntent(new Intent(start).putExtra("action", PlayVoiceService.SHOW)).startCommand(0, 3);
        assertTrue(window.isShowing());
        // a playback error lets the player go: stop and seek find none, and resume plays the item again
        shadowOf((MediaPlayer) field(service, "mediaPlayer")).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        service.stop();
        service.seekTo(0);
        ApiStandIn.tap(row.getChildAt(1));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return service.isPlaying();
            }
        });
        // Row child 2 closes: it both hides the window and stops playback, while a fresh START
        // brings the window back.
        ApiStandIn.tap(row.getChildAt(2));
        assertFalse(window.isShowing() || service.isPlaying());
        controller.withIntent(start).startCommand(0, 4);
        assertTrue(window.isShowing());
        controller.destroy();
        assertFalse(window.isShowing());
    }

    // ---------------------------------------------------------------- helpers

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The page of MyAskAnswerActivity showing questions of the type (1 mine, 2 put to me). */
    private static View tab(FragmentActivity activity, int type) {
        try {
            Field field = AskQuestionFragment.class.getDeclaredField("type");
            field.setAccessible(true);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AskQuestionFragment && field.getInt(fragment) == type) {
                    return fragment.getView();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Gives the askIds of a page's results in order as a list string such as "[1]", the same
     * format the RecyclerView overload gives, so the two are compared with equals.
     */
    private static String askIds(JSONObject page) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < page.getJSONArray("results").size(); i++) {
            ids.add(page.getJSONArray("results").getJSONObject(i).getString("askId"));
        }
        return ids.toString();
    }

    @SuppressWarnings("unchecked")
    private static String askIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        List<AskItemBean> data = ((MultiItemTypeAdapter<AskItemBean>) list.getAdapter()).getDatas();
        for (AskItemBean bean : data == null ? new ArrayList<AskItemBean>() : data) {
            ids.add(bean.getAskId());
        }
        return ids.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<String> bubbles(RecyclerView thread) {
        List<String> texts = new ArrayList<>();
        for (ChatItemBean item : ((MultiItemTypeAdapter<ChatItemBean>) thread.getAdapter()).getDatas()) {
            texts.add(item.getName());
        }
        return texts;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> kinds(RecyclerView thread) {
        List<Integer> kinds = new ArrayList<>();
        for (ChatItemBean item : ((MultiItemTypeAdapter<ChatItemBean>) thread.getAdapter()).getDatas()) {
            kinds.add(item.getItemType());
        }
        return kinds;
    }

    /**
     * Waits until the list shows at least one row; the adapter must already be set, or the
     * condition throws.
     */
    private static RecyclerView waitForRows(Activity activity, int id) {
        final RecyclerView list = activity.findViewById(id);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        return list;
    }

    /**
     * Goes through ApiStandIn.open with this test's opened list, so tearDown destroys every screen
     * opened here.
     */
    private Activity open(Intent intent) {
        return ApiStandIn.open(opened, intent);
    }
}
