package com.veldezo.shoumeng.sdk.game.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.user.Views;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The service centre: the feedback form's checks, then its submit through ServiceCenterPanel. */
public class ServiceCenterPanelTest extends StandInTestCase {

	@Test
	public void theFeedbackFormChecksItsFieldsThenSubmits() throws Exception {
		logIn("alice01", "secret1");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ServiceCenterPanel panel = new ServiceCenterPanel(activity, "客户中心");
		activity.setContentView(panel);
		Views.click(panel, "提意见");

		Views.type(panel, 0, "充值未到账");
		Views.type(panel, 1, "1234567890"); // the contact type is 手机 until another is picked
		Views.click(panel, "提        交");
		assertEquals("输入正确的手机号", ShadowToast.getTextOfLatestToast());
		Views.type(panel, 0, "");
		Views.type(panel, 1, "13800000000");
		Views.click(panel, "提        交");
		assertEquals("请输入你需要提交的问题和联系方式", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastBody("/api/v1/service_content_submit"));

		Views.type(panel, 0, "充值未到账");
		Views.click(panel, "提        交");
		waitUntil(() -> "提交成功,我们会尽快给您答复.".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject sent = new JSONObject(server.lastBody("/api/v1/service_content_submit"));
		assertEquals("充值未到账", sent.getString("content"));
		assertEquals("13800000000", sent.getString("contact_code"));
		assertEquals("2", sent.getString("contact_way"));
	}
}
