/*
 * An immutable holder for the Facebook user id, the access token and the FCM token. Note that the
 * constructor takes userId before accessToken.
 */
package models;

public class FacebookLoginCredentials {

    public final String accessToken;
    public final String userId;
    public final String fcmToken;

    public FacebookLoginCredentials(String userId, String accessToken, String fcmToken) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.fcmToken = fcmToken;
    }
}
