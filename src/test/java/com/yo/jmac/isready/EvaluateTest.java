/*
 * Tests the round trip of the evaluate screen. Scores load into two rating bars, new scores sent
 * with the send button are read back by a freshly opened screen, and logout clears the stored
 * session and returns to Login. The second test removes the backend's first score record and
 * expects both bars to stay at zero.
 */
package com.yo.jmac.isready;

import static org.junit.Assert.assertEquals;

import android.widget.RatingBar;

import org.junit.Test;

public class EvaluateTest extends Screens {

    private static RatingBar bar(evaluate screen, int id) {
        return (RatingBar) screen.findViewById(id);
    }

    @Test
    public void showsSendsAndReadsBackTheScoresThenLogsOut() throws Exception {
        signedInAs("ana@correo.com");
        evaluate screen = open(evaluate.class);
        assertEquals("ana@correo.com", text(screen, R.id.loggedclient));
        // Both bars must reach their loaded values. 4 and 3.5 are exact floats, so == is reliable.
        until(() -> bar(screen, R.id.timerate).getRating() == 4f && bar(screen, R.id.qualityrate).getRating() == 3.5f);

        bar(screen, R.id.timerate).setRating(2f);
        bar(screen, R.id.qualityrate).setRating(5f);
        tap(screen, R.id.sendevaluation);
        untilToast("Gracias por su evaluación");
        // A second, separate screen must show the scores just sent, so what is checked is the
        // stored result, not the bars' own state.
        evaluate again = open(evaluate.class);
        until(() -> bar(again, R.id.timerate).getRating() == 2f && bar(again, R.id.qualityrate).getRating() == 5f);

        tap(again, R.id.logout);
        // ".." is email()'s default for a missing key, so after logout the session must read as
        // empty.
        assertEquals("..", email());
        assertOpens(again, Login.class);
    }

    @Test
    public void noScoresYetLeavesTheBarsEmpty() throws Exception {
        // Drops the first score record, so the reply gives the bars nothing to show and they keep
        // their 0 default.
        backend.scores.remove(0);
        evaluate screen = open(evaluate.class);
        untilLoaded();
        assertEquals(0f, bar(screen, R.id.timerate).getRating(), 0f);
        assertEquals(0f, bar(screen, R.id.qualityrate).getRating(), 0f);
    }
}
