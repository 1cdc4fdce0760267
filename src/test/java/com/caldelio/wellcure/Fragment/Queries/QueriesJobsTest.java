package com.caldelio.wellcure.Fragment.Queries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldelio.wellcure.AppTest;
import com.caldelio.wellcure.R;
import com.caldelio.wellcure.activity.HomePageActivity;
import com.caldelio.wellcure.activity.Queries.QueriesDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.Queries;

/** J21-J25 and J38-J42 on queries and answers, from the Q&A tab of the home page. */
public class QueriesJobsTest extends AppTest {

    @Test
    public void browsesTheTabsFiltersByTagAndReadsAQuery() throws Exception {
        JsonObject bea = backend.store().addUser("Bea Lim", "bea@example.org", "secret12");
        JsonObject sleep = Queries.post(backend.store(), bea, "How can I sleep better?", "sleep", 0);
        Queries.post(backend.store(), bea, "Is fasting good for digestion?", "digestion,fasting", 0);
        Queries.answer(backend.store(), bea, sleep.get("id").getAsInt(), "<p>Dim the lights early.</p>", 0);
        logIn("Asha Rao");
        HomePageActivity home = startHome();

        QaAllFragment all = openQa(home);
        assertEquals(List.of("Is fasting good for digestion?", "How can I sleep better?"), questions(all.getView()));

        all.getView().findViewById(R.id.filter_layout).performClick();
        settle();
        FilterBottomFragment filter = (FilterBottomFragment) all.getChildFragmentManager().getFragments().get(0);
        RecyclerView tags = filter.getView().findViewById(R.id.filter_recycler_view);
        assertEquals(List.of("sleep", "digestion", "fasting"), texts(tags));
        row(tags, 0).findViewById(R.id.tag_name).performClick();
        settle();
        assertEquals(List.of("How can I sleep better?"), questions(all.getView()));
        assertEquals("sleep", ((TextView) all.getView().findViewById(R.id.txt_filter)).getText().toString());

        row(all.getView().findViewById(R.id.recycler_all_queries), 0).performClick();
        QueriesDetailActivity detail = follow(QueriesDetailActivity.class);
        assertEquals("How can I sleep better?", text(detail, R.id.txt_query));
        assertEquals("Bea Lim", text(detail, R.id.txt_question_by));
        assertEquals("1 Answer", text(detail, R.id.txt_total_answer));
        assertTrue(texts(detail.findViewById(R.id.recycler_answers)).contains("Bea Lim"));
    }

    // ---- helpers -------------------------------------------------------------------------

    /** Taps the Q&A tab and returns its first page, loaded. */
    private QaAllFragment openQa(HomePageActivity home) {
        home.findViewById(R.id.home_tab3).performClick();
        settle();
        QAHomeFragment qa = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof QAHomeFragment) {
                qa = (QAHomeFragment) f;
            }
        }
        return (QaAllFragment) qa.getChildFragmentManager().getFragments().get(0);
    }

    private static List<String> questions(View page) {
        List<String> found = new ArrayList<>();
        RecyclerView list = page.findViewById(R.id.recycler_all_queries);
        for (int i = 0; i < list.getChildCount(); i++) {
            found.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_query)).getText().toString());
        }
        return found;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Every non-empty shown text under a view. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
