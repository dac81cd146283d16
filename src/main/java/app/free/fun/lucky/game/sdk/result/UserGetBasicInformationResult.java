package app.free.fun.lucky.game.sdk.result;

/**
 * Basic profile for the basic information dialog; the server sends age -1 when it is not set.
 */
public final class UserGetBasicInformationResult {
    private int age;
    private int gender;
    private String nickname = "";
    private String status;

    public final int getAge() {
        return this.age;
    }

    public final int getGender() {
        return this.gender;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getStatus() {
        return this.status;
    }
}
