package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.server.FFAdServerStub;

/** What the tests share: the ad server stand-in on the manifest's port, waiting, the JS bridge and the ad dialog. */
public final class AdTest {
    public static final String BASE = "http://127.0.0.1:18734/";

    private AdTest() {
    }

    /** Starts the server stand-in; slotsJson null serves the sample data of stubs/server. */
    public static FFAdServerStub startServer(String slotsJson) throws Exception {
        File slots = new File("stubs/server/slots.json");
        if (slotsJson != null) {
            slots = File.createTempFile("slots", ".json");
            slots.deleteOnExit();
            Files.writeString(slots.toPath(), slotsJson);
        }
        return FFAdServerStub.start(18734, slots, new File("stubs/server/files"));
    }

    /** One server item: union (sn, unAppId, unAdId, sadcode) only for adType 1. */
    public static JSONObject item(int adType, String style, String code, String... union) throws Exception {
        JSONObject item = new JSONObject().put("adType", adType).put("style", style).put("iconText", "广告").put("code", code);
        if (union.length > 0) {
            item.put("union", new JSONObject().put("sn", union[0]).put("unAppId", union[1]).put("unAdId", union[2])
                    .put("sadcode", union.length > 3 ? union[3] : ""));
        }
        return item;
    }

    /** A slots file text: key, items, key, items, ... */
    public static String slots(Object... keysAndItems) throws Exception {
        JSONObject slots = new JSONObject();
        for (int i = 0; i < keysAndItems.length; i += 2) {
            JSONArray items = new JSONArray();
            for (Object item : (Object[]) keysAndItems[i + 1]) {
                items.put(item);
            }
            slots.put((String) keysAndItems[i], items);
        }
        return slots.toString().replace("\\/", "/"); // Android escapes "/", which the server stand-in keeps in its keys
    }

    /** Runs the main looper until the condition holds, at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Every string the JS bridge has received. */
    public static List<String> bridgeCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    public static void waitForCall(String call) throws InterruptedException {
        waitFor(() -> bridgeCalls().contains(call));
    }

    /** A set-up activity whose window its views see as visible (Robolectric on SDK 35 leaves it GONE, so FFAdView never shows). */
    public static <T extends Activity> T shownActivity(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A listener of any interface: each call goes to onCall as its name, plus ":" and a String or number first argument. */
    public static <T> T listener(Class<T> type, Consumer<String> onCall) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            boolean arg = args != null && (args[0] instanceof String || args[0] instanceof Number);
            onCall.accept(arg ? m.getName() + ":" + args[0] : m.getName());
            return null;
        }));
    }

    /** The server's report of this event for item index of slot 542/adId, or null. */
    public static String report(FFAdServerStub server, String event, String adId, int index) {
        String start = "event=" + event + "&appId=542&adId=" + adId + "&index=" + index + "&";
        return server.reports().stream().filter(r -> r.startsWith(start)).findFirst().orElse(null);
    }

    /** FileProvider keeps its roots in a static map across tests, but each test has its own data folder: forget them. */
    public static void clearFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Presses a button of the latest stand-in ad dialog by its text. */
    public static void pressAdButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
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
}
