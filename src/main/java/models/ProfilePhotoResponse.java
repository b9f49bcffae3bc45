/*
 * Maps a JSON response with Gson. The value under the key "data" fills photoUrl, and that nested
 * object supplies one link string.
 */
package models;

import com.google.gson.annotations.SerializedName;

public class ProfilePhotoResponse {
    @SerializedName("data")
    public PhotoUrl photoUrl;

    public ProfilePhotoResponse(PhotoUrl photoUrl) {
        this.photoUrl = photoUrl;
    }

    public static class PhotoUrl {
        public String link;

        public PhotoUrl(String link) {
            this.link = link;
        }
    }
}
