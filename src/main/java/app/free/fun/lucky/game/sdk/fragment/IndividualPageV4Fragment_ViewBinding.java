/*
 * Assigns the fragment's view fields by finding each id in the inflated root and casting it to the
 * field's type. Utils.findRequiredViewAsType throws, naming the field, when an id is missing or
 * the view has the wrong type.
 */
package app.free.fun.lucky.game.sdk.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import app.free.fun.lucky.game.sdk.view.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import rewards.money.solitaire.game.us.R;

public class IndividualPageV4Fragment_ViewBinding implements Unbinder {
	@UiThread
	public IndividualPageV4Fragment_ViewBinding(IndividualPageV4Fragment target, View source) {
		target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.fragment_individualpage_cover_iv, "field 'mCoverImageView'", ImageView.class);
		target.mListLayout = Utils.findRequiredViewAsType(source, R.id.fragment_individualpage_list_ll, "field 'mListLayout'", LinearLayout.class);
		target.mAvatarLoading = Utils.findRequiredViewAsType(source, R.id.fragment_individualpage_avatar_loading_iv, "field 'mAvatarLoading'", ImageView.class);
		target.mAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_individualpage_avatar_civ, "field 'mAvatar'", CircleImageView.class);
		target.mNickname = Utils.findRequiredViewAsType(source, R.id.fragment_individualpage_nickname_tv, "field 'mNickname'", TextView.class);
		target.mTwitterLoginButton = Utils.findRequiredViewAsType(source, R.id.fragment_individualpage_twitter_login_button_lb, "field 'mTwitterLoginButton'", TwitterLoginButton.class);
		target.mUsername = Utils.findRequiredViewAsType(source, R.id.fragment_individualpage_username_tv, "field 'mUsername'", TextView.class);
		target.mCopyUsername = Utils.findRequiredViewAsType(source, R.id.fragment_copy_username_button, "field 'mCopyUsername'", ImageView.class);
	}

	/**
	 * Empty, so the fragment keeps its view references after unbind.
	 */
	@Override
	public void unbind() {
	}
}
