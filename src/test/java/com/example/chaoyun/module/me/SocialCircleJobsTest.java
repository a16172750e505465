/*
 * Drives the social circle screens under Robolectric against the backend classes. Each test starts
 * the app and opens a SocialCircleFragment through the main screen's tab bar. It clicks views
 * inside the list rows and waits until the rows or the backend's records show the result. setUp
 * registers two users and gives each one post, and the tests rely on that order throughout. item
 * lays out the list before every row lookup, and text reads a TextView inside a row.
 */
package com.example.chaoyun.module.me;

import static com.example.chaoyun.AppTestSupport.register;
import static com.example.chaoyun.AppTestSupport.start;
import static com.example.chaoyun.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chaoyun.AppTestSupport;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.ui.social.ui.PersonalSocialCircleActivity;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleFragment;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.SocialApi;
import backend.State;

/** The social circle tab: the feed from the backend, like, comment, reply, deleting one's own post; the friends' circle. */
@RunWith(RobolectricTestRunner.class)
public class SocialCircleJobsTest {

    private Application app;
    private State.User me;
    private State.User other;
    private SocialApi.Post theirs;
    private SocialApi.Post mine;

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
        other = register("13800000002");
        // Likes and comments are checked against me.id and me.nickName, so the screens act as this
        // user.
        me = register("13800000001");
        // Theirs is added first and mine second. With the feed newest first, mine is position 0
        // and theirs position 1 in every test below.
        theirs = SocialApi.addPost(other.id, "their post");
        mine = SocialApi.addPost(me.id, "my post");
    }

    @Test
    public void circleTabShowsThePostsNewestFirst() {
        SocialCircleFragment circle = openCircle();
        assertEquals("my post", text(item(circle, 0), R.id.tv_sc_tet));
        assertEquals(me.nickName, text(item(circle, 0), R.id.tv_sc_user_name));
        assertEquals("their post", text(item(circle, 1), R.id.tv_sc_tet));
    }

    @Test
    public void likeAndCommentShowTheCountAndTheComment() {
        SocialCircleFragment circle = openCircle();
        // The like goes on item 1, the other user's post. The counter changes once the backend
        // answers, and theirs.agreeUserIds is the backend's own record of it.
        item(circle, 1).findViewById(R.id.ll_dianzan_number).performClick();
        waitFor("like", () -> "1".equals(text(item(circle, 1), R.id.tv_dianzan_number)));
        assertTrue(theirs.agreeUserIds.contains(me.id));

        comment(circle, 1, "nice one");
        waitFor("comment", () -> "1".equals(text(item(circle, 1), R.id.tv_comments_number)));
        LinearLayout replies = item(circle, 1).findViewById(R.id.ll_scc_agent_comments);
        assertEquals(me.nickName + "：nice one", ((TextView) replies.getChildAt(0)).getText().toString());
    }

    @Test
    public void replyToAnotherUsersCommentNamesBoth() {
        // Map.of gives an immutable map, so it is copied into a HashMap. The seeded reply, from
        // the other user with rid 1, gives the post one existing comment before the screen opens.
        theirs.replies.add(new HashMap<>(Map.of("rid", 1, "user_id", other.id, "nick_name", other.nickName, "contents", "hi")));
        // Clicking the seeded reply row opens the box in reply mode, which the hint checked below
        // shows.
        SocialCircleFragment circle = openCircle();
        ((ViewGroup) item(circle, 1).findViewById(R.id.ll_scc_agent_comments)).getChildAt(0).performClick();
        waitFor("reply box", () -> circle.commentEditText != null && circle.commentEditText.getImeActionLabel() != null);
        assertEquals(" reply " + other.nickName + "：", circle.commentEditText.getHint().toString());
        circle.commentEditText.setText("thanks");
        circle.commentEditText.onEditorAction(3);
        // The count reaches 2: the seeded reply plus the new one, which lands at child 1 of the
        // replies layout.
        waitFor("reply", () -> "2".equals(text(item(circle, 1), R.id.tv_comments_number)));
        LinearLayout replies = item(circle, 1).findViewById(R.id.ll_scc_agent_comments);
        assertEquals(me.nickName + " reply " + other.nickName + "：thanks", ((TextView) replies.getChildAt(1)).getText().toString());
    }

    @Test
    public void emptyCommentIsRefusedAndNothingIsAdded() {
        SocialCircleFragment circle = openCircle();
        comment(circle, 1, "");
        // An empty comment still goes out as one request, so the count is 1 straight after
        // sending. The backend and the counter are only checked once it drops back to 0.
        assertEquals(1, circle.presenter.getRequestCount());
        waitFor("refusal", () -> circle.presenter.getRequestCount() == 0);
        assertTrue(theirs.replies.isEmpty());
        assertEquals("0", text(item(circle, 1), R.id.tv_comments_number));
    }

    @Test
    public void deletingOwnPostRemovesIt() {
        SocialCircleFragment circle = openCircle();
        // Item 0 is my own post. Its menu popup entry opens a confirm dialog, and tv_determine in
        // that dialog confirms the delete.
        item(circle, 0).findViewById(R.id.iv_menu_pop).performClick();
        circle.menuPopup.llPopMenu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine).performClick();
        // The list goes from two rows to one. The null lookup by scid below shows the delete
        // reached the backend, not only the list.
        waitFor("deleted", () -> circle.adapter.getData().size() == 1);
        assertEquals(circle.getString(R.string.s_delete_success), ShadowToast.getTextOfLatestToast());
        assertNull(SocialApi.post(mine.scid));
        assertEquals("their post", text(item(circle, 0), R.id.tv_sc_tet));
    }

    @Test
    public void friendsCircleFromTheMeTabListsAFriendsPost() {
        MainActivity main = startMain();
        // Friendship needs the IM login first. Allowing any friend request lets addFriendAs add
        // the other user without approval, with 0 as the expected result.
        waitFor("IM login", WrapperApplication::isImLoggedIn);
        V2TIMUserFullInfo self = new V2TIMUserFullInfo();
        self.setAllowType(V2TIMFriendshipManager.V2TIM_FRIEND_ALLOW_ANY);
        V2TIMManager.getInstance().setSelfInfo(self, null);
        assertEquals(0, IMServer.addFriendAs(theirs.userId, me.id, "hello"));
        // Tab 4 is the Me tab. Its friends' circle entry starts PersonalSocialCircleActivity,
        // whose intent is taken from the main activity's started screens.
        main.tabBar.getTabItem(4).performClick();
        main.fragments[4].requireView().findViewById(R.id.tv_friends_circle).performClick();
        PersonalSocialCircleActivity page = start(PersonalSocialCircleActivity.class, shadowOf(main).getNextStartedActivity());
        SocialCircleFragment friends = (SocialCircleFragment) page.getSupportFragmentManager().getFragments().get(0);
        // The friends' list holds two posts, mine and the friend's, with the friend's older post
        // at position 1.
        waitFor("friends' posts", () -> friends.adapter.getData().size() == 2);
        assertEquals("their post", text(item(friends, 1), R.id.tv_sc_tet));
    }

    // ---- the steps ----

    /** The logged-in start: the splash opens the main screen. */
    private MainActivity startMain() {
        AppTestSupport.throughSplash();
        return start(MainActivity.class, MainActivity.createIntent(app));
    }

    /** The logged-in start, then the main screen's circle tab. */
    private SocialCircleFragment openCircle() {
        MainActivity main = startMain();
        // Tab 2 holds the circle. The wait covers the feed load, ending only when both setUp posts
        // are rows.
        main.tabBar.getTabItem(2).performClick();
        SocialCircleFragment circle = (SocialCircleFragment) main.fragments[2];
        waitFor("posts", () -> circle.adapter.getData().size() == 2);
        return circle;
    }

    /** Opens the comment box of the post at position and sends text with the keyboard's action key. */
    private void comment(SocialCircleFragment circle, int position, String text) {
        item(circle, position).findViewById(R.id.ll_commentsss).performClick();
        // The box wires its action key once the keyboard is up.
        waitFor("comment box", () -> circle.commentEditText != null && circle.commentEditText.getImeActionLabel() != null);
        circle.commentEditText.setText(text);
        // onEditorAction(3) runs the action listener the box has wired, as pressing the keyboard
        // key would.
        circle.commentEditText.onEditorAction(3);
    }

    private static View item(SocialCircleFragment circle, int position) {
        RecyclerView list = circle.mRecyclerView;
        // RecyclerView creates item views only during layout, so the list is measured and laid out
        // by hand before each lookup. A position that has not been laid out gives null from
        // findViewByPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
