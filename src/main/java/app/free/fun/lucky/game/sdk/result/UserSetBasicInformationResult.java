/*
 * Holds the reply to a nickname and avatar update, which Gson fills from matching field names. No
 * field has a default, so absent keys stay null, and the plain setters accept null.
 */
package app.free.fun.lucky.game.sdk.result;

public class UserSetBasicInformationResult {

  private String avatar;

  private String avatar_picture;

  /**
   * No setter; only deserialization fills it, and it stays null when the reply has no errors key.
   */
  private ErrorBean errors;

  private String nickname;

  private String status;

  public String getAvatar() {
    return avatar;
  }

  public String getAvatar_picture() {
    return avatar_picture;
  }

  public ErrorBean getErrors() {
    return errors;
  }

  public String getNickname() {
    return nickname;
  }

  public String getStatus() {
    return status;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setAvatar_picture(String avatar_picture) {
    this.avatar_picture = avatar_picture;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public static class ErrorBean {

    /**
     * The explicit null matches the default; duplicated_nickname below stays false when absent.
     */
    private String bad_nickname = null;

    private boolean duplicated_nickname;

    public String getBad_nickname() {
      return bad_nickname;
    }

    public boolean isDuplicated_nickname() {
      return duplicated_nickname;
    }
  }
}
