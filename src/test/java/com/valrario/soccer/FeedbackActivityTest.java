/*
 * Drives the feedback screen opened from the live scores menu, and checks what it sends through a
 * local mail server that is started before each test and stopped after it. The first test covers
 * the send preview dialog, then the minimum message length, then the headers, HTML body and
 * screenshot attachment of the mail that is sent. The second test delivers a debug URL push
 * directly and checks the debug mail that follows. Both tests read the server's first message only
 * after waitForMail, because the mail arrives after the triggering call has returned.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.urbanairship.push.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import mailstandin.MailServer;

/**
 * Feedback written from a screen's menu and sent to the mail service (its stand-in); the push
 * debug mail. The screenshot is drawn as on a device (native graphics).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest extends AppTestCase {

	/**
	 * A new server for every test, so each test sees only the messages it caused.
	 */
	private MailServer mail;

	@Before
	public void startMail() throws Exception {
		mail = MailServer.start();
	}

	@After
	public void stopMail() {
		mail.stop();
	}

	/**
	 * The condition is true only at exactly one message, so a second mail keeps it false instead
	 * of letting the test read either one.
	 */
	private void waitForMail() {
		waitUntil("mail", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return mail.messages().size() == 1;
			}
		});
	}

	@Test
	public void feedbackFromTheMenu() {
		completeFirstLoad();
		LiveScoresActivity liveScores = start(LiveScoresActivity.class).get();
		shadowOf(liveScores).clickMenuItem(R.id.action_feedback);
		// Robolectric records the activity a menu click starts without creating it, so the
		// feedback screen is started here from the intent taken from liveScores.
		Intent intent = ShopActivityTest.next(liveScores);
		FeedbackActivity feedback = start(FeedbackActivity.class, intent).get();
		EditText message = (EditText) feedback.findViewById(R.id.txtfieldFeedbackMessageInput);

		// The preview lists what is sent, the screenshot below.
		feedback.findViewById(R.id.btnFeedbackSend).performClick();
		settle();
		// The preview shows the account, here Anonymous, and the name of the screen whose menu
		// opened feedback.
		List<String> preview = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(preview.toString(), preview.containsAll(Arrays.asList("Feedback account", "Anonymous", "Page name", "Live Scores")));
		// Closing the preview puts the feedback screen back in front for the send attempts below.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();

		// Shorter than 20 characters: refused.
		message.setText("Great app!");
		feedback.findViewById(R.id.btnFeedbackSendWhenConnected).performClick();
		// "Great app!" has 10 characters, and the refusal toast is formatted with that count; the
		// screen stays open so the text can be corrected.
		assertEquals(app.getString(R.string.message_short_feedback, 10), ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		// 51 characters, above the limit of 20; the newline is there to check how it appears in
		// the HTML.
		message.setText("The live scores could load faster.\nOtherwise great!");
		feedback.findViewById(R.id.btnFeedbackSendWhenConnected).performClick();
		assertEquals(app.getString(R.string.network_message_send_feedback_finish), ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());

		waitForMail();
		MailServer.Message sent = mail.messages().get(0);
		assertEquals("https://api.mailgun.net/v2/mail.example/messages", sent.url);
		assertEquals("Feedback Android <feedback_android@mail.example>", sent.from());
		assertEquals("support@mail.example", sent.to());
		// The subject is "[Soccer]" with no space after it, then the account name, " / " and the
		// push APID.
		assertEquals("[Soccer]Anonymous / " + PushManager.shared().getAPID(), sent.subject());
		String html = sent.html();
		// The user message comes first, with its newline turned into <br/>, followed by an empty
		// line before the details.
		assertTrue(html, html.startsWith("<html><b>User message</b>: The live scores could load faster.<br/>Otherwise great!<br/><br/>"));
		// Each detail is written as a bold label, a colon, the value and <br/>; only their
		// presence is checked, not their order.
		assertTrue(html, html.contains("<b>Page name</b>: Live Scores<br/>") && html.contains("<b>Package name</b>: com.valrario.soccer<br/>")
				&& html.contains("<b>Android SDK</b>: 35<br/>") && html.contains("<b>Notification ID</b>: " + PushManager.shared().getAPID()));
		// The screenshot is drawn with native graphics, as set on the class, and attached as a
		// JPEG.
		assertEquals("feedback_screenshot.jpg", sent.attachmentName);
	}

	@Test
	public void debugPushSendsDebugMail() {
		// The map is shaped like push extras: the URL push action, a JSON payload and the debug
		// flag this test depends on.
		Map<String, String> push = new HashMap<String, String>();
		push.put("action", UAIntentReceiver.ACTION_URL_PUSH);
		push.put("payload", "{\"url\":\"http://web.example/\"}");
		push.put("debug", "true");
		// The null first argument is accepted, and the push must be reported as handled.
		assertTrue(PushManager.deliverPush(null, push));

		waitForMail();
		MailServer.Message sent = mail.messages().get(0);
		String apid = PushManager.shared().getAPID();
		assertEquals("Debug Android <debug_android@mail.example>", sent.from());
		assertEquals("[Soccer] Url Push Debug Received / " + apid, sent.subject());
		// The body is the APID, <br> (not the <br/> used in feedback) and the raw JSON payload,
		// unescaped.
		assertEquals("APID: " + apid + "<br>Message: {\"url\":\"http://web.example/\"}", sent.html());
	}
}
