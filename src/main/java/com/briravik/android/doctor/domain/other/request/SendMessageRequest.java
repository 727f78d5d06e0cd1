/*
 * Declares the SMS send call: Args is the JSON body POSTed to /api/sms/send, with defaults for
 * template, service and calc_access_token. signParams builds a lowercase MD5 hex signature from
 * its own arguments and reads no Args field. Args is Parcelable only through its base class state.
 */
package com.briravik.android.doctor.domain.other.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.other.response.SendMessageResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SendMessageRequest {
    class Args extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName("mobile")
        @Since(1.0)
        public String mobile;

        @Expose
        @SerializedName("template")
        @Since(1.0)
        public String template = "21124";

        @Expose
        @SerializedName("service")
        @Since(1.0)
        public String service = "follow";

        @Expose
        @SerializedName("access_token")
        @Since(1.0)
        public String accessToken2;

        @Expose
        @SerializedName("calc_access_token")
        @Since(1.0)
        public String calcAccessToken = "0";

        @Expose
        @Since(1.0)
        @RequestEngineer.CustomData
        public String customData;

        public Args() {
            super();
        }

        protected Args(Parcel in) {
            super(in);
        }

        public static final Parcelable.Creator<Args> CREATOR = new Parcelable.Creator<Args>() {
            public Args createFromParcel(Parcel source) {
                return new Args(source);
            }

            public Args[] newArray(int size) {
                return new Args[size];
            }
        };

        /**
         * Turns each byte into two uppercase hex digits, high nibble first. Example: byte 0xA7 is
         * -89; -89 >> 4 sign-extends to 0xFFFFFFFA, masking with 0x0f leaves 10, giving 'A', then
         * the low nibble 7 gives '7'.
         */
        private static String toHex(byte[] input) {
            //用来将字节转换成 16 进制表示的字符
            final char[] HEX_CHAR = "0123456789ABCDEF".toCharArray();
            char[] result = new char[input.length * 2];
            int index = 0;
            for (byte b : input) {
                int high = (b >> 4) & 0x0f;
                //取出高4位的值
                result[index++] = HEX_CHAR[high];
                int low = b & 0x0f;
                //取出低4位的值
                result[index++] = HEX_CHAR[low];
            }
            return new String(result);
        }

        /**
         * Hashes the UTF-8 bytes of token, then phone=mobile-siteCode, &site=, &subject= and
         * &visit= with URL-encoded site name, subject and visit date, then timeStamp, nonce and
         * id18 with no separators. Mobile and siteCode are not encoded, and any change in order or
         * encoding changes the hash.
         */
        public static String signParams(String token, String timeStamp, String mobile, String siteCode, String siteName, String patientId, String gender, String nonce, String bDay, String id18) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                // patientId followed by a suffix chosen by gender: "2" gives one form, "1"
                // another, and any other value, including null, a combined form.
                String subject = patientId + (TextUtils.equals(gender, "2") ? "女士" : TextUtils.equals(gender, "1") ? "先生" : "先生/女士");
                byte[] MD5Digest = md5.digest((token + "phone=" + mobile + "-" + siteCode + "&site=" + URLEncoder.encode(siteName, "utf-8") + "&subject=" + URLEncoder.encode(subject, "utf-8") + "&visit=" + URLEncoder.encode(bDay, "utf-8") + timeStamp + nonce + id18).getBytes("utf-8"));
                // An MD5 digest is 16 bytes, so this yields 32 lowercase hex characters; if either
                // exception is caught, the empty string below is returned instead.
                return toHex(MD5Digest).toLowerCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Delegates to the base class, as the Parcel constructor reads only through super(in),
         * keeping both sides in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }
    }

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL.
     */
    @POST("/api/sms/send")
    Observable<SendMessageResponse> sendSms(@Body Args args);
}
