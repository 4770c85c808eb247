/*
 * Compound view that inflates the user_avatar layout and keeps its frame and avatar ImageViews.
 * The frame drawable depends on two values: userId, where 1 selects player-one frames and anything
 * else selects player-two frames, and pressStatusEnabled, which selects the pressed-state
 * variants. Both values come from res-auto XML attributes when an AttributeSet is given, and each
 * setter redraws the frame right away. Callers set the avatar picture through getImageViewAvatar.
 */
package com.pelrano.boxpursuit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.core.app.Styleables;
import com.novagecko.boxpursuit.R;

public class UserAvatarView extends FrameLayout {
	
	private ImageView frameView;
	private ImageView avatarView;
	
	/**
	 * 1 selects the player-one frame. Any other value, including the default 0, selects player
	 * two.
	 */
	private int userId;
	
	private boolean pressStatusEnabled;

	public UserAvatarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflation comes first because readAttributes ends by setting the frame view's drawable.
		inflateLayout();
		readAttributes(context, attrs);
	}

	public UserAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
		readAttributes(context, attrs);
	}

	public UserAvatarView(Context context) {
		super(context);
		// This constructor does not read attributes or call updateFrame. The frame keeps the
		// layout's drawable until a setter runs.
		inflateLayout();
	}
	
	private void inflateLayout() {
		// Inflating with this view as root attaches the layout as a child and returns this view,
		// so the lookups below search it.
		final View decoRoot = LayoutInflater.from(getContext()).inflate(R.layout.user_avatar,
				this);
		frameView = (ImageView) decoRoot.findViewById(R.id.user_avatar_image_frame);
		avatarView = (ImageView) decoRoot.findViewById(R.id.user_avatar_image_avatar);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.UserAvatar);
		// Values are read straight from the AttributeSet in the res-auto namespace. When the
		// attribute is absent, the default 1 gives the player-one frame.
		userId = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto",	"userId", 1);
		pressStatusEnabled = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto",	"pressStatusEnabled", false);
		// The styled array is recycled once reading is done.
		typedArray.recycle();
		updateFrame();
	}
	
	private void updateFrame() {
		// For example, pressStatusEnabled true with userId 2 gives avatar_frame_player2_w_press,
		// and false with userId 1 gives avatar_frame_player1.
		final int drawableRes = pressStatusEnabled ? (userId == 1 ? R.drawable.avatar_frame_player1_w_press
				: R.drawable.avatar_frame_player2_w_press) 
			: (userId == 1 ? R.drawable.avatar_frame_player1
					: R.drawable.avatar_frame_player2);
		frameView.setImageDrawable(getContext().getResources().getDrawable(drawableRes));
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		// Changing the id redraws the frame immediately.
		this.userId = userId;
		updateFrame();
	}
	
	public void setPressStatusEnabled(boolean enabled) {
		this.pressStatusEnabled = enabled;
		updateFrame();
	}

	/**
	 * Returns the inner avatar ImageView so callers can set the picture.
	 */
	public ImageView getImageViewAvatar() {
		return avatarView;
	}
}
