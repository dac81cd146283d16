/*
 * Shows the account page: nickname, avatar, username with a copy button, an optional Twitter login
 * button, and a vertical menu of action rows built from ItemInfo entries. onCreate caches the host
 * MainPageV4Activity and initialises the Twitter SDK. onCreateView binds the views, and
 * onActivityCreated then builds the Retrofit client and analytics before filling the profile and
 * menu, so those fields are null before that point. Server calls go through control classes that
 * receive this fragment and two Task objects, which show and dismiss a progress dialog. A
 * successful login result is written to FenneTiaPrefs, pushed to Unity, and then used to redraw
 * the profile and menu.
 */
package app.free.fun.lucky.game.sdk.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.fennetia.sdk.result.UseDoubleCouponResult;
import app.free.fun.lucky.game.FeatureFlags;
import app.free.fun.lucky.game.sdk.FenneTiaPrefs;
import app.free.fun.lucky.game.sdk.GameRecommender;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.SdkUtils;
import app.free.fun.lucky.game.sdk.control.CookieRetrofitProvider;
import app.free.fun.lucky.game.sdk.control.Task;
import app.free.fun.lucky.game.sdk.control.UserGetBasicInformationV2Control;
import app.free.fun.lucky.game.sdk.control.UserSetBasicInformationControl;
import app.free.fun.lucky.game.sdk.control.UserTwitterConnectV4Control;
import app.free.fun.lucky.game.sdk.menu.ItemInfo;
import app.free.fun.lucky.game.sdk.dialog.DialogFactory2;
import app.free.fun.lucky.game.sdk.dialog.FiveStarsDialog;
import app.free.fun.lucky.game.sdk.dialog.ProgressDialogFactory;
import app.free.fun.lucky.game.sdk.result.UserGetBasicInformationResult;
import app.free.fun.lucky.game.sdk.result.UserLoginV4Result;
import app.free.fun.lucky.game.sdk.result.UserSetBasicInformationResult;
import app.free.fun.lucky.game.sdk.result.UserTwitterConnectV4Result;
import app.free.fun.lucky.game.sdk.view.CircleImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Random;

import retrofit2.Retrofit;

import rewards.money.solitaire.game.us.R;

public class IndividualPageV4Fragment extends Fragment {
	/**
	 * Menu row ids. loadMenuItems makes one ItemInfo for each index from 1 up to itemCount - 1, so
	 * an id only gets a row if it falls in that range.
	 */
	private static int privacyPolicyId = 1;
	private static int loginId = 15;
	private static int starId = 13;
	private static int basicInfoId = 10;
	private static int contactId = 12;
	private static int testButtonId = 2;
	private static int testFiveStarsId = 3;
	private static int testGemsId = 4;
	private static int testInviteId = 5;
	/**
	 * Exclusive upper bound: with 18, indexes 1 to 17 give 17 items, and every index not matched
	 * by an id above becomes a hidden "template" placeholder.
	 */
	private static int itemCount = 18;
	
	@BindView(R.id.fragment_individualpage_nickname_tv)
	TextView mNickname;
	@BindView(R.id.fragment_individualpage_list_ll)
	LinearLayout mListLayout;
	@BindView(R.id.fragment_individualpage_cover_iv)
	ImageView mCoverImageView;
	@BindView(R.id.fragment_individualpage_avatar_loading_iv)
	ImageView mAvatarLoading;
	@BindView(R.id.fragment_individualpage_avatar_civ) CircleImageView mAvatar;
	@BindView(R.id.fragment_individualpage_twitter_login_button_lb) TwitterLoginButton mTwitterLoginButton;
	@BindView(R.id.fragment_individualpage_username_tv) TextView mUsername;
	@BindView(R.id.fragment_copy_username_button) ImageView mCopyUsername;

	/**
	 * Host activity, cast in onCreate. Prefs reads, dialogs and Unity-facing calls all go through
	 * it, and the cast throws if the fragment is hosted by any other activity.
	 */
	private MainPageV4Activity activity;
	/**
	 * Created in onActivityCreated and handed to every control call, so network methods must not
	 * run before that.
	 */
	private Retrofit retrofit;
	/**
	 * Stays null until onActivityCreated, which is why the click handlers check it before logging
	 * events.
	 */
	private FirebaseAnalytics analytics;
	
	/**
	 * Filled by loadMenuItems and drawn by renderMenuItems; list position i holds the item whose
	 * index is i + 1.
	 */
	private ArrayList<ItemInfo> menuItems = new ArrayList<>();
	
	/**
	 * Sends the Twitter auth token to the server through UserTwitterConnectV4Control, with a
	 * progress dialog around the call. A null token does nothing.
	 */
	private void connectTwitter(TwitterAuthToken authToken) {
		if (authToken == null) {
			return;
		}
		ProgressDialog progressDialog = ProgressDialogFactory.createProgressDialog(activity);
		Task showDialog = new Task() {
			@Override
			public void run() {
				progressDialog.show();
			}
		};
		Task closeDialog = new Task() {
			@Override
			public void run() {
				progressDialog.dismiss();
			}
		};
		UserTwitterConnectV4Control.INSTANCE.start(activity, this, retrofit, showDialog, closeDialog, authToken);
	}


	/**
	 * ACTION_SENDTO with mailto: data limits handlers to email apps, and the address comes from
	 * prefs. Returns false without starting anything when no app can handle the intent.
	 */
	public boolean sendEmail(String subject) {
		String address = FenneTiaPrefs.getContactEmail(activity);
		final Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			safedkStartActivity(this, intent);
			return true;
		}
		return false;
	}

	/**
	 * Builds a subject such as "[AppName Support 42/v2.1/317]" from user id 42, version 2.1 and a
	 * random suffix from 0 to 9999. Only the Japanese and global flavours send mail; with neither
	 * flag set, nothing happens.
	 */
	public void openSupportMail() {
		Random rand = new Random();
		if (FeatureFlags.isJapaneseApp()) {
			StringBuilder subject = new StringBuilder();
			subject.append("[");
			subject.append(activity.getString(R.string.app_name));
			// Japanese wording for the same subject format that the global branch builds below.
			subject.append(" お問い合わせ ");
			subject.append(FenneTiaPrefs.getUserId(activity));
			subject.append("/v");
			subject.append(SdkUtils.getAppVersionName());
			subject.append("/");
			subject.append(rand.nextInt(10000));
			subject.append("]");

			sendEmail(subject.toString());
		} else if (FeatureFlags.isGlobalApp()) {
			StringBuilder subject = new StringBuilder();
			subject.append("[");
			subject.append(activity.getString(R.string.app_name));
			subject.append(" Support ");
			subject.append(FenneTiaPrefs.getUserId(activity));
			subject.append("/v");
			subject.append(SdkUtils.getAppVersionName());
			subject.append("/");
			subject.append(rand.nextInt(10000));
			subject.append("]");

			sendEmail(subject.toString());
		}
	}

	/**
	 * Rebuilds menuItems in index order. Each index starts as a hidden placeholder and is replaced
	 * when it matches one of the ids. Debug rows are visible only in debug mode. getString needs
	 * the fragment attached.
	 */
	private void loadMenuItems() {
		menuItems.clear();
		for (int i = 1; i < itemCount; i++) {
			ItemInfo item = new ItemInfo(i, R.drawable.fennetia_loading, "template", false);
			if (i == basicInfoId) {
				String label = getString(R.string.fennetia_fragment_individualpage_basic_information);
				item = new ItemInfo(i, R.drawable.fennetia_individualpage_information, label, true);
			} else if (i == contactId) {
				String label = getString(R.string.fennetia_fragment_individualpage_contact_us);
				item = new ItemInfo(i, R.drawable.fennetia_individualpage_contact_us, label, true);
			} else if (i == starId) {
				String label = getString(R.string.fennetia_fragment_individualpage_give_us_star);
				if (FenneTiaPrefs.isFenneTiaJp(activity)) {
					// The JP variant takes its label from a remote string, which defaults to
					// empty.
					label = FenneTiaPrefs.getRemoteString(activity, "five_star_individual_button_andoird", "");
				}
				boolean visible = false;
				// The rating row is visible only when the remote value is exactly 1 and ads are
				// disabled; otherwise it is built but hidden.
				if (FenneTiaPrefs.getRemoteConfig(activity, "show_give_us_five_stars_button", 0)==1 && FenneTiaPrefs.isAdsDisabled(activity)) {
					visible = true;
				}
				item = new ItemInfo(i, R.drawable.fennetia_individualpage_star, label, visible);
			} else if (i == loginId) {
				String label = activity.getString(R.string.fennetia_continue_login_button);
				if (FeatureFlags.hasContinueLogin() || FeatureFlags.hasDailyLoginBonus()) {
					item = new ItemInfo(i, R.drawable.fennetia_individualpage_signin_icon, label, true);
				} else {
					item = new ItemInfo(i, R.drawable.fennetia_individualpage_signin_icon, label, false);
				}
			} else if (i == privacyPolicyId) {
				String label = activity.getString(R.string.fennetia_privacy_policy_button);
				item = new ItemInfo(i, R.drawable.fennetia_individualpage_terms_of_use, label, true);
			} else if (i == testButtonId) {
				item = new ItemInfo(i, R.drawable.close_button, "Test Button", FeatureFlags.isDebugMode());
			} else if (i == testFiveStarsId) {
				item = new ItemInfo(i, R.drawable.close_button, "Test FiveStarsDialog", FeatureFlags.isDebugMode());
			} else if (i == testGemsId) {
				item = new ItemInfo(i, R.drawable.close_button, "Test Animate Collect Gems", FeatureFlags.isDebugMode());
			} else if (i == testInviteId) {
				item = new ItemInfo(i, R.drawable.close_button, "Test Invite Rating", FeatureFlags.isDebugMode());
			}

			menuItems.add(item);
		}
	}

	/**
	 * Does nothing when the fragment is not attached; otherwise wires the nickname and
	 * copy-username clicks, then fills the profile.
	 */
	private void setupViews() {
		if (!isAdded()) {
			return;
		}
		mNickname.setOnClickListener(this::onNicknameClick);
		mCopyUsername.setOnClickListener(this::onCopyUsernameClick);
		updateProfile();
	}

	/**
	 * Pushes coupon state to Unity's FunctionCaller object. Each flag sends either its set or its
	 * clear message, so every call replaces both states Unity holds.
	 */
	public void updateDoubleCoupon(UseDoubleCouponResult.DoubleCouponBean bean) {
		if (bean.getActivated()) {
			UnityPlayer.UnitySendMessage("FunctionCaller", "setTicketDoubleReward", "");
		} else {
			UnityPlayer.UnitySendMessage("FunctionCaller", "clearTicketDoubleReward", "");
		}
		
		if (bean.getHas_coupon()) {
			UnityPlayer.UnitySendMessage("FunctionCaller", "setAvailableTicket", "");
		} else {
			UnityPlayer.UnitySendMessage("FunctionCaller", "clearAvailableTicket", "");
		}
	}
	
	public void updateProfile() {
		// The premium suffix is added only when the quiz JP check and an active subscription are
		// both true.
		if (FenneTiaPrefs.isQuizJp(activity) && FenneTiaPrefs.isSubscriptionActive(activity)) {
			mNickname.setText(FenneTiaPrefs.getNickname(activity) + " (プレミアム会員)");
		} else {
			mNickname.setText(FenneTiaPrefs.getNickname(activity));
		}
		// The spinner is hidden once the load succeeds or fails.
		mAvatarLoading.setVisibility(View.VISIBLE);

		Log.i("updateCover", "mavatar = " + FenneTiaPrefs.getAvatar(activity));
		// fit() scales the image to the measured view size. Picasso runs these callbacks on the
		// main thread, so touching views in them is allowed.
		Picasso.get().load(FenneTiaPrefs.getAvatar(activity)).fit().into(mAvatar, new Callback() {
            @Override
            public void onSuccess() {
                mAvatarLoading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                Log.i("Twitter", "e = " + e.getMessage());
                mAvatarLoading.setVisibility(View.GONE);
            }
        });


	}

	/**
	 * Draws menuItems from last to first, so higher indexes sit on top: login (15), rating (13),
	 * contact (12), basic info (10), then debug rows, with privacy policy (1) last. Hidden items
	 * are skipped. Each drawn row is preceded by a 1dp divider, so the list starts with a divider.
	 */
	private void renderMenuItems() {
		// Clearing first makes repeated calls, after login or when shown again, replace the rows
		// instead of appending to them.
		mListLayout.removeAllViews();
		for (int i = menuItems.size() - 1; i >= 0; i--) {
			ItemInfo item = menuItems.get(i);
			if (!item.isEnabled()) {
				continue;
			}
			if (i >= 0) {
				View divider = new View(activity);
				divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(int) SdkUtils.dpToPx(activity, 1.0F)));
				divider.setBackgroundColor(getResources().getColor(R.color.fennetia_separate_line_color));
				mListLayout.addView(divider);
			}

			// Inflated with no parent, so the layout params on the row's XML root are not applied.
			View button = activity.getLayoutInflater().inflate(R.layout.fennetia_listitem_individualpage_button,
					null);
			button.setClickable(true);
			ImageView iconView = (ImageView) button.findViewById(R.id.listitem_individualpage_button_icon_iv);
			Picasso.get().load(item.getIconResId()).fit().noFade().into(iconView);
			TextView titleView = (TextView) button.findViewById(R.id.listitem_individualpage_button_description_tv);
			titleView.setText(item.getLabel());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Dispatches on the captured item's index rather than its screen position.
					// Each branch logs its analytics event only once analytics has been set.
					if (item.getIndex() == basicInfoId) {
                        if (analytics != null) {
							Bundle params = new Bundle();
							analytics.logEvent("click_tab_account_nickname", params);
						}
						openBasicInformation();
					} else if (item.getIndex() == contactId) {
                        if (analytics != null) {
                            Bundle params = new Bundle();
                            analytics.logEvent("click_tab_account_feedback", params);
                        }
						// The TW variant opens Messenger; every other variant shows the report
						// dialog.
						if (FenneTiaPrefs.isFenneTiaTw(activity)) {
							openMessenger();
						} else {
							DialogFactory2.reportProblemDialog(activity, IndividualPageV4Fragment.this).show();
						}
					} else if (item.getIndex() == starId) {
                        if (analytics != null) {
                            Bundle params = new Bundle();
                            analytics.logEvent("click_tab_account_comment", params);
                        }
						// Both flavours show the same dialog; a build with neither flag does
						// nothing.
						if (FeatureFlags.isJapaneseApp()) {
							DialogFactory2.rateUsDialog(activity).show();
						} else if (FeatureFlags.isGlobalApp()) {
							DialogFactory2.rateUsDialog(activity).show();
						}
					} else if (item.getIndex() == loginId) {
						if (FeatureFlags.hasContinueLogin() || FeatureFlags.hasDailyLoginBonus()) {
							activity.openContinueLoginDialog(false);
						}
					} else if (item.getIndex() == privacyPolicyId) {
						SdkUtils.openPrivacyPolicy(getContext());
					} else if (item.getIndex() == testButtonId) {
						GameRecommender.INSTANCE.recommendGame(requireContext());
					} else if (item.getIndex() == testFiveStarsId) {
						FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(requireContext(), FiveStarsDialog.PrevDialogMode.NOT_SHOW_PREV_DIALOG);
						fiveStarsDialog.show();
					} else if (item.getIndex() == testGemsId) {
						// Debug row: switches to the quiz fragment first, then plays the gem
						// collect animation with 30.
						activity.switchQuizFragment();
						activity.animateCollectGems(30);
					} else if (item.getIndex() == testInviteId) {
						activity.gemAnimator.launchInviteRatingJob();
					}
				}
			});
			mListLayout.addView(button);
		}
	}

	/**
	 * Takes a loaded basic-information result and shows the edit dialog built from it.
	 */
	public void onBasicInformationResult(UserGetBasicInformationResult result) {
		Dialog dialog = DialogFactory2.basicInformationDialog(this, result);
		dialog.show();
	}
	
	/**
	 * Saves nickname, gender and birthday through UserSetBasicInformationControl, with a progress
	 * dialog shown and dismissed around the call.
	 */
	public void setBasicInformation(String nickname, int gender, int birthday) {
		ProgressDialog progressDialog = ProgressDialogFactory.createProgressDialog(activity);
		Task showDialog = new Task() {
			@Override
			public void run() {
				progressDialog.show();
			}
		};
		Task closeDialog = new Task() {
			@Override
			public void run() {
				progressDialog.dismiss();
			}
		};
		UserSetBasicInformationControl.setBasicInformationForFragment(activity, this, retrofit, showDialog, closeDialog, nickname, gender, birthday);
	}
	
	/**
	 * Intentionally empty. It is kept as the callback target for setBasicInformationForFragment.
	 */
	public void onSetBasicInformationResult(UserSetBasicInformationResult result) {
	}
	
	/**
	 * Loads basic information through UserGetBasicInformationV2Control with a progress dialog.
	 * Both the nickname tap and the basic-info row reach it.
	 */
	public void openBasicInformation() {
		ProgressDialog progressDialog = ProgressDialogFactory.createProgressDialog(activity);
		Task showDialog = new Task() {
			@Override
			public void run() {
				progressDialog.show();
			}
		};
		
		Task closeDialog = new Task() {
			@Override
			public void run() {
				progressDialog.dismiss();
			}
		};

		UserGetBasicInformationV2Control.loadBasicInformation(activity, this, retrofit, showDialog, closeDialog);
	}
	
	private void onNicknameClick(View view) {
		openBasicInformation();
	}

	/**
	 * Copies the current username text to the clipboard under the label "username"; no
	 * confirmation is shown.
	 */
	private void onCopyUsernameClick(View view) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("username", mUsername.getText()));
	}
	
	public void openMessenger() {
		String id = "000000000000000";
         String uri = "fb://messaging/" + id;
         try {
             // startActivity throws ActivityNotFoundException when no app handles the fb: scheme,
             // and the catch relies on that.
             safedkStartActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
         } catch (Exception e) {
             // Messenger app not available: the report dialog instead
             DialogFactory2.reportProblemDialog(activity, this).show();
         }
	}

	/**
	 * A status of exactly SUCCESS copies the avatar across, stores the event-tab flag and the
	 * Twitter id and token, and hides the login button. It then runs the full login handling with
	 * this same result. Any other status is only logged.
	 */
	public void onTwitterConnectResult(UserTwitterConnectV4Result result) {
		boolean success = result.getStatus().equals("SUCCESS");
		if (success) {
			result.setAvatar_picture(result.getAvatar());
			FenneTiaPrefs.setRemoteConfig(activity, "enable_event_tab", result.getEnable_event_tab());
			FenneTiaPrefs.setTwitterId(activity, result.getTwitter_id());
			FenneTiaPrefs.setTwitterToken(activity, result.getTwitter_token());
			mTwitterLoginButton.setVisibility(View.GONE);
			onLoginResult(result);
		} else {
			Log.d("Twitter", "result.status = " + result.getStatus());
		}

	}
	
	/**
	 * On SUCCESS, stores the validation hash, tab and ads flags, the whole result and the gem
	 * total, then syncs continue-login and double-reward state. It redraws the profile and menu
	 * last, so they read the values just stored.
	 */
	public void onLoginResult(UserLoginV4Result result) {
		boolean success = result.getStatus().equals("SUCCESS");
		if (success) {
			// hash info
			FenneTiaPrefs.saveHashInfo(activity, result.getValidation_check());
			FenneTiaPrefs.setShouldHideTab(activity, !result.is_in_jp_server());
			FenneTiaPrefs.setShouldShowAds(activity, result.is_in_jp_config());
			FenneTiaPrefs.saveLoginResult(activity, result);
			FenneTiaPrefs.setQuizEntry(activity, result.getPlayer_status().getTotalGems());

			if (FeatureFlags.hasContinueLogin() || FeatureFlags.hasDailyLoginBonus()) {
				updateDoubleCoupon(result.getDouble_coupon_status());
				FenneTiaPrefs.setQuizContinueLoginDays(activity, result.getContinuous_login_days());
				FenneTiaPrefs.setQuizContinueLoginCompleted(activity, result.getContinuous_login_completed());
				// Assumes continuous_login_days_pic has at least four entries; a shorter list
				// throws IndexOutOfBoundsException.
				FenneTiaPrefs.setQuizContinueLoginPicture1(activity, result.getContinuous_login_days_pic().get(0));
				FenneTiaPrefs.setQuizContinueLoginPicture2(activity, result.getContinuous_login_days_pic().get(1));
				FenneTiaPrefs.setQuizContinueLoginPicture3(activity, result.getContinuous_login_days_pic().get(2));
				FenneTiaPrefs.setQuizContinueLoginPicture4(activity, result.getContinuous_login_days_pic().get(3));
			}

			// Always sends either the set or the clear message, so Unity's double-reward state
			// follows every login.
			if (result.is_reward_double()) {
				UnityPlayer.UnitySendMessage("FunctionCaller", "setDoubleReward", "");
			} else {
				UnityPlayer.UnitySendMessage("FunctionCaller", "clearDoubleReward", "");
			}

			// get profile
			updateProfile();
			activity.updateGem();
			loadMenuItems();
			renderMenuItems();
		} else {
			Log.d("IndividualFragment", "Login result.status != success, s = " + result.getStatus());
		}
	}

	/**
	 * With no stored Twitter id, installs the login callback; with one, hides the button instead.
	 * On success the token from the callback result goes to connectTwitter; a failure only prints
	 * its stack trace.
	 */
	private void setupTwitterLogin() {
		if (!FenneTiaPrefs.hasTwitterId(activity)) {
			mTwitterLoginButton.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {
				@Override
				public void failure(TwitterException exception) {
					exception.printStackTrace();
				}

				@Override
				public void success(Result<TwitterSession> result) {
					TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
					TwitterAuthToken authToken = session.getAuthToken();
					String secret = authToken.secret;
					String token = authToken.token;
					connectTwitter(result.data.getAuthToken());
				}
			});
		} else {
			mTwitterLoginButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The button is made visible first, and setupTwitterLogin hides it again if an id is already
	 * stored.
	 */
	public void showTwitterLogin() {
		mTwitterLoginButton.setVisibility(View.VISIBLE);
		setupTwitterLogin();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, as the fragment container requires. ButterKnife then fills
		// the @BindView fields through the generated _ViewBinding class.
		View view = inflater.inflate(R.layout.fennetia_fragment_individualpage, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created before setupViews and the menu, because the controls and click handlers use
		// these fields.
		retrofit = new CookieRetrofitProvider(activity, MainPageV4Activity.apiBaseUrl).getApiRetrofit();
		analytics = FirebaseAnalytics.getInstance(activity);

		setupViews();
		loadMenuItems();
		renderMenuItems();
		// The Twitter button appears only when the build supports it and the remote flag is
		// exactly 1.
		if (FeatureFlags.isTwitterLoginSupported() && FenneTiaPrefs.getRemoteConfig(activity, "enable_twitter_login", 0) == 1) {
			showTwitterLogin();
		}
		mUsername.setText(FenneTiaPrefs.getUsername(activity));
	}

	/**
	 * The Twitter login flow returns through an activity result, and the button's callback only
	 * fires if the result is forwarded to it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Pass the activity result to the login button.
		mTwitterLoginButton.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Twitter SDK is initialised here with keys from string resources, before the view
		// holding the login button exists.
		activity = (MainPageV4Activity) getActivity();

		TwitterConfig config = new TwitterConfig.Builder(activity)
				.logger(new DefaultLogger(Log.DEBUG))
				.twitterAuthConfig(new TwitterAuthConfig(getResources().getString(R.string.CONSUMER_KEY),
						getResources().getString(R.string.CONSUMER_SECRET)))
				.debug(true)
				.build();
		Twitter.initialize(config);
	}
	
	/**
	 * Rebuilds the menu each time the fragment is shown again, so rows tied to prefs and remote
	 * config are re-read.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			menuItems.clear();
			loadMenuItems();
			renderMenuItems();
		}
	}

	/**
	 * Logs, ignores a null intent, then starts the activity through the given fragment. Exceptions
	 * from startActivity reach the caller, as openMessenger expects.
	 */
	public static void safedkStartActivity(Fragment fragment, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		fragment.startActivity(intent);
	}
}
