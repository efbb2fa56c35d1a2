/*
 * Reads typed configuration values. Each lookup tries the activated config first, then the
 * defaults, and at last logs the miss and returns a type default. The constructor only stores
 * collaborators; the getters go through valueStore, whose activated and defaultsCache caches hold
 * JSON-backed containers, and setDeveloperMode goes through settings. Only a hit in the activated
 * config calls notifyListeners with the key and the current activated container.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigClient {
    public final AppInstance apiClient;
    public final Executor executor;
    public final ConfigCache firstSource;
    public final ConfigCache secondSource;
    public final ConfigCache defaults;
    public final FetchHandler listener;
    public final ConfigGetter valueStore;
    public final MetadataStore stats;
    public final SessionHolder settings;
    public final TimeSource clock;

    public RemoteConfigClient(AppInstance firebaseApp, Executor executor, ConfigCache firstSource, ConfigCache secondSource, ConfigCache defaults, FetchHandler listener, ConfigGetter valueStore, MetadataStore stats, SessionHolder settings, TimeSource clock) {
        this.apiClient = firebaseApp;
        this.executor = executor;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.defaults = defaults;
        this.listener = listener;
        this.valueStore = valueStore;
        this.stats = stats;
        this.settings = settings;
        this.clock = clock;
    }

    /**
     * Fetches the registered RemoteConfigComponent from the shared AppRegistry and returns its
     * default client.
     */
    public static RemoteConfigClient getInstance() {
        return ((RemoteConfigComponent) AppRegistry.getInstance().get(RemoteConfigComponent.class)).getDefault();
    }

    /**
     * Turns an array of JSON objects into a list of string maps, converting each value with
     * getString. For example, one object with a=1 and b=x becomes one map with the string values 1
     * and x. An element that is not an object makes getJSONObject throw JSONException.
     */
    public static ArrayList jsonArrayToMaps(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            HashMap map = new HashMap();
            JSONObject object = array.getJSONObject(i);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
            list.add(map);
        }
        return list;
    }

    public final boolean getBoolean(String key) {
        ConfigGetter getter = this.valueStore;
        ConfigCache activated = getter.activated;
        String activatedValue = ConfigGetter.readString(activated, key);
        if (activatedValue != null) {
            // An activated value counts only if it matches TRUE_PATTERN or FALSE_PATTERN. A value
            // matching neither is ignored and the defaults are tried, with no listener
            // notification.
            if (ConfigGetter.TRUE_PATTERN.matcher(activatedValue).matches()) {
                getter.notifyListeners(key, activated.getCurrent());
                return true;
            }
            if (ConfigGetter.FALSE_PATTERN.matcher(activatedValue).matches()) {
                getter.notifyListeners(key, activated.getCurrent());
                return false;
            }
        }
        // A hit in the defaults never notifies listeners.
        String defaultValue = ConfigGetter.readString(getter.defaultsCache, key);
        if (defaultValue != null) {
            if (ConfigGetter.TRUE_PATTERN.matcher(defaultValue).matches()) {
                return true;
            }
            if (ConfigGetter.FALSE_PATTERN.matcher(defaultValue).matches()) {
                return false;
            }
        }
        // When neither cache gives a recognisable value, the miss is logged and false is returned,
        // so a miss cannot be told apart from a stored false.
        ConfigGetter.logMissing(key, "Boolean");
        return false;
    }

    public final long getLong(String key) {
        ConfigGetter getter = this.valueStore;
        ConfigCache activated = getter.activated;
        Long defaultValue = null;
        ConfigContainer activatedContainer = activated.getCurrent();
        Long activatedValue = null;
        if (activatedContainer != null) {
            // JSONObject.getLong throws JSONException when the key is absent or the value cannot
            // be read as a number. The exception is swallowed, activatedValue stays null and the
            // defaults are tried.
            try {
                activatedValue = activatedContainer.values.getLong(key);
            } catch (JSONException ignored) {
            }
        }
        if (activatedValue != null) {
            getter.notifyListeners(key, activated.getCurrent());
            return activatedValue.longValue();
        }
        ConfigContainer defaultsContainer = getter.defaultsCache.getCurrent();
        if (defaultsContainer != null) {
            try {
                defaultValue = defaultsContainer.values.getLong(key);
            } catch (JSONException ignored) {
            }
        }
        if (defaultValue != null) {
            return defaultValue.longValue();
        }
        ConfigGetter.logMissing(key, "Long");
        // The fallback is 0, so callers cannot tell a stored 0 from a miss.
        return 0L;
    }

    public final String getString(String key) {
        ConfigGetter getter = this.valueStore;
        ConfigCache activated = getter.activated;
        String activatedValue = ConfigGetter.readString(activated, key);
        if (activatedValue != null) {
            getter.notifyListeners(key, activated.getCurrent());
            return activatedValue;
        }
        String defaultValue = ConfigGetter.readString(getter.defaultsCache, key);
        if (defaultValue != null) {
            return defaultValue;
        }
        ConfigGetter.logMissing(key, "String");
        // The fallback is an empty string, so a miss looks like a stored empty value.
        return "";
    }

    /**
     * The flag is written into settings.third while the settings monitor is held. Turning it off
     * also calls refresh inside the same lock; turning it on only sets the flag.
     */
    public final void setDeveloperMode(boolean enabled) {
        SessionHolder sessionHolder = this.settings;
        synchronized (sessionHolder) {
            ((ScheduledChecker) sessionHolder.third).developerMode = enabled;
            if (!enabled) {
                sessionHolder.refresh();
            }
        }
    }
}
