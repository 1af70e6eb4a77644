/* Stand-in for the share SDK's listener types: SnsPostListener hears when a share starts and how
 * it ended (status 200 when the share sheet was opened). */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;

public class SocializeListeners {
	public interface SnsPostListener {
		void onStart();

		void onComplete(g platform, int stCode, m entity);
	}
}
