/*
 * Drives HomePlayWithPresenter through a view stub that collects the page rows, error texts and
 * the reloaded guess row, with TestBackend answering the requests. The test checks the row order
 * of a full page, that requestLikeType replaces only the guess row, that a gender argument filters
 * the recommended users, and that a stopped server reports one error without adding rows.
 */
package com.hi.xchat_core.home.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.hi.cat.TestBackend;
import com.hi.xchat_core.home.bean.HomePlayWithRecommendBean;
import com.hi.xchat_core.home.bean.PlayWithItem;
import com.hi.xchat_core.home.view.IHomePlayWithView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The play-with page of the home, through the app's client against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePlayWithPresenterTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Rows appended by getDataSuccess; the test clears it before a reload so positions refer to
     * the new page.
     */
    private final List<PlayWithItem> page = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    /**
     * Position passed to requestLikeRoomsSuccess; -1 until that callback runs.
     */
    private int likePosition = -1;
    private PlayWithItem liked;

    @SuppressWarnings("unchecked")
    private List<HomePlayWithRecommendBean> users(int position) {
        // getIndexItem is untyped, so the user list of a row is cast here without a check; it is
        // used only on the recommended and guess rows.
        return (List<HomePlayWithRecommendBean>) page.get(position).getIndexItem();
    }

    @Test
    public void genderTabsFilterThePageAndOnlyTheGuessRowIsReplaced() {
        HomePlayWithPresenter presenter = new HomePlayWithPresenter();
        presenter.attachMvpView(new IHomePlayWithView() {
            @Override
            public void getDataSuccess(List<PlayWithItem> list) {
                page.addAll(list);
            }

            @Override
            public void showErrorMessage(String errorMessage) {
                errors.add(errorMessage);
            }

            @Override
            public void requestLikeRoomsSuccess(int position, PlayWithItem item) {
                likePosition = position;
                liked = item;
            }
        });

        // Argument 0 applies no gender filter: all three users come back in the second row.
        presenter.requestPlayWith(0);
        assertEquals(List.of(PlayWithItem.PLAY_WITH_TYPE_BANNER, PlayWithItem.PLAY_WITH_TYPE_HOT_PUSH, PlayWithItem.PLAY_WITH_TYPE_YOUR_LIKE),
                List.of(page.get(0).getItemType(), page.get(1).getItemType(), page.get(2).getItemType()));
        // everyone is recommended; nobody sits in a room yet, so nobody is guessed
        assertEquals(3, users(1).size());
        assertEquals(0, users(2).size());

        // Reloading the guess row reports its position 2 and a row of the guess type, without a
        // whole new page.
        presenter.requestLikeType(1);
        assertEquals(2, likePosition);
        assertEquals(PlayWithItem.PLAY_WITH_TYPE_YOUR_LIKE, liked.getItemType());

        page.clear();
        // Argument 2 leaves two users, the first of them Alice and the second with gender 2.
        presenter.requestPlayWith(2);
        assertEquals(2, users(1).size());
        assertEquals("Alice", users(1).get(0).userInfo.getNick());
        assertEquals(2, users(1).get(1).userInfo.getGender());

        // With the server stopped the request fails: the page still holds the three rows of the
        // last load and one error text is shown.
        backend.server.stop();
        presenter.requestPlayWith(0);
        assertEquals(3, page.size());
        assertEquals(1, errors.size());
    }
}
