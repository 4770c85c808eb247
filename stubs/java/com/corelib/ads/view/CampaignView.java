// Stands in for the ad library's campaign view: wraps a plain view and records the calls it gets.
package com.corelib.ads.view;

import android.view.KeyEvent;
import android.view.View;

import com.corelib.ads.model.Campaign;

public class CampaignView {

	public final BannerSize size;
	public final StringBuilder calls = new StringBuilder();
	public boolean current;
	public boolean superseded;

	private final View view;
	private final Campaign campaign;
	private final CampaignViewListener listener;

	CampaignView(View view, Campaign campaign, BannerSize size, CampaignViewListener listener) {
		this.view = view;
		this.campaign = campaign;
		this.size = size;
		this.listener = listener;
	}

	private boolean call(String name) {
		calls.append(name).append(' ');
		return false;
	}

	public View getView() {
		return view;
	}

	public Campaign getCampaign() {
		return campaign;
	}

	// A plain view has nothing to fetch: it starts and loads at once.
	public void show() {
		call("show");
		listener.onViewStarted(this);
		listener.onViewLoaded(this);
	}

	public void pause() {
		call("pause");
	}

	public void resume() {
		call("resume");
	}

	public void reload() {
		call("reload");
	}

	public void reset() {
		call("reset");
	}

	public void release() {
		call("release");
	}

	public void destroy() {
		call("destroy");
	}

	public boolean onBackPressed() {
		return call("back");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return call("keyDown");
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return call("keyUp");
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}

	public void setSuperseded(boolean superseded) {
		this.superseded = superseded;
	}
}
