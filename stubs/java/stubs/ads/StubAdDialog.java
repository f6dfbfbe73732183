// Stand-in for the ad screens of the outside ad SDKs (Baidu, CSJ, GDT): one small dialog they all share.
package stubs.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class StubAdDialog extends Dialog {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final LinearLayout box;

	private StubAdDialog(Activity activity) {
		super(activity);
		box = new LinearLayout(activity);
		box.setOrientation(LinearLayout.VERTICAL);
		setContentView(box);
		setCancelable(false);
	}

	/** Answers a load on the main thread: ok for a non-empty ad id, else fail. */
	public static void load(String adId, Runnable ok, Runnable fail) {
		MAIN.post(TextUtils.isEmpty(adId) ? fail : ok);
	}

	/** Shows the ad; a null skip or end leaves that button out. Skip and play to end go away once one is used. */
	public static StubAdDialog show(Activity activity, Runnable shown, Runnable click, Runnable skip, Runnable end, Runnable close) {
		StubAdDialog d = new StubAdDialog(activity);
		d.add(d.box, "click", click);
		if (end != null) {
			LinearLayout video = new LinearLayout(activity);
			d.box.addView(video);
			if (skip != null) d.add(video, "skip", () -> { video.setVisibility(View.GONE); skip.run(); });
			d.add(video, "play to end", () -> { video.setVisibility(View.GONE); end.run(); });
		}
		d.add(d.box, "close", () -> { d.dismiss(); close.run(); });
		d.show();
		shown.run();
		return d;
	}

	private void add(ViewGroup parent, String text, Runnable action) {
		Button b = new Button(getContext());
		b.setText(text);
		b.setOnClickListener(v -> action.run());
		parent.addView(b);
	}
}
