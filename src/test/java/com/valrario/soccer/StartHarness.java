/*
 * Runs as a single JUnit test that starts the program named by the program property, closes any
 * drawer, then prints the visible texts and saves a PNG of the top screen. mainActivity picks the
 * MAIN activity from the manifest by whether its class name has a .wearable. segment. printTexts
 * walks the view tree and prints only views that are really on screen. The screenshot draws the
 * window first, then any showing dialog centered over a dimmed layer. The watch qualifiers have to
 * be set before the activity starts, because resources are resolved when it inflates.
 */
package com.valrario.soccer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The host part of the start command (README, "Start"): starts a program's MAIN activity from the
 * manifest with the API stand-in up, lets it run (first load included), prints the texts the
 * screen shows and saves it as target/screenshots/&lt;program&gt;.png.
 * <p>
 * -Dprogram=phone (default) starts the launcher, -Dprogram=wear the MAIN activity of the
 * wearable package on a round watch screen. A navigation drawer that the first start opens is closed first, as a user
 * does, so the screen shows its content.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = com.valrario.soccer.wear.PlayServicesAppShadow.class)
public class StartHarness extends AppTestCase {

	@Test
	public void start() throws Exception {
		String program = System.getProperty("program", "phone");
		if ("wear".equals(program)) {
			// A round watch: the wear layouts live in the -watch resource folders.
			RuntimeEnvironment.setQualifiers("+w240dp-h240dp-round-watch");
		}
		// Any value other than wear takes the phone branch, so a mistyped program starts the
		// launcher.
		Class<? extends Activity> mainActivity = mainActivity(program);
		System.out.println("== " + program + ": " + mainActivity.getName());

		start(mainActivity);
		// Closing the drawer before reading the screen keeps its entries out of the dump and the
		// image.
		closeDrawer(topActivity);

		View screen = topActivity.getWindow().getDecorView();
		System.out.println("-- " + topActivity.getClass().getSimpleName());
		printTexts(screen);
		// Only the latest dialog counts, and only while still showing, so one dismissed earlier is
		// not printed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("-- dialog");
			printTexts(dialog.getWindow().getDecorView());
		}

		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View dialogView = dialog.getWindow().getDecorView();
			// Black at alpha 0x99 dims the screen, then the dialog is drawn offset by half the
			// size difference on each axis: a 200-wide dialog on a 240-wide screen starts at x =
			// 20.
			canvas.drawColor(Color.argb(0x99, 0, 0, 0));
			canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
			dialogView.draw(canvas);
		}
		// buildDir defaults to target; mkdirs does nothing when the folder already exists.
		File dir = new File(System.getProperty("buildDir", "target"), "screenshots");
		dir.mkdirs();
		File png = new File(dir, program + ".png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("-- saved " + png.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	/** The manifest's MAIN activity of the program: in the wearable package for wear, outside it for phone. */
	private Class<? extends Activity> mainActivity(String program) throws ClassNotFoundException {
		// The query is limited to this package, so MAIN activities of other packages never match.
		Intent main = new Intent(Intent.ACTION_MAIN).setPackage(app.getPackageName());
		List<ResolveInfo> activities = app.getPackageManager().queryIntentActivities(main, 0);
		for (ResolveInfo info : activities) {
			boolean wear = info.activityInfo.name.contains(".wearable.");
			// The comparison picks wear activities for program wear and the others for any other
			// value; the first match in the returned order wins.
			if (wear == "wear".equals(program)) {
				return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			}
		}
		throw new IllegalArgumentException("no MAIN activity for program " + program + " in " + activities.size() + " found");
	}

	/** Prints the texts of the text views shown on the screen, one a line; a list row on one line. */
	private static void printTexts(View view) {
		// getGlobalVisibleRect returns false for a view that is clipped or scrolled fully off
		// screen, so hidden and off-screen subtrees are skipped entirely.
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// A direct child of a list prints as one line: its texts with the brackets of the list's
		// toString cut off and joined by " | ", so ["A", "B"] prints as "  A | B"; a row without
		// text gives "[]", length 2, and prints nothing.
		if (view.getParent() instanceof AbsListView) {
			String row = texts(view).toString();
			if (row.length() > 2) {
				System.out.println("  " + row.substring(1, row.length() - 1).replace(", ", " | "));
			}
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
			System.out.println(((TextView) view).getText().toString().trim());
		}
		// Children are visited in drawing order, so the output follows the layout.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
