/*
 * Holds the mobile number and auth code for one login as immutable fields. The nested Step2 class
 * is a mutable holder for a token, a name, a date of birth, a gender and an FCM token. Neither
 * class checks or changes what it is given.
 */
package models;

public final class AccountKitLogin {
    public final String mobileNumber;
    public final String authCode;

    public AccountKitLogin(String mobileNumber, String authCode) {
        this.mobileNumber = mobileNumber;
        this.authCode = authCode;
    }

    public static class Step2 {
        public String token;
        public TitanicUser.UserName name;
        public String dob;
        public String fcmToken;
        public String gender;

        /**
         * The gender argument comes before fcmToken, which is not the order the fields are
         * declared in, so swapping two String arguments here compiles without error.
         */
        public Step2(String token, TitanicUser.UserName name, String dob, String gender, String fcmToken) {
            this.token = token;
            this.name = name;
            this.dob = dob;
            this.gender = gender;
            this.fcmToken = fcmToken;
        }
    }
}
