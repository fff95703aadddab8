/*
 * Runs ReportTask.a under Robolectric and checks the d value it returns. A message id registered
 * through c.a().a gives SUCCESS, null or a fresh k or an unknown id gives FAIL, and a message
 * built with an empty second argument gives RESCHEDULE.
 */
package co.ronash.pushe.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import co.ronash.pushe.Constants;
import co.ronash.pushe.f.a.n;
import co.ronash.pushe.f.c;
import co.ronash.pushe.i.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every test builds its input this way, so only the message id under the key from Constants.a
     * varies.
     */
    private static k taskData(String messageId) {
        k data = new k();
        data.b(Constants.a(""), messageId);
        return data;
    }

    @Test
    public void storedMessageIsShownAndRemoved() throws Exception {
        n message = new n("m1", "سرویس فعال شد");
        c.a().a(context, "m1", message);

        assertEquals(d.SUCCESS, new ReportTask().a(context, taskData("m1")));
        assertTrue(message.getFlag());
        // SUCCESS alone does not pass: afterwards c.a().c for m1 must throw c.a, and a normal
        // return fails the test.
        try {
            c.a().c(context, "m1");
            throw new AssertionError("the delivered message stays in the store");
        } catch (c.a expected) {
        }
    }

    @Test
    public void missingOrUnknownTaskDataFails() {
        assertEquals(d.FAIL, new ReportTask().a(context, null));
        assertEquals(d.FAIL, new ReportTask().a(context, new k()));

        // The unknown id must add exactly one sent report. The count is taken just before the
        // call, so earlier reports don't affect it.
        int reports = co.ronash.pushe.g.c.a(context).getSentReports().size();
        assertEquals(d.FAIL, new ReportTask().a(context, taskData("unknown")));
        assertEquals(reports + 1, co.ronash.pushe.g.c.a(context).getSentReports().size());
    }

    @Test
    public void messageThatCannotBeShownIsRescheduled() {
        c.a().a(context, "m2", new n("m2", ""));

        assertEquals(d.RESCHEDULE, new ReportTask().a(context, taskData("m2")));
    }
}
