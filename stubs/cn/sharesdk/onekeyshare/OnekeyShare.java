/*
 * Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare), which no reachable registry serves.
 * It keeps what the app sets and show() hands the title and text to Android's own share sheet.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title;
	private String text;

	public void setNotification(int icon, String name) {
	}

	public void setAddress(String address) {
	}

	public void setTitleUrl(String url) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String url) {
	}

	public void setVenueName(String name) {
	}

	public void setVenueDescription(String description) {
	}

	public void setSilent(boolean silent) {
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
