package com.zenroro.titanicapp.services;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

import models.ProfilePhotoResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ImageUploader {

    private Api api;

    private Context context;

    public ImageUploader(Api api, Context context) {

        this.api = api;
        this.context = context;
    }

    public Call<ProfilePhotoResponse> uploadImage(Uri uri) {
        // The file lookup happens right here on the calling thread, before any network request.
        return api.uploadImage(createMultipartBody(uri));
    }

    private RequestBody createRequestBody(File file) {
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    private MultipartBody.Part createMultipartBody(Uri uri) {

        Log.d("Morgan", "createMultipartBody: uri: " + uri);
        File file = FileUtils.getFile(context, uri);

        Log.d("Morgan", "createMultipartBody: " + file.exists());
        // The part's filename is taken from the resolved File, not from the Uri.
        return MultipartBody.Part.createFormData("file", file.getName(), createRequestBody(file));
    }


    /**
     * Reads the MediaStore DATA column from the first row the content resolver returns; a null Uri
     * or a null cursor gives null.
     */
    private String getFilePath(Uri contentURI) {
        String result = null;
        if (contentURI == null) return null;

        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentURI, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(filePathColumn[0]);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

}
