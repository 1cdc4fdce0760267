/*
 * Binds Java to the native galvolia library through a set of native entry points and plain data
 * holders that pass through them. The first JNIAPI construction loads the library once and records
 * the outcome in static state that isLoaded reports. Later constructions skip loading.
 * JniMessageParams, JniMessageBundle and JniGroupInfo carry message, bundle and group values as
 * public fields passed into or returned from native calls. JniNativeParams groups the three kinds
 * of arrays that native_function takes.
 */
package com.galvolia.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * Java side of the native "galvolia" library. Every native method below needs that library to be
 * loaded, which happens when the first instance is constructed. Without it, those calls throw
 * UnsatisfiedLinkError.
 */
public class JNIAPI {
    private static final String TAG = "GalvoliaJNIMain";
    /**
     * Shared by the constructor and tryLoad: whichever runs first clears it, so a load is
     * attempted at most once while this class stays loaded, even when that attempt fails.
     */
    private static boolean loadPending = true;
    /**
     * Stays false until a load succeeds. A failed attempt is never retried, because loadPending is
     * already false by then.
     */
    private static boolean loaded = false;
    public static final int MODE_1 = 1;
    public static final int MODE_10 = 10;
    public static final int MODE_11 = 11;
    public static final int MODE_12 = 12;
    public static final int MODE_13 = 13;
    /**
     * The MODE_ALT_ values equal MODE_10 to MODE_13, so a comparison can't tell the two sets apart
     * and a switch can't list both as separate cases.
     */
    public static final int MODE_ALT_10 = 10;
    public static final int MODE_ALT_11 = 11;
    public static final int MODE_ALT_12 = 12;
    public static final int MODE_ALT_13 = 13;

    /**
     * The field types match the three array parameters of native_function: String[], byte[][] and
     * long[].
     */
    public static class JniNativeParams {
        String[] strings;
        byte[][] barrays;
        long[] longs;
    };

    /**
     * From API level 21 on, SUPPORTED_ABIS lists the device ABIs in order of preference and the
     * first entry is taken; a null or empty list gives null. Older levels fall back to the single
     * CPU_ABI field.
     */
    private static String getAbi() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_ABIS;
            if(null != abis && 0 != abis.length)
                return abis[0];
            return null;
        }
        else {
            return android.os.Build.CPU_ABI;
        }
    }

    public JNIAPI() {

        String ABI = getAbi();

        /* Load the native library only once, on first construction */
        if(loadPending ) {
            loadPending = false;
            loaded = loadLibrary("galvolia");
        }
    }

    public static boolean isLoaded() { return loaded; }

    /**
     * System.loadLibrary maps the name to the platform file name, libgalvolia.so on Android, and
     * throws UnsatisfiedLinkError when the file is missing or can't be linked. Here that error
     * becomes a false return instead of propagating.
     */
    private static boolean loadLibrary(String library) {
        try {
            System.loadLibrary(library);
            return true;
        } catch (UnsatisfiedLinkError e) {
            library = e.toString();
            return false;
        }
    }

    /**
     * Returns false both when a load was already attempted, whatever its outcome, and when this
     * attempt fails. It returns true only for the single attempt that loads the library.
     */
    private static boolean tryLoad(String lib) {
        if(!loadPending) return false;
        loadPending = false;

        loaded = loadLibrary(lib);
        if(!loaded) return false;

        return true;
    }

    /**
     * Callers can check isLoaded before the first native call. setup takes a JniMessageParams, a
     * JniMessageBundle and a GalvoliaMediaProperties, the same types the holder classes below use.
     */
    public native boolean setup(Context context, String appDir, String apphash, JniMessageParams jmp, JniMessageBundle jmb, GalvoliaMediaProperties mediaProperties, int jniutilslocal);
    /**
     * The three arrays can be taken from a JniNativeParams, whose fields have matching types.
     */
    public native int native_function(int function, String[] s, byte[][] barrays, long[] longs);
    public native int set_paths(String db, String thumbs, long localFiles);
    public native int start();
    public native int stop();
    /**
     * Takes the same JniMessageBundle type that get_message returns, so a fetched bundle already
     * has the shape this call accepts.
     */
    public native int send_message(JniMessageBundle msg);
    /**
     * get_key and set_key share a String key paired with a long value; get_key also takes a second
     * long.
     */
    public native long get_key(String key, long p1);
    public native void set_key(String key, long value);
    public native String get_path(int pathtype, int dbtype);
    public native String create_temp_file(String dirName, String extension);
    public native int get_rs_message_count(long aid, int compares);
    public native String get_address();
    public native long get_aid();
    public native long get_message_status_ts(long mid, String address, int status);
    public native int get_message_count(long mid, String address, long flags, int status);
    public native int file_copy(String src, String dst);
    public native int file_delete(String dasename, String extension);
    public native int backup_database(String path, int flags);
    public native int reset_database(int unused);
    public native JniMessageBundle get_message(long mid);
    public native int set_debug(int level, String file, long sizelimit);
    public native long crc(String str);
    public native int set_config(long mid, long configid, String value);
    public native int delete_messages(long lastmid, String address, long guid, long unused);
    public native int delete_policy(long p0, long p1);
    /**
     * Takes a byte buffer together with an explicit int length, and returns a new byte array.
     */
    public native byte[] decode_message(byte[] inbuf, int len);
    public native String file_basename(String path, int flags);
    public native String file_extension(String path);
    public native int file_write(String file, byte[] buffer);
    public native int is_account_paid();
    public native String get_appname();
    public native String get_alert();
    /**
     * Takes a Bitmap and returns a Bitmap, along with a width, height and pixel count as ints.
     */
    public native Bitmap create_profileimages(String address, Bitmap image, String profileImage, long mid, int width, int height, int pixels, int flags);
    public native int is_e2e_active(String address);
    public native int get_e2e_status(String address);
    public native String get_e2e_fingerprint(String address, int isSelf);
    public native String get_e2e_fingerprint_part(String address, int isSelf);
    public native int set_e2e_key(String address, String key);
    public native long random();
    /**
     * The file_transfer_ progress, stop and start calls take the same long mid and int roomid pair
     * that file_transfer_init receives.
     */
    public native int file_transfer_progress(long mid, int roomid, int progress, String url);
    public native int file_transfer_init(long mid, int roomid, long mpin, String path, String type);
    public native int file_transfer_stop(long mid, int roomid);
    public native int file_transfer_start(long mid, int roomid, String path, String url);
    public native int file_transfer_count();

    public native int get_sync_flags(String address);
    public native int read_contact(String address, long profileFlags, int flags, long groupId);
    public native int delete_contact(String address, long flags, int groupid);
    public native int sync(long userid, int groupid);
    public native int get_countrycode(String mccmnc);
    public native void set_device(int type, int isemu, String mnc, String mcc, String name, int ratio, String[] configs, String[] versions);
    public native void set_callprocessing(int type, int locale);
    public native int disable_contact_sync(long progFlags);
    public native long is_our_mid(long mid);
    public native int is_me(long p0);
    public native int is_online(String address);
    public native int access_key(String key, String value, int len);
    public native byte[] read_key(String key);
    public native String get_firstname(String address);
    public native long timestamp();
    /**
     * Returns the packed long that GalvoliaDateTime.setTimestamp unpacks. That caller treats a
     * result of 0 as failure and adds 2000 to the top byte to get the year.
     */
    public native long decode_timestamp(long ts);
    public native int resend(long mid);
    public native int reconnect(int flags);
    public native void set_loginflags(int forceratls);
    public native int set_uploadurl(String url, String type);
    public native int update_thumbnail(long mid, Bitmap thumbnail, String path);
    /**
     * Takes raw thumbnail bytes as a byte[], the same type as JniMessageBundle.tndata.
     */
    public native Bitmap get_thumbnail(long mid, byte[] tndata, String path);
    public native void set_pushtoken(String token);
    public native String phone_strip(String input, int prefixPlus);
    public native String phone_fqn(String input, int defcc, int to_canonicalient);
    public native void log(String quoted);
    public native String get_active_call();
    public native int cancel(int callid, long appid);
    public native int call(String address, int video);
    public native void set_call_interface(int videoview, long _this);
    public native int call_ack(int session);
    public native int answer(int session);
    public native int hold(int session);
    public native int hangup(long callid);
    public native void call_info(long callid, int connectTime, int type);
    public native int mute(int session, int video_muted, int msg_player);
    public native int mute_status();
    public native int webhook(long wid, int urlparams, String url, String data);
    public native int is_new_install();
    public native int rtc_update(int url, String config);
    public native void enable_autosync_contact(int status);
    public native long get_active_groupcall();
    public native int set_e2e_reset(String address);
    public native int get_connectionstatus();
    public native long set_readsession(long bytes, int mode, long address_len, String address, long from, String type, int status);
    public native int http_cache_config(String cacheDir, long cacheSize);
    /**
     * The set_e2e_ methods configure end-to-end settings; the address-based ones take the address
     * as a String, like the get_e2e_ and is_e2e_active queries above.
     */
    public native int set_e2e_aad(String add, String key);
    public native int set_e2e_taglen(int len);
    public native int set_e2e_config(int method, long ts, long p1, long p2, long p3);
    public native int set_e2e_export(String key);
    public native String get_e2e_cert_info(String cert, int key);
    public native int set_e2e_ciphers(long progressflags, long ciphers);
    public native int set_e2e(int runtime_onlydebug, int flags);
    public native int subscribe_provisional(String[] sessionids, long presenteeFlags, int onid, int audioonly, long origin);
    public native long get_uid(String address);
    /**
     * The groupcall_ methods identify a call by long ids such as groupid, callid and sessionid,
     * while groupcall_fyi is the only one with no int or long return value.
     */
    public native int groupcall_create_participant(long groupid, long callid);
    public native int groupcall_call(long groupid, long callid, long appid, long sessionid, int type);
    public native int groupcall_mute(long sessionid, long off, int video_enabled, int msg_player, int type);
    public native void groupcall_fyi(long messageid, int msg_player, String data);
    public native int groupcall_hangup(long groupid, long msg_player);
    public native int groupcall_set_media(long sessionid, long aid, long remove, int p3);
    public native int groupcall_sdp(long sessionid, long responsePtr, long p2, int p3, String data, String _this, int rid);
    public native int is_typing(String address, long pid);
    public native int groupcall_start(long groupid);
    public native int groupcall_stop(long pid);
    public native int is_joined(String address, long lastmid);
    public native int set_e2e_pass(String address, String password);
    public native String get_mapimage_url(double latitude, double longitude, int zoom, String apphash);
    public native int get_lastseen(String address);
    public native int read(long mid, int _this);
    public native int set_database(String eventCountryCode);
    public native int add_contacts(String[] addActInfo, int group_id_len, int count, int address_len, int flags, int status_len);
    public native int forward_message(JniMessageParams limit, long new_instance, int read);
    public native int group_set_members(JniGroupInfo jgi, String[] members);
    /**
     * bundle_test and bitmap_test each return the same type they receive, with an int useLib as
     * the second argument.
     */
    public native JniMessageBundle bundle_test(JniMessageBundle in, int useLib);
    public native Bitmap bitmap_test(Bitmap image, int useLib);
    /**
     * Takes a String[] of headers, a byte[] body and a run of long values in a fixed order.
     * Because so many arguments share the long type, a swapped argument still compiles.
     */
    public native int http_request(long mid, String[] header, byte[] content, int priority, long content_len, long flags, long po_ts, long redirect, long e2euid, long line, long result, long fcm_token, long callback, int size, int p3);
    public native int group_set(long sqid, long status, long p1, long p2, long groupname, String beat_len);
    public native int group_delete(long pin);
    public native int group_get_permissions(long po, long pin);
    public native int group_get_members(long uid, long rid, long pin, int type);
    public native String get_profileimage_path(String from, long templatePtr, int width, int height, int contentRating);
    public native int delete_profileimages(String address, long pin, int contentRating);
    public native int send_pending_message(long ts, int p1);
    public native int foreground(int relation);
    public native int is_suspended();
    public native int send_activity(JniMessageParams input, long rid, long pin, int type);
    public native int delete_message_ids(long[] mids, int pin, int pin_len);
    public native void set_onlinestatus_mode(int forceratls);
    public native void set_onlinestatus_privacy(int forceratls);
    public native void set_onlinestatus_target(long presenteeFlags);
    public native void set_network(int mode, int rs, int availspace, int setpoint);
    public native int is_call_inprogress(long sessionid, long appid);
    public native int send_readreceipt(int rs, String toString, long profilePic, long pin);
    public native int set_bufferlen(int media_len, int applicationUid);
    public native void set_security(int level);
    public native int set_accesstoken(String token);
    public native void set_devicestate(int devicestate);

    /**
     * Every field is a long except remove, an int, and all start at 0. group_set_members is the
     * only native method here that takes one.
     */
    public static class JniGroupInfo {
        public long gid = 0;
        public long reqid = 0;
        public long type = 0;
        public long expiry = 0;
        public long mexpiry = 0;
        public long flags = 0;
        public long mtype = 0;
        public long mflags = 0;
        public long aflags = 0;
        public long atype = 0;
        public long sflags = 0;
        public long sfudur = 0;
        public long pin = 0;
        public long generic = 0;
        public int remove = 0;
    }

    /**
     * Passed directly to setup, forward_message and send_activity, and nested in
     * JniMessageBundle.params. Numeric fields start at 0, and peer starts at null.
     */
    public static class JniMessageParams {
        public int channel = 0;
        public int type = 0;
        public int expiry = 0;
        public int status = 0;
        public int origin = 0;
        public long mid = 0;
        public long refid = 0;
        public long threadid = 0;
        public long syncid = 0;
        public long uid = 0;
        public long groupid = 0;
        public long flags = 0;
        public long agesent = 0;
        public long agerecv = 0;
        public long ageread = 0;
        public long userdata = 0;
        public long sensitivity = 0;
        public long statusFlags = 0;
        public long when = 0;
        public long date = 0;
        public long rs = 0;
        public long uflags = 0;
        public long callDuration = 0;
        public String peer = null;
    }

    /**
     * send_message and bundle_test take one, while get_message and bundle_test return one. A new
     * bundle has params set to null, so code that builds one must attach a JniMessageParams
     * itself.
     */
    public static class JniMessageBundle {
        public JniMessageParams params = null;
        public String title = null;
        public String subtitle = null;
        public String message = null;
        public String footer = null;
        public byte[] data = null;
        public String fileurl = null;
        public String filepath = null;
        public String filename = null;
        public String mimetype = null;
        public String custom = null;
        public Bitmap image = null;
        public Bitmap tn = null;
        /**
         * The same type is passed to setup as a separate argument.
         */
        public GalvoliaMediaProperties mediaProperties = null;
        /**
         * Raw thumbnail bytes, alongside the decoded tn Bitmap.
         */
        public byte[] tndata = null;
        public int tnside = 0;
        public double maxaspect = 0;
        public long filesize = 0;
        public long fileflags = 0;
        /**
         * The only field that isn't public, so only code in this package and subclasses can reach
         * it.
         */
        protected long localflags = 0;
        public long passthrough_size = 0;
        public long url_transfer_size = 0;
        public long url_preview_expiry = 0;
        public int filetype = 0;
        public int filesubtype = 0;
        public int rating = 0;
        public int transfer_mode = 0;
        public int progress = 0;
        public int source = 0;
        /**
         * The default of -720 lies outside every valid latitude and longitude, unlike the 0
         * default of the other numeric fields.
         */
        public double lat = -720;
        public double lon = -720;

    }

}
