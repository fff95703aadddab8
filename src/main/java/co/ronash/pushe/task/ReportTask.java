/*
 * Processes one queued task for a stored message and, on failure, queues a report about that
 * message. The a method takes a message id from taskData, loads the stored message and casts it,
 * hands it to an l instance, then makes a final call with the message; each early exit returns
 * FAIL or RESCHEDULE instead of SUCCESS. sendReport builds a new k of string entries (the message
 * id, an entry chosen by reportLevel, phone-related entries and a timestamp) and then passes it on
 * under a constant key.
 */
package co.ronash.pushe.task;

import android.content.Context;

import co.ronash.pushe.Constants;
import co.ronash.pushe.c.a.l;
import co.ronash.pushe.f.a.n;
import co.ronash.pushe.i.g;
import co.ronash.pushe.i.k;
import co.ronash.pushe.task.a.a;

@a(a = 30L, f = true, g = true, e = 5)
public class ReportTask implements c {

    @Override
    public d a(Context context, k taskData) {
        // A null taskData has no message id to read, so the task fails at once and sends no
        // report.
        if (taskData == null) {
            co.ronash.pushe.internal.log.g.c("");
            return d.FAIL;
        }

        final String messageId = taskData.a(Constants.a(""), (String) null);
        // No report is sent here either, since there is no id to put in one.
        if (messageId == null) {
            co.ronash.pushe.internal.log.g.d("");
            return d.FAIL;
        }

        n message;
        try {
            message = (n) co.ronash.pushe.f.c.a().c(context, messageId);
            // The flag is set on the message only when taskData holds a non-null value under this
            // second key; otherwise the message stays as it was loaded.
            if (taskData.b(Constants.a("")) != null) {
                message.g(true);
            }
        } catch (co.ronash.pushe.f.c.a e) {
            co.ronash.pushe.internal.log.g.d("", new co.ronash.pushe.internal.log.d("", messageId));
            ReportTask.sendReport(context, messageId, 2);
            return d.FAIL;
        } catch (ClassCastException ex) {
            co.ronash.pushe.internal.log.g.d("", new co.ronash.pushe.internal.log.d("", messageId));
            ReportTask.sendReport(context, messageId, 2);
            return d.FAIL;
        }

        try {
            l xmlInterface = new l(context);
            xmlInterface.a(message);
        } catch (co.ronash.pushe.internal.b.a ex) {
            return d.RESCHEDULE;
        }

        co.ronash.pushe.f.c.a().b(context, message);
        return d.SUCCESS;
    }

    /**
     * Every exception thrown inside is caught and dropped, so callers get no sign of whether the
     * report was queued.
     */
    public static void sendReport(Context context, String messageId, int reportLevel){
        try {
            new co.ronash.pushe.b.a.e().a(context, true, 1000L, 5000L);

            k data = new k();
            data.b(Constants.a(""), messageId);

            // Levels 1 to 4 each add one entry; any other level adds none, and the report still
            // goes out with the remaining fields.
            switch (reportLevel) {
                case 1:
                    data.b(Constants.a(""), Constants.a(""));
                    break;
                case 2:
                    data.b(Constants.a(""), Constants.a(""));
                    break;
                case 3:
                    data.b(Constants.a(""), Constants.a(""));
                    break;
                case 4:
                    data.b(Constants.a(""), Constants.a(""));
                    break;
            }

            // If the lookup throws, telephone keeps its initial value and the branches below run
            // on that value.
            String telephone = "";
            try {
                telephone = g.d(context);
            } catch (co.ronash.pushe.i.c ex) {
            }
            // There are three outcomes here: a match with the first constant adds one fixed entry
            // only; otherwise the value is stored under a key chosen by the second comparison,
            // with one more fixed entry when it differs from that constant.
            if (Constants.a("").equals(telephone)) {
                data.b(Constants.a(""), Constants.a(""));
            } else {
                String key;
                if (!Constants.a("").equals(telephone)) {
                    data.b(Constants.a(""), Constants.a(""));
                    key = Constants.a("");
                } else {
                    key = Constants.a("");
                }
                data.b(key, telephone);
            }
            // Wall-clock time in milliseconds, as a decimal string, marks when the report was
            // built.
            data.b(Constants.a(""), String.valueOf(System.currentTimeMillis()));

            co.ronash.pushe.g.c.a(context).a(Constants.a(""), data);
        } catch (Exception exp) {
        }
    }
}
