/*
 * Stand-in for the phone: runs the app in Robolectric from its launcher activity, with a SIM of
 * the operator given by -Dphone.operator (default 46001, China Unicom) and the billing stand-in
 * running, and launches each activity the app starts, as Android would. Commands, one a line:
 * wait MS, tap TEXT, type TEXT, back, screen. After each it prints the top window's visible texts
 * and any new toast. A button that shows only an image is named by its drawable: <name>.
 * Robolectric's Conscrypt is off, so the app's TLS runs on the JDK's providers, like the billing
 * stand-in's.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.xiaowo.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Phone {
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private int toastsSeen = 0;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Before the app is created, so that its start reaches the billing stand-in. */
    @BeforeClass
    public static void billing() throws Exception {
        BillingServer.start();
    }

    /** The start command's session: commands from standard input until it ends. */
    @Test
    public void session() throws Exception {
        Phone phone = boot(System.getProperty("phone.operator", "46001"));
        System.out.println(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line.trim());
                System.out.println(phone.run(line.trim()));
            }
        }
    }

    /** Starts the app's launcher activity with a SIM of this operator. */
    public static Phone boot(String operator) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator(operator);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        // Frames run as the clock moves on a wait, not at once.
        ShadowChoreographer.setPaused(true);
        Phone phone = new Phone();
        phone.toastsSeen = shadowOf(app).getShownToasts().size();
        phone.running.add(Robolectric.buildActivity(WelcomeActivity.class).setup());
        phone.settle();
        return phone;
    }

    /** Runs one command and returns what the screen then shows. */
    public String run(String command) throws Exception {
        String verb = command.split(" ", 2)[0];
        String arg = command.length() > verb.length() ? command.substring(verb.length() + 1) : "";
        switch (verb) {
            case "wait":
                pass(Long.parseLong(arg));
                break;
            case "tap":
                View target = find(topWindow(), arg);
                if (target == null) {
                    return "no \"" + arg + "\" on the screen\n" + screen();
                }
                target.performClick();
                break;
            case "type":
                EditText field = firstField(topWindow());
                if (field == null) {
                    return "no text field on the screen\n" + screen();
                }
                field.setText(arg);
                break;
            case "back":
                View top = topWindow();
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "screen":
                break;
            default:
                return "commands: wait MS, tap TEXT, type TEXT, back, screen";
        }
        // The frames that follow a touch, as the screen answers it.
        pass(2 * ShadowChoreographer.getFrameDelay().toMillis());
        return screen();
    }

    /** Lets ms pass, one frame at a time, on the app's clock and in real time. */
    private void pass(long ms) throws InterruptedException {
        long frame = ShadowChoreographer.getFrameDelay().toMillis();
        for (long left = ms; left > 0; left -= frame) {
            Thread.sleep(Math.min(frame, left));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(frame, left)));
            settle();
        }
    }

    /** The top window's visible texts, one line, then each new toast. */
    public String screen() {
        StringBuilder out = new StringBuilder("[" + windowName() + "]");
        View top = topWindow();
        if (top != null) {
            collect(top, out);
        }
        int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        if (toasts > toastsSeen) {
            out.append("\ntoast: ").append(ShadowToast.getTextOfLatestToast());
            toastsSeen = toasts;
        }
        return out.toString();
    }

    /** The activity now in front, or null when the app has closed. */
    public Activity activity() {
        return running.isEmpty() ? null : running.get(running.size() - 1).get();
    }

    /** Runs what is due on the main thread, launches started activities, ends finished ones. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                running.add(Robolectric.buildActivity(cls, intent).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = running.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = running.get(i);
            if (controller.get().isFinishing()) {
                running.remove(i);
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View topWindow() {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).isShown()) {
                return views.get(i);
            }
        }
        return null;
    }

    private String windowName() {
        View top = topWindow();
        Activity activity = activity();
        if (top == null) {
            return "closed";
        }
        return activity != null && top == activity.getWindow().getDecorView() ? activity.getClass().getSimpleName() : "dialog";
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append(" | [").append(field.getText().length() > 0 ? field.getText() : field.getHint()).append("]");
        } else {
            String label = label(view);
            if (label != null) {
                out.append(" | ").append(label.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * A view's text; for a button that shows only an image, <the image's resource name>.
     */
    private static String label(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() > 0 ? text.toString() : null;
        }
        if (view instanceof ImageView && view.isClickable()) {
            Drawable image = ((ImageView) view).getDrawable() != null ? ((ImageView) view).getDrawable() : view.getBackground();
            int id = image == null ? 0 : shadowOf(image.getCurrent()).getCreatedFromResId();
            return id > 0 ? "<" + view.getResources().getResourceEntryName(id) + ">" : null;
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (text.equals(label(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText firstField(View view) {
        if (view instanceof EditText && view.isShown()) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstField(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
