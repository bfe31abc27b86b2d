/*
 * Declares the display callbacks a view provides: stopped-services and GPS notices, sponsor, user
 * with an optional settings reload, unread count and toasts, plus a visibility query.
 */
package app.resources;

import com.quadaren.fridae.model.Sponsor;
import com.quadaren.fridae.model.UnreadCount;
import com.quadaren.fridae.model.UserHTTP;

public interface MainView {

	public void showServicesStopped();
	public void showGpsPrompt();
	public void showSponsor(Sponsor sponsor);
	public void showUser(UserHTTP user, boolean reloadSettings);
	public boolean isViewVisible();
	public void showToast(String message);
	public void showUnreadCount(UnreadCount unreadCount);
	
}
