/*
 * Holds the server's login reply as a plain data object that Gson fills by reflection, matching
 * each field to a JSON key by its own name or by its @SerializedName value. Gson calls the
 * no-argument constructor, which runs every field initializer first. So a key missing from the
 * reply leaves the default written here (an empty string, an empty list, a fresh nested bean, or a
 * flag set to true) and not null. The nested static bean classes model grouped sub-objects in the
 * same way. Setters that take an object throw at once on null through Kotlin's Intrinsics check,
 * and several fields have getters only, so only deserialization sets them.
 */
package app.free.fun.lucky.game.sdk.result;

import app.fennetia.sdk.result.UseDoubleCouponResult;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Not final, so the register and Twitter reply types extend it and inherit every field; Gson also
 * fills fields declared in a superclass, so one JSON object fills both levels.
 */
public class UserLoginV4Result {

  /**
   * Named values for the reason field; when the reply omits reason it stays 0, which matches
   * neither constant.
   */
  public static final int REASON_TRANSFERRED = 1;

  public static final int REASON_UNEXPECTED = -1;

  private boolean continuous_login_completed;

  private int continuous_login_days;

  private int current_point;

  /**
   * Read from the key game_center_token; it has no initializer and no setter, so it is null unless
   * the reply carries that key.
   */
  @SerializedName(value = "game_center_token")
  private String gameCenterToken;

  /**
   * No default, so getGame_list returns null when the key is absent; setGame_list also takes null,
   * unlike the other object setters in this class.
   */
  private ArrayList<Game> game_list;

  /**
   * Boxed Float, not float, so an absent key reads as null and can be told apart from a sent 0.
   */
  @SerializedName(value = "gems_multiplier")
  private Float gemsMultiplier;

  /**
   * Getter only; it stays 0 when the key is absent.
   */
  private int invitation_count;

  private boolean is_in_jp_server;

  private boolean is_reward_double;

  /**
   * Only deserialization sets this, since no setter exists; see the REASON_ constants for the two
   * named values.
   */
  private int reason;

  /**
   * Null when the reply has no recommended_game, because it has no initializer and no setter.
   */
  private Game recommended_game;

  /**
   * This field and remain_refill_time have getters only and default to 0 when their keys are
   * absent.
   */
  private int refill_period;

  private int remain_refill_time;

  /**
   * Read from target_package_name; null when absent, and no setter exists.
   */
  @SerializedName(value = "target_package_name")
  private String targetPackageName;

  private int uid;

  private boolean utm_medium_needed;

  /**
   * This flag and promo_code_entered have getters only, so code outside deserialization cannot
   * change them.
   */
  private boolean promo_code_event;

  private boolean promo_code_entered;

  private boolean success_updated;

  /**
   * Read through getPromo_code only; it keeps the empty string unless the reply carries
   * promo_code.
   */
  private final String promo_code;

  public UserLoginV4Result() {
    // Assigned here rather than inline so Gson can overwrite the final field
    this.promo_code = "";
  }

  /**
   * Returns the stored bean itself and makes no copy, so changes made through it alter this
   * result.
   */
  public final AdInfoBean getAd_info() {
    return this.ad_info;
  }

  public final String getAvatar_picture() {
    return this.avatar_picture;
  }

  /**
   * Returns the stored list by reference; when the key was absent this is Kotlin's shared empty
   * list, which throws on add or remove.
   */
  public final List<CcrConfigsBean> getCcr_configs() {
    return this.ccr_configs;
  }

  public final List<ConfigsBean> getConfigs() {
    return this.configs;
  }

  public final boolean getContinuous_login_completed() {
    return this.continuous_login_completed;
  }

  public final int getContinuous_login_days() {
    return this.continuous_login_days;
  }

  public final List<String> getContinuous_login_days_pic() {
    return this.continuous_login_days_pic;
  }

  public final int getCurrent_point() {
    return this.current_point;
  }

  /**
   * Never null when the key is absent, because the field starts as a fresh DoubleCouponBean.
   */
  public final UseDoubleCouponResult.DoubleCouponBean getDouble_coupon_status() {
    return this.double_coupon_status;
  }

  public final List<DrawablesBean> getDrawables() {
    return this.drawables;
  }

  public final List<FormsBean> getForms() {
    return this.forms;
  }

  public final String getGameCenterToken() {
    return this.gameCenterToken;
  }

  /**
   * Can return null; callers must handle a reply without game_list.
   */
  public final ArrayList<Game> getGame_list() {
    return this.game_list;
  }

  /**
   * Null when the reply has no gems_multiplier key.
   */
  public final Float getGemsMultiplier() {
    return this.gemsMultiplier;
  }

  public final String getGems_store_equipments() {
    return this.gems_store_equipments;
  }

  public final boolean getGems_store_open() {
    return this.gems_store_open;
  }

  public final String getGems_store_post_string() {
    return this.gems_store_post_string;
  }

  public final String getGems_store_pre_string() {
    return this.gems_store_pre_string;
  }

  /**
   * Returns the ad test-group bean, which holds its own non-zero defaults even if the reply has no
   * group key.
   */
  public final QuizGroupAdsExpBean getGroup() {
    return this.group;
  }

  public final List<InAppDocsUrlsBean> getIn_app_docs_urls() {
    return this.in_app_docs_urls;
  }

  public final int getInvitation_count() {
    return this.invitation_count;
  }

  public final String getNickname() {
    return this.nickname;
  }

  public final EarnGemResult.PlayerStatusBean getPlayer_status() {
    return this.player_status;
  }

  /**
   * The empty string when the reply has no promo_code key.
   */
  public final String getPromo_code() {
    return this.promo_code;
  }

  public final boolean getPromo_code_entered() {
    return this.promo_code_entered;
  }

  public final boolean getPromo_code_event() {
    return this.promo_code_event;
  }

  /**
   * Returns the raw code; any value the server sends is kept, not only 1 or -1.
   */
  public final int getReason() {
    return this.reason;
  }

  public final Game getRecommended_game() {
    return this.recommended_game;
  }

  public final int getRefill_period() {
    return this.refill_period;
  }

  public final int getRemain_refill_time() {
    return this.remain_refill_time;
  }

  public final String getStatus() {
    return this.status;
  }

  public final List<StinkyTannerConfigsBean> getStinky_tanner_configs() {
    return this.stinky_tanner_configs;
  }

  public final List<StringsBean> getStrings() {
    return this.strings;
  }

  public final boolean getSuccess_updated() {
    return this.success_updated;
  }

  public final String getTargetPackageName() {
    return this.targetPackageName;
  }

  public final int getUid() {
    return this.uid;
  }

  public final String getUser_info_button() {
    return this.user_info_button;
  }

  public final String getUser_info_img() {
    return this.user_info_img;
  }

  public final boolean getUser_info_needed() {
    return this.user_info_needed;
  }

  public final String getUser_info_string() {
    return this.user_info_string;
  }

  public final boolean getUtm_medium_needed() {
    return this.utm_medium_needed;
  }

  public final HashInfoBean getValidation_check() {
    return this.validation_check;
  }

  /**
   * Gson reads this flag from the key is_in_jp_config, the full field name; the accessor merely
   * keeps that name.
   */
  public final boolean is_in_jp_config() {
    return this.is_in_jp_config;
  }

  public final boolean is_in_jp_server() {
    return this.is_in_jp_server;
  }

  public final boolean is_reward_double() {
    return this.is_reward_double;
  }

  /**
   * Every object setter in this class except setGame_list carries this null guard.
   */
  public final void setAd_info(AdInfoBean ad_info) {
    // Throws at once on null; Gson writes fields directly and skips these setters, so the check
    // covers only calls made from code.
    Intrinsics.checkNotNullParameter(ad_info, "<set-?>");
    this.ad_info = ad_info;
  }

  public final void setAvatar_picture(String avatar_picture) {
    Intrinsics.checkNotNullParameter(avatar_picture, "<set-?>");
    this.avatar_picture = avatar_picture;
  }

  /**
   * Stores the caller's list by reference, so later changes to that list show through
   * getCcr_configs.
   */
  public final void setCcr_configs(List<CcrConfigsBean> ccr_configs) {
    Intrinsics.checkNotNullParameter(ccr_configs, "<set-?>");
    this.ccr_configs = ccr_configs;
  }

  public final void setConfigs(List<ConfigsBean> configs) {
    Intrinsics.checkNotNullParameter(configs, "<set-?>");
    this.configs = configs;
  }

  public final void setContinuous_login_completed(boolean continuous_login_completed) {
    this.continuous_login_completed = continuous_login_completed;
  }

  public final void setContinuous_login_days(int continuous_login_days) {
    this.continuous_login_days = continuous_login_days;
  }

  public final void setContinuous_login_days_pic(List<String> continuous_login_days_pic) {
    Intrinsics.checkNotNullParameter(continuous_login_days_pic, "<set-?>");
    this.continuous_login_days_pic = continuous_login_days_pic;
  }

  public final void setCurrent_point(int current_point) {
    this.current_point = current_point;
  }

  public final void setDouble_coupon_status(UseDoubleCouponResult.DoubleCouponBean double_coupon_status) {
    Intrinsics.checkNotNullParameter(double_coupon_status, "<set-?>");
    this.double_coupon_status = double_coupon_status;
  }

  public final void setDrawables(List<DrawablesBean> drawables) {
    Intrinsics.checkNotNullParameter(drawables, "<set-?>");
    this.drawables = drawables;
  }

  public final void setForms(List<FormsBean> forms) {
    Intrinsics.checkNotNullParameter(forms, "<set-?>");
    this.forms = forms;
  }

  /**
   * No null check, so this setter can store null; getGame_list then returns it as is.
   */
  public final void setGame_list(ArrayList<Game> game_list) {
    this.game_list = game_list;
  }

  public final void setGems_store_equipments(String gems_store_equipments) {
    Intrinsics.checkNotNullParameter(gems_store_equipments, "<set-?>");
    this.gems_store_equipments = gems_store_equipments;
  }

  public final void setGems_store_open(boolean gems_store_open) {
    this.gems_store_open = gems_store_open;
  }

  public final void setGems_store_post_string(String gems_store_post_string) {
    Intrinsics.checkNotNullParameter(gems_store_post_string, "<set-?>");
    this.gems_store_post_string = gems_store_post_string;
  }

  public final void setGems_store_pre_string(String gems_store_pre_string) {
    Intrinsics.checkNotNullParameter(gems_store_pre_string, "<set-?>");
    this.gems_store_pre_string = gems_store_pre_string;
  }

  public final void setGroup(QuizGroupAdsExpBean group) {
    Intrinsics.checkNotNullParameter(group, "<set-?>");
    this.group = group;
  }

  public final void setIn_app_docs_urls(List<InAppDocsUrlsBean> in_app_docs_urls) {
    Intrinsics.checkNotNullParameter(in_app_docs_urls, "<set-?>");
    this.in_app_docs_urls = in_app_docs_urls;
  }

  public final void setNickname(String nickname) {
    Intrinsics.checkNotNullParameter(nickname, "<set-?>");
    this.nickname = nickname;
  }

  public final void setPlayer_status(EarnGemResult.PlayerStatusBean player_status) {
    Intrinsics.checkNotNullParameter(player_status, "<set-?>");
    this.player_status = player_status;
  }

  public final void setStatus(String status) {
    Intrinsics.checkNotNullParameter(status, "<set-?>");
    this.status = status;
  }

  public final void setStinky_tanner_configs(List<StinkyTannerConfigsBean> stinky_tanner_configs) {
    Intrinsics.checkNotNullParameter(stinky_tanner_configs, "<set-?>");
    this.stinky_tanner_configs = stinky_tanner_configs;
  }

  public final void setStrings(List<StringsBean> strings) {
    Intrinsics.checkNotNullParameter(strings, "<set-?>");
    this.strings = strings;
  }

  public final void setSuccess_updated(boolean success_updated) {
    this.success_updated = success_updated;
  }

  public final void setUid(int uid) {
    this.uid = uid;
  }

  public final void setUser_info_button(String user_info_button) {
    Intrinsics.checkNotNullParameter(user_info_button, "<set-?>");
    this.user_info_button = user_info_button;
  }

  public final void setUser_info_img(String user_info_img) {
    Intrinsics.checkNotNullParameter(user_info_img, "<set-?>");
    this.user_info_img = user_info_img;
  }

  public final void setUser_info_needed(boolean user_info_needed) {
    this.user_info_needed = user_info_needed;
  }

  public final void setUser_info_string(String user_info_string) {
    Intrinsics.checkNotNullParameter(user_info_string, "<set-?>");
    this.user_info_string = user_info_string;
  }

  public final void setUtm_medium_needed(boolean utm_medium_needed) {
    this.utm_medium_needed = utm_medium_needed;
  }

  public final void setValidation_check(HashInfoBean validation_check) {
    Intrinsics.checkNotNullParameter(validation_check, "<set-?>");
    this.validation_check = validation_check;
  }

  /**
   * Pairs with is_in_jp_config(); the setter name drops the is_ prefix of the field.
   */
  public final void set_in_jp_config(boolean is_in_jp_config) {
    this.is_in_jp_config = is_in_jp_config;
  }

  public final void set_in_jp_server(boolean is_in_jp_server) {
    this.is_in_jp_server = is_in_jp_server;
  }

  public final void set_reward_double(boolean is_reward_double) {
    this.is_reward_double = is_reward_double;
  }

  /**
   * These initializers sit after the accessors but still run in the constructor before its body,
   * so every default below holds before Gson reads any key.
   */
  private String status = "";

  /**
   * A fresh bean for each result, so getValidation_check is never null when the key is absent;
   * both indices are then 0 and the hash is empty.
   */
  private HashInfoBean validation_check = new HashInfoBean();

  private EarnGemResult.PlayerStatusBean player_status = new EarnGemResult.PlayerStatusBean();

  /**
   * Defaults to true, so a reply that omits the key reads as true; gems_store_open and
   * user_info_needed below behave the same.
   */
  private boolean is_in_jp_config = true;

  private boolean gems_store_open = true;

  /**
   * The three gems_store strings default to empty, so callers can join them without null checks
   * when the keys are absent.
   */
  private String gems_store_equipments = "";

  private String gems_store_pre_string = "";

  private String gems_store_post_string = "";

  private boolean user_info_needed = true;

  private String user_info_button = "";

  private String user_info_string = "";

  private String user_info_img = "";

  /**
   * Nickname and avatar_picture stay empty strings when absent, and their setters refuse null.
   */
  private String nickname = "";

  private String avatar_picture = "";

  /**
   * Fresh bean with all counters at 0 when the reply has no ad_info key.
   */
  private AdInfoBean ad_info = new AdInfoBean();

  /**
   * Kotlin's empty list is immutable; when the reply has the key, Gson replaces the field with a
   * new list (an ArrayList for a List field), which can be changed.
   */
  private List<StringsBean> strings = kotlin.collections.CollectionsKt.emptyList();

  private List<DrawablesBean> drawables = kotlin.collections.CollectionsKt.emptyList();

  private List<FormsBean> forms = kotlin.collections.CollectionsKt.emptyList();

  private List<ConfigsBean> configs = kotlin.collections.CollectionsKt.emptyList();

  private List<InAppDocsUrlsBean> in_app_docs_urls = kotlin.collections.CollectionsKt.emptyList();

  private List<CcrConfigsBean> ccr_configs = kotlin.collections.CollectionsKt.emptyList();

  private List<StinkyTannerConfigsBean> stinky_tanner_configs = kotlin.collections.CollectionsKt.emptyList();

  /**
   * Same empty-list default as the other lists, so getContinuous_login_days_pic never returns null
   * for a missing key.
   */
  private List<String> continuous_login_days_pic = kotlin.collections.CollectionsKt.emptyList();

  private UseDoubleCouponResult.DoubleCouponBean double_coupon_status = new UseDoubleCouponResult.DoubleCouponBean();

  /**
   * The fresh bean runs its own initializers, so the test-group defaults of 1, true and -1 apply
   * even when group is absent.
   */
  private QuizGroupAdsExpBean group = new QuizGroupAdsExpBean();

  /**
   * Ad counters; all four fields default to 0 and nothing checks them, so ctr is kept as sent and
   * not recomputed from clicks and impressions.
   */
  public static final class AdInfoBean {
    private int clicks;

    private float ctr;

    private int impressions;

    /**
     * Kept apart from ctr; both are stored floats with no link to the counters.
     */
    private float last_500_ctr;

    public final int getClicks() {
      return this.clicks;
    }

    public final float getCtr() {
      return this.ctr;
    }

    public final int getImpressions() {
      return this.impressions;
    }

    public final float getLast_500_ctr() {
      return this.last_500_ctr;
    }

    public final void setClicks(int clicks) {
      this.clicks = clicks;
    }

    public final void setCtr(float ctr) {
      this.ctr = ctr;
    }

    public final void setImpressions(int impressions) {
      this.impressions = impressions;
    }

    public final void setLast_500_ctr(float last_500_ctr) {
      this.last_500_ctr = last_500_ctr;
    }
  }

  /**
   * Pairs an ad unit id with a list of integer probabilities; nothing here checks the list's
   * length or sum.
   */
  public static final class CcrConfigsBean {
    private String adunitid = "";

    /**
     * Empty when absent, so a loop over it runs zero times and does not fail.
     */
    private List<Integer> probabilities = kotlin.collections.CollectionsKt.emptyList();

    public final String getAdunitid() {
      return this.adunitid;
    }

    public final List<Integer> getProbabilities() {
      return this.probabilities;
    }

    public final void setAdunitid(String adunitid) {
      Intrinsics.checkNotNullParameter(adunitid, "<set-?>");
      this.adunitid = adunitid;
    }

    public final void setProbabilities(List<Integer> probabilities) {
      Intrinsics.checkNotNullParameter(probabilities, "<set-?>");
      this.probabilities = probabilities;
    }
  }

  /**
   * A named config whose value is an int; a missing value stays 0.
   */
  public static final class ConfigsBean {
    private String name = "";

    private int value;

    public final String getName() {
      return this.name;
    }

    public final int getValue() {
      return this.value;
    }

    public final void setName(String name) {
      Intrinsics.checkNotNullParameter(name, "<set-?>");
      this.name = name;
    }

    public final void setValue(int value) {
      this.value = value;
    }
  }

  /**
   * Maps a name to an image string; both default to empty.
   */
  public static final class DrawablesBean {
    private String image = "";

    private String name = "";

    public final String getImage() {
      return this.image;
    }

    public final String getName() {
      return this.name;
    }

    public final void setImage(String image) {
      Intrinsics.checkNotNullParameter(image, "<set-?>");
      this.image = image;
    }

    public final void setName(String name) {
      Intrinsics.checkNotNullParameter(name, "<set-?>");
      this.name = name;
    }
  }

  /**
   * Same shape as StringsBean and InAppDocsUrlsBean: a name and a string value, both empty by
   * default.
   */
  public static final class FormsBean {
    private String name = "";

    private String value = "";

    public final String getName() {
      return this.name;
    }

    public final String getValue() {
      return this.value;
    }

    public final void setName(String name) {
      Intrinsics.checkNotNullParameter(name, "<set-?>");
      this.name = name;
    }

    public final void setValue(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.value = value;
    }
  }

  /**
   * Holds two int indices and a hash string; nothing ties begin_idx to end_idx or either one to
   * the hash length, and both are 0 when absent.
   */
  public static final class HashInfoBean {
    private int begin_idx;

    private int end_idx;

    private String hash = "";

    public final int getBegin_idx() {
      return this.begin_idx;
    }

    public final int getEnd_idx() {
      return this.end_idx;
    }

    public final String getHash() {
      return this.hash;
    }

    public final void setBegin_idx(int begin_idx) {
      this.begin_idx = begin_idx;
    }

    public final void setEnd_idx(int end_idx) {
      this.end_idx = end_idx;
    }

    public final void setHash(String hash) {
      Intrinsics.checkNotNullParameter(hash, "<set-?>");
      this.hash = hash;
    }
  }

  /**
   * Name and string value pairs, both empty strings by default.
   */
  public static final class InAppDocsUrlsBean {
    private String name = "";

    private String value = "";

    public final String getName() {
      return this.name;
    }

    public final String getValue() {
      return this.value;
    }

    public final void setName(String name) {
      Intrinsics.checkNotNullParameter(name, "<set-?>");
      this.name = name;
    }

    public final void setValue(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.value = value;
    }
  }

  /**
   * Ad and onboarding test settings with mixed defaults: most ints are 0, two are 1, two are -1,
   * and one flag is true.
   */
  public static final class QuizGroupAdsExpBean {
    private int period;

    private int offset;

    private int ads_unit_test;

    private int action_point_mode;

    /**
     * Defaults to 1, as onboarding_group does, so a missing key does not read as 0.
     */
    private int newbie_enter_test_group = 1;

    /**
     * Gson keys this field by its full name, isShould_show_ads_in_newbie_quiz; the getter keeps
     * that name and the setter drops the is prefix.
     */
    private boolean isShould_show_ads_in_newbie_quiz = true;

    private int onboarding_group = 1;

    private int in_game_ad_group;

    /**
     * Defaults to -1, as ads_freq_test does, so a missing key (-1) differs from a sent 0.
     */
    private int banner_test = -1;

    private int ads_freq_test = -1;

    public final int getAction_point_mode() {
      return this.action_point_mode;
    }

    public final int getAds_freq_test() {
      return this.ads_freq_test;
    }

    public final int getAds_unit_test() {
      return this.ads_unit_test;
    }

    public final int getBanner_test() {
      return this.banner_test;
    }

    public final int getIn_game_ad_group() {
      return this.in_game_ad_group;
    }

    public final int getNewbie_enter_test_group() {
      return this.newbie_enter_test_group;
    }

    public final int getOffset() {
      return this.offset;
    }

    public final int getOnboarding_group() {
      return this.onboarding_group;
    }

    public final int getPeriod() {
      return this.period;
    }

    public final boolean isShould_show_ads_in_newbie_quiz() {
      return this.isShould_show_ads_in_newbie_quiz;
    }

    public final void setAction_point_mode(int action_point_mode) {
      this.action_point_mode = action_point_mode;
    }

    public final void setAds_freq_test(int ads_freq_test) {
      this.ads_freq_test = ads_freq_test;
    }

    public final void setAds_unit_test(int ads_unit_test) {
      this.ads_unit_test = ads_unit_test;
    }

    public final void setBanner_test(int banner_test) {
      this.banner_test = banner_test;
    }

    public final void setIn_game_ad_group(int in_game_ad_group) {
      this.in_game_ad_group = in_game_ad_group;
    }

    public final void setNewbie_enter_test_group(int newbie_enter_test_group) {
      this.newbie_enter_test_group = newbie_enter_test_group;
    }

    public final void setOffset(int offset) {
      this.offset = offset;
    }

    public final void setOnboarding_group(int onboarding_group) {
      this.onboarding_group = onboarding_group;
    }

    public final void setPeriod(int period) {
      this.period = period;
    }

    public final void setShould_show_ads_in_newbie_quiz(boolean isShould_show_ads_in_newbie_quiz) {
      this.isShould_show_ads_in_newbie_quiz = isShould_show_ads_in_newbie_quiz;
    }
  }

  /**
   * Three int settings, each 0 unless the reply sends it.
   */
  public static final class StinkyTannerConfigsBean {
    private int dismiss_retry;

    private int fail_retry;

    private int no;

    public final int getDismiss_retry() {
      return this.dismiss_retry;
    }

    public final int getFail_retry() {
      return this.fail_retry;
    }

    public final int getNo() {
      return this.no;
    }

    public final void setDismiss_retry(int dismiss_retry) {
      this.dismiss_retry = dismiss_retry;
    }

    public final void setFail_retry(int fail_retry) {
      this.fail_retry = fail_retry;
    }

    public final void setNo(int no) {
      this.no = no;
    }
  }

  /**
   * A name and a string value, both empty by default; the setters refuse null.
   */
  public static final class StringsBean {
    private String name = "";

    private String value = "";

    public final String getName() {
      return this.name;
    }

    public final String getValue() {
      return this.value;
    }

    public final void setName(String name) {
      Intrinsics.checkNotNullParameter(name, "<set-?>");
      this.name = name;
    }

    public final void setValue(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.value = value;
    }
  }
}
