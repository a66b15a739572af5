/*
 * Test helpers shared by the bridge tests. freshActivity clears the SDKs' static state, which
 * Robolectric keeps across tests, and installs a new Volley queue whose event listener counts the
 * requests in flight. settle runs the main looper until that count reaches zero; play advances
 * Robolectric's clock and settles after each step, and playUntil repeats play one second at a time
 * until a condition holds. The remaining methods read or write static and private fields
 * reflectively and find the showing dialog and the views inside it by id name.
 */
package com.garvito.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvito.aa.builder.GameTimeBuilder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Test helpers: a fresh activity with the SDKs' process-wide state reset, and dialog lookups. */
public final class Sdk {
    /**
     * The class whose static sConfigRequestQueue carries the SDKs' network requests; it is
     * replaced in each test.
     */
    private static final String QUEUE_OWNER = "com.garvito.aa.utils.request.RequestHandle";
    /**
     * Requests queued but not yet finished on the current queue; settle waits for it to reach
     * zero.
     */
    private static final AtomicInteger inFlight = new AtomicInteger();

    private Sdk() {}

    /** Robolectric keeps one sandbox, and so the SDKs' statics, across tests: reset them. */
    public static Activity freshActivity() {
        // Dropping the singleton makes the next getInstance build a new one, and the public
        // statics below are reset by hand.
        setStatic("com.garvito.aa.builder.GameTimeBuilder", "instance", null);
        GameTimeBuilder.gameRunTime = 0;
        GameTimeBuilder.isGameExit = false;
        GameTimeBuilder.mUserId = null;
        GameTimeBuilder.hasCallbackTimeLeftWithTouristsMode = false;
        GameTimeBuilder.hasCallbackTimeLeftWithNonageMode = false;
        setStatic("com.garvito.aa.dialog.AntiUserGameTimeOutDialogBuilder", "hasShowing", false);
        setStatic("com.garvito.aa.dialog.IdCardDialogBuilder", "hasShowing", false);
        setStatic("com.garvito.aa.dialog.IdCardDialogBuilder", "userShowDialog", null);
        setStatic("com.garvito.aa.system.AntiAddictionSystemSDK", "callback", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RequestQueue old = (RequestQueue) getStatic(QUEUE_OWNER, "sConfigRequestQueue");
        if (old != null) {
            // Stopping the previous test's queue keeps its threads from answering into this test.
            old.stop();
        }
        RequestQueue queue = Volley.newRequestQueue(activity);
        // The count starts from zero for the new queue, so requests from an earlier test are not
        // counted.
        inFlight.set(0);
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.decrementAndGet();
        });
        setStatic(QUEUE_OWNER, "sConfigRequestQueue", queue);
        return activity;
    }

    /** Lets play pass a second at a time until the condition holds; fails after maxSeconds. */
    public static void playUntil(BooleanSupplier condition, long maxSeconds) {
        // The condition is checked before each step and the loop fails once s passes maxSeconds;
        // with 30, at most 31 seconds of play pass.
        for (long s = 0; !condition.getAsBoolean(); s++) {
            if (s > maxSeconds) throw new AssertionError("condition not met in " + maxSeconds + " s of play");
            // A short real pause lets the SDKs' own threads run before the clock moves.
            pause(5);
            play(1);
        }
    }

    /** Runs the main looper until every request sent through the SDKs' queue has been answered. */
    public static void settle() {
        // A real-time limit of 15 seconds, after which requests still in flight fail the test.
        long deadline = System.nanoTime() + 15_000_000_000L;
        do {
            idle();
            if (inFlight.get() == 0) {
                // Idling again catches a request posted by an answer that was just handled; only a
                // second zero counts as settled.
                idle();
                if (inFlight.get() == 0) return;
            }
            // Gives Volley's network threads real time to answer before the next idle.
            pause(2);
        } while (System.nanoTime() < deadline);
        throw new AssertionError("requests still in flight: " + inFlight.get());
    }

    /** Real time for the SDKs' own threads (payment tasks) to run. */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the given seconds of play pass on Robolectric's clock, answering each request on the way. */
    public static void play(long seconds) {
        for (long s = 0; s < seconds; s += 10) {
            // Steps of at most 10 seconds: for 25 seconds the clock moves 10, 10 and then 5,
            // settling after each step so timers that fire in between can get their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Math.min(10, seconds - s)));
            settle();
        }
    }

    public static void setStatic(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Object getStatic(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog, or null. */
    public static Dialog dialog() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed is treated as absent.
        return d != null && d.isShowing() ? d : null;
    }

    public static View view(Dialog dialog, String idName) {
        // Resolves the id name in the dialog's own package, so a missing name gives an id that
        // findViewById does not match.
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        return dialog.findViewById(id);
    }

    public static String text(Dialog dialog, String idName) {
        return ((TextView) view(dialog, idName)).getText().toString();
    }

    public static boolean paused() {
        // Reads the private pause flag of the current game-time singleton.
        return (Boolean) field(GameTimeBuilder.getInstance(), "isGamePause");
    }

    private static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
