package push;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadaren.fridae.MainApplication;

import java.util.UUID;

import io.reactivex.Observable;

/**
 * Stand-in for the push provider's device registration (the provider's SDK is not available):
 * gives this install a device token, made once and kept in the app's preferences.
 */
public class PushTokenProvider {

    public static Observable<String> getToken() {
        return Observable.fromCallable(() -> {
            SharedPreferences preferences = MainApplication.getInstance()
                    .getSharedPreferences("push", Context.MODE_PRIVATE);
            String token = preferences.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString("token", token).apply();
            }
            return token;
        });
    }
}
