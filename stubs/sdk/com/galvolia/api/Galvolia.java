/*
 * Stand-in for the Galvolia messaging SDK's main class (com.galvolia.api.Galvolia), which no
 * registry serves; its native library and its server can't be had. The stand-in keeps its state
 * (access token, database name, profiles) in memory and, once started with an access token,
 * reports the connection as online to the connection listeners on the main thread. It never loads
 * a native library, sends nothing and receives nothing.
 */
package com.galvolia.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Galvolia {

    public static final int STATUS_OFFLINE = 0;
    public static final int STATUS_ONLINE = 1;

    public interface ConnectionListener {
        void Galvolia_onConnectionStatus(int status);
    }

    public interface MessageListener {
        void Galvolia_onMessage(GalvoliaMessage message);

        void Galvolia_onMessageStatus(GalvoliaMessage message);

        void Galvolia_onMessageUpdate(GalvoliaMessage message);
    }

    public interface ErrorListener {
        boolean Galvolia_onError(long code, long ref, int type);
    }

    private static Galvolia instance;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Object> listeners = new ArrayList<>();
    private final Map<Long, GalvoliaProfile> groupProfiles = new HashMap<>();
    private final Map<String, GalvoliaProfile> userProfiles = new HashMap<>();
    private final Map<String, String> savedNames = new HashMap<>();
    private GalvoliaProfile selfProfile;
    private Context context;
    private String accessToken;
    private String database;
    private boolean appInForeground;
    private int connectionStatus = STATUS_OFFLINE;

    public static synchronized Galvolia getInstance() {
        if (null == instance) {
            instance = new Galvolia();
        }
        return instance;
    }

    /**
     * The timestamp and message-status functions that GalvoliaDateTime and
     * GalvoliaMessageProperties call; in the SDK they belong to its native layer.
     */
    static Galvolia g() {
        return getInstance();
    }

    /**
     * Keeps the application context. False only when there is no context.
     */
    public synchronized boolean init(Context context) {
        if (null == context) return false;
        Context app = context.getApplicationContext();
        this.context = (null != app) ? app : context;
        return true;
    }

    public static boolean initEx(Context context) {
        return getInstance().init(context);
    }

    /**
     * Goes offline, telling the connection listeners if it was online. With clear, the access
     * token and the listeners are dropped as well, so a later start needs both again.
     */
    public static void stop(boolean clear) {
        Galvolia api = getInstance();
        synchronized (api) {
            if (STATUS_OFFLINE != api.connectionStatus) {
                api.setConnectionStatus(STATUS_OFFLINE);
            }
            if (clear) {
                api.accessToken = null;
                api.listeners.clear();
            }
        }
    }

    /**
     * Registers the object for each listener interface it implements (ConnectionListener,
     * MessageListener, ErrorListener). An object already registered is not added twice.
     */
    public static void addListener(Object listener) {
        Galvolia api = getInstance();
        synchronized (api) {
            if (null != listener && !api.listeners.contains(listener)) {
                api.listeners.add(listener);
            }
        }
    }

    public static void removeListener(Object listener) {
        Galvolia api = getInstance();
        synchronized (api) {
            api.listeners.remove(listener);
        }
    }

    public static void setAccessToken(String token) {
        Galvolia api = getInstance();
        synchronized (api) {
            api.accessToken = token;
        }
    }

    /**
     * Selects the local database by name. Profiles belong to a database, so switching to another
     * name starts with none.
     */
    public static void setDatabase(String name, int flags) {
        Galvolia api = getInstance();
        synchronized (api) {
            if (!TextUtils.equals(api.database, name)) {
                api.groupProfiles.clear();
                api.userProfiles.clear();
                api.savedNames.clear();
                api.selfProfile = null;
            }
            api.database = name;
        }
    }

    /**
     * Connects: needs init and an access token, else stays offline and returns false. Every
     * successful start reports STATUS_ONLINE again, so listeners registered since the last start
     * hear it too.
     */
    public static boolean start() {
        Galvolia api = getInstance();
        synchronized (api) {
            if (null == api.context || TextUtils.isEmpty(api.accessToken)) {
                return false;
            }
            api.setConnectionStatus(STATUS_ONLINE);
            return true;
        }
    }

    public static void setAppInForeground(Context context, int flags, boolean foreground) {
        Galvolia api = getInstance();
        synchronized (api) {
            api.appInForeground = foreground;
        }
    }

    /**
     * The one profile of the group with this id.
     */
    public static GalvoliaProfile getProfile(long groupId) {
        Galvolia api = getInstance();
        synchronized (api) {
            GalvoliaProfile p = api.groupProfiles.get(groupId);
            if (null == p) {
                p = new GalvoliaProfile(null, groupId);
                api.groupProfiles.put(groupId, p);
            }
            return p;
        }
    }

    /**
     * The one profile of the user with this address (addresses compare without case).
     */
    public static GalvoliaProfile getProfile(String address) {
        if (TextUtils.isEmpty(address)) return null;
        Galvolia api = getInstance();
        synchronized (api) {
            String key = address.toLowerCase();
            GalvoliaProfile p = api.userProfiles.get(key);
            if (null == p) {
                p = new GalvoliaProfile(address, 0);
                api.userProfiles.put(key, p);
            }
            return p;
        }
    }

    /**
     * The profile of this app's own user. Its address is only known to the server, so it has
     * none here.
     */
    public static GalvoliaProfile getSelfProfile() {
        Galvolia api = getInstance();
        synchronized (api) {
            if (null == api.selfProfile) {
                api.selfProfile = new GalvoliaProfile(null, 0);
            }
            return api.selfProfile;
        }
    }

    /**
     * A random positive id, used for new message ids.
     */
    public static long random() {
        long r;
        do {
            r = RANDOM.nextLong() & Long.MAX_VALUE;
        } while (0 == r);
        return r;
    }

    /**
     * Whole calendar days (local time) from the day of ts (milliseconds) to today; 0 for today,
     * 1 for yesterday, negative for a later day.
     */
    public static int daysElapsed(long ts) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ts);
        toMidnight(then);
        Calendar today = Calendar.getInstance();
        toMidnight(today);
        return (int) Math.round((today.getTimeInMillis() - then.getTimeInMillis()) / (double) DAY_MILLIS);
    }

    private static void toMidnight(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Packs ts (milliseconds, local time) the way GalvoliaDateTime unpacks it: days elapsed in the
     * low 16 bits, then one byte each for second, minute, hour, day, month (1 to 12) and year
     * minus 2000. 0 when ts is not positive or its year lies outside 2000 to 2255.
     */
    long decode_timestamp(long ts) {
        if (ts <= 0) return 0;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        int year = c.get(Calendar.YEAR);
        if (year < 2000 || year > 2255) return 0;
        long days = Math.max(0, Math.min(0xffff, daysElapsed(ts)));
        return days
                | ((long) c.get(Calendar.SECOND) << 16)
                | ((long) c.get(Calendar.MINUTE) << 24)
                | ((long) c.get(Calendar.HOUR_OF_DAY) << 32)
                | ((long) c.get(Calendar.DAY_OF_MONTH) << 40)
                | ((long) (c.get(Calendar.MONTH) + 1) << 48)
                | ((long) (year - 2000) << 56);
    }

    /**
     * When the peer received (status 0) or read (status 1) the message. Receipts come only from
     * the server, which the stand-in has not got, so no message has one and the answer is 0.
     */
    long get_message_status_ts(long mid, String address, int status) {
        return 0;
    }

    synchronized String getSavedName(GalvoliaProfile profile) {
        return savedNames.get(profile.key());
    }

    synchronized void saveName(GalvoliaProfile profile) {
        savedNames.put(profile.key(), profile.getName());
    }

    /**
     * Records the status and tells every ConnectionListener on the main thread, after the
     * caller's current work has finished.
     */
    private void setConnectionStatus(final int status) {
        connectionStatus = status;
        final List<Object> targets = new ArrayList<>(listeners);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object l : targets) {
                    if (l instanceof ConnectionListener) {
                        ((ConnectionListener) l).Galvolia_onConnectionStatus(status);
                    }
                }
            }
        });
    }
}
