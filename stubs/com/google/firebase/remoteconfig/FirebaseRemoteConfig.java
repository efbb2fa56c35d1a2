// Stand-in for Firebase Remote Config, which no registry here serves. Its "fetched" values come
// from the JSON object in the file that the system property remoteconfig.file (or the environment
// variable REMOTE_CONFIG_FILE) names, read at the first getInstance and again by fetchAndActivate;
// without one there are no fetched values and the in-app defaults apply.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private volatile JSONObject fetched;
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig(JSONObject fetched) {
        this.fetched = fetched;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(readFetched());
        }
        return instance;
    }

    private static JSONObject readFetched() {
        String file = System.getProperty("remoteconfig.file", System.getenv("REMOTE_CONFIG_FILE"));
        if (file == null || file.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable remote config file " + file, e);
        }
    }

    public Task<Boolean> fetchAndActivate() {
        fetched = readFetched();
        // This stub always reports true, while Firebase reports false when the fetched values were
        // already active.
        return Tasks.forResult(Boolean.TRUE);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // This stub keeps the settings but never reads them, so no minimum fetch interval applies.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        synchronized (defaults) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    private String value(String key) {
        if (fetched.has(key)) {
            return fetched.optString(key);
        }
        synchronized (defaults) {
            return defaults.get(key);
        }
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, counts as true here; Firebase also accepts "1", "t", "yes",
        // "y" and "on".
        return Boolean.parseBoolean(value(key));
    }

    public long getLong(String key) {
        String value = value(key);
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }
}
