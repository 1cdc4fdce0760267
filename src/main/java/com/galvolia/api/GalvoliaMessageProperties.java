package com.galvolia.api;

import android.text.TextUtils;

/**
 * Message metadata shared with the native layer: status codes, origin and a 64-bit bitmask in flag
 * decide every is*() query below, so changing a constant here changes how messages are classified.
 */
public class GalvoliaMessageProperties {
    protected static final int STATUS_FLAG_INPROGRESS = 1;
    protected static final int STATUS_FLAG_HISTORY = 2;

    public long mid = 0;
    public long refid = 0;
    public String peer = null;
    protected String statusPeer = null;
    public long groupid = 0;
    public long ts = 0;
    protected int channel = 0;
    public int type = 0;
    /**
     * Default expiry in seconds: 90 days, 90 * 24 * 3600 = 7776000.
     */
    protected int expiry = 90 * 24 * 3600;
    /**
     * Default 3 sets bit 0 (delivery receipt) and bit 1 (read receipt); setPeer, setGroup and
     * setProfile reset flag to this same value.
     */
    protected long flag = 3; // for delivery and read receipt
    protected int userFlags = 0;
    protected long statusFlags = 0;
    protected int duration = 0; // call duration
    protected int status = 0;
    protected int currentStatus = 0;
    protected int origin = 0;

    public GalvoliaProfile profile = null;
    public GalvoliaProfile groupProfile = null;
    public GalvoliaDateTime date = new GalvoliaDateTime();


    protected long agesent = 0;
    protected long agerecv = 0;
    protected long ageread = 0;
    protected long threadid = 0;
    protected long userdata = 0;
    protected long sensitivity = 0;


    public GalvoliaMessageProperties() {

    }

    public GalvoliaMessageProperties(long groupid) {
        this.setGroup(groupid);
        this.mid = Galvolia.random();
    }


    public GalvoliaMessageProperties(String peer) {
        this.setPeer(peer);
        this.mid = Galvolia.random();
    }

    /**
     * Builds a date-divider entry: status 36 is what isDate() tests, and no mid or peer is set.
     */
    protected GalvoliaMessageProperties(GalvoliaDateTime date) {
        this.date = date;
        status = 36;
    }

    public GalvoliaMessageProperties(GalvoliaProfile p) {
        this.setProfile(p);
        this.mid = Galvolia.random();
    }


    protected GalvoliaMessageProperties(String peer, long groupid, long flags, int origin) {
        this.setParams(peer, groupid, flags, origin);
    }

    /**
     * setParams runs first because it resets ts, mid and the profiles; the fields copied
     * afterwards would be wiped if the order were reversed.
     */
    protected GalvoliaMessageProperties(JNIAPI.JniMessageParams params) {
        setParams(params.peer, params.groupid, params.flags, params.origin);
        updateParams(params);

        this.mid = params.mid;
        this.type = params.type;
        this.channel = params.channel;
        this.expiry = params.expiry;
        this.refid = params.refid;
        this.duration = (int)params.callDuration;
        this.agesent = params.agesent;
        this.agerecv = params.agerecv;
        this.ageread = params.ageread;
        this.threadid = params.threadid;
        this.sensitivity = params.sensitivity;
        this.userFlags = (int)params.uflags;
        this.userdata = params.userdata;


        // A status-0 message with no expiry falls back to the 90-day default.
        if(status == 0 && expiry == 0) {
            expiry = 90 * 24 *3600;
        }
    }

    protected void updateParams(JNIAPI.JniMessageParams params) {
        flag = params.flags;
        status = params.status;
        statusFlags = params.statusFlags;

        ts = params.when;

        origin = params.origin;
        // Origin 2 (isDbSummaryMessage / isChatListMessage) always has its channel forced to 0.
        if(2 == origin)
            channel = 0;

        // date is packed: days elapsed in the low 16 bits, then sec, min, hour, day, month and year since 2000
        date.ts            = ts;
        // Example: a packed value whose top byte is 24 gives year 2024; each field is masked to
        // its own width, so bits never leak between fields.
        date.daysElapsed   = (int)(params.date       & 0xffffL);
        date.sec           = (int)((params.date >> 16) & 0xffL);
        date.min           = (int)((params.date >> 24) & 0xffL);
        date.hour          = (int)((params.date >> 32) & 0xffL);
        date.day           = (int)((params.date >> 40) & 0xffL);
        date.month         = (int)((params.date >> 48) & 0xffL);
        date.year          = 2000 + (int)(((params.date >> 56) & 0xffL));
    }


    public void setType(int type) {
        this.type = type;
    }

    /// Get integer representing the type of the message.
    public int getType() {
        return this.type;
    }

    public void setExpiry(int expiry) {
        this.expiry = expiry;
    }

    /// Get the expiry of the message.
    public int getExpiry() {
        return this.expiry;
    }


    ///Set the status of the message. Make sure to pass valid status else framework may not work as expected.
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    ///Get the current status of the message.
    ///@return integer representing the current status of message.
    public int getCurrentStatus() {
        return this.currentStatus;
    }

    public GalvoliaProfile getCurrentStatusSender() {
        // Null or empty statusPeer gives null instead of a profile lookup.
        if(TextUtils.isEmpty(this.statusPeer)) return null;
        return Galvolia.getProfile(this.statusPeer);
    }

    public void setAge(int age) {
        this.agesent = age;
    }

    public void setAgeAfterDelivered(int age) {
        this.agerecv = age;
    }

    public void setAgeAfterRead(int age) {
        this.ageread = age;
    }


    /// Get the age of message.
    public long getAge() {
        return this.agesent;
    }

    protected long getAgeAfterDelivered() {
        return this.agerecv;
    }

    protected long getAgeAfterRead() {
        return this.ageread;
    }


    ///Set userdata.
    ///@param userdata can be arbitrary data such as an address of a view.
    public void setUserData(long userdata) {
        this.userdata = userdata;
    }

    public long getUserData() {
        return this.userdata;
    }

    public void setThreadId(long threadid) {
        this.threadid = threadid;
    }


    public long getThreadId() {
        return this.threadid;
    }


    public void setSensitivity(int s) {
        this.sensitivity = s;
    }

    public long getSensitivity() {
        return this.sensitivity;
    }

    ///For received message, refer to the original message mid for which this is response.
    /// Application can use this to show reply or conversation.
    ///@param refid is the mid of the original message.
    public void setInReplyTo(long refid) {
        this.refid = refid;
    }

    ///Get message mid for which this is response. Application can use this to show reply or conversation.
    ///@return origina message mid in response to which this message is sent.
    public long getInReplyTo() {
        return this.refid;
    }

    ///Check if the message is response to another message. User GalvoliaMessageProperties.getInReplyTo() to get the origical message mid.
    ///@return true if this is response to another message.
    public boolean isReply() {
        // Only a positive refid counts as a reply; 0 means none.
        if(this.refid > 0) return true;
        return false;
    }


    ///Check if the message was received by this application.
    ///@return true if the message was received.
    public boolean isIncoming() {
        // 18 (unread) and 19 (read by us) are the only incoming statuses.
        if(19 == status || 18 == status)
            return true;
        return false;
    }

    ///Check if the outgoing or sent message is at least sent to Galvolia server for delivery.
    ///@return true if the message is sent.
    public boolean isSent() {
        return (1 == status);
    }

    ///Check if the sent message is received by peer.
    ///@return true if the message is delivered to peer.
    public boolean isDelivered() {
        return (2 == status);
    }

    ///Check if the sent message is read by peer.
    ///@return true if the message is read by peer.
    public boolean isReadByPeer() {
        return (3 == status);
    }

    ///Check if message received by user viewed by self, so that it can be removed from unread list.
    ///@return true if the message is received by current app user and is viewed.
    public boolean isReadByUs() {
        return (19 == status);
    }

    ///Check if message received by user and not yet viewed by self
    ///@return true if the message is received by current app user and is not yet viewed.
    public boolean isUnread() {
        return (18 == status);
    }

    ///Mark or unmark Message as deleted.
    ///@param ondelete set true to delete message so that it can be updated in UI. If false, message will be unmarked for deletion.
    public void markDeleted(boolean ondelete) {
        this.enableFlag((1l << 55), ondelete);
    }

    /// Mark or unmark message as wiped.
    /// @param onwipe set true to mark message so that it can be updated in UI. If false, message will be unmarked as wiped.
    public void markWiped(boolean onwipe) {
        this.enableFlag((1l << 57), onwipe);
    }

    ///Convenience: check both isDeleted() and isWiped() flags using a single call.
    ///@return true if message is marked as deleted or wiped.
    public boolean isDeleted() {
        // Wiped is bit 57 and deleted bit 55; either one makes this true, so a wiped message also
        // reports deleted.
        if((flag & (1l << 57)) > 0 || (flag & (1l << 55)) > 0) return true;
        return false;
    }

    public boolean isWiped() {
        if((flag & (1l << 57)) > 0) return true;
        return false;
    }

    ///Check if a sent message is modified.
    ///@return true if the message is modified.
    public boolean isModified() {
        // Bit 18 is the same bit enableModify sets, so isModified and isModifiedByPeer always
        // agree.
        return ((flag & (1 << 18)) > 0);
    }

    public boolean isModifiedByPeer() {
        return ((flag & (1 << 18)) > 0);
    }


    public boolean isUpdated() {
        // True for bit 43 or the modify bit 18.
        return ((flag & (1l << 43))>0 || (flag & (1 << 18))>0);
    }


    public boolean isDynamic() {
        return ((flag & (1l << 44))>0);
    }

    public boolean isFileTransferFailed() {
        // Only rich messages can report a failed transfer; a deleted message is never rich.
        if(!isRichMessage()) return false;
        return ((flag & (1l << 59)) > 0);
    }


    ///Check if the message is forwarded from another sender.
    ///@return true if this message is forwarded.
    public boolean isForwarded() {return ((flag & (1 << 6)) > 0);}



    public boolean isEndToEndEncrypted() {return ((flag & (1 << 7)) > 0);}


    public boolean isEndToEndEncryptionStatus() {return (35 == status); }


    ///If the message is presence update.
    ///@return true if this message is presence.
    public boolean isPresence() {return ((flag & (1 << 3)) > 0);}


    ///Check if sent message is a rich message, such as image, video, audio, etc
    ///@return true if this message is a rich message.
    public boolean isRichMessage() {
        // Deleted or wiped messages never count as rich, whatever bit 8 says.
        if(isDeleted()) return false;
        return ((flag & (1 << 8)) > 0);
    }

    ///Return plain or regular message; opposite of rich message
    ///@return true if this message is not a rich message.
    public boolean isPlainMessage() {
        return !(isRichMessage());
    }

    public boolean isSavedMessage() {return (32 == status); }

    /**
     * Status 32 answers both isSavedMessage and isCustom.
     */
    public boolean isCustom() {return (32 == status); }
    //Date divider
    public boolean isDate() { return (36 == status);}
    //broadcast, announcement, header
    public boolean isHeader() { return (37 == status);}
    public boolean isInvisible() { return (38 == status);}

    public boolean isMissedCall() { return ( (21 == status));}
    public boolean isIncomingCall() { return ( (22 == status)); }
    public boolean isOutgoingCall() { return ( (23 == status)); }
    public boolean isCall() { return ( (21 == status) || (22 == status) || (23 == status)); }


    /**
     * Bit 0 of type picks video (1) or voice (0), and only for the three call statuses 21-23.
     */
    public boolean isVideoCall() { if(isCall() && (getType()&1) > 0) return true; else return false; }

    public boolean isVoiceCall() { if(isCall() && (getType()&1) == 0) return true; else return false; }



    ///Check if the message is a general textual message.
    ///@return true if this message is a textual message, false if this a date, custom or call log message.
    public boolean isMessage() {
        if(this.isDate()) return false;
        if(isCall()) return false;
        if(isCustom()) return false;
        return true;
    }

    public int getCallDuration() {
        // -1 marks a non-call; calls return the stored duration, which may be 0.
        if(!isCall()) return -1;
        return  this.duration;
    }

    ///Check if the message is an outgoing message from this device.
    ///@return true if this message is from same device.
    public boolean isOutgoing() {
        // Every non-outgoing class is excluded first, so the status <= 3 test below only sees
        // ordinary messages.
        if(isCall()) return false;
        if(isSavedMessage()) return false;
        if(isIncoming() || isCustom() || isDate() || isHeader() || isInvisible()) return false;
        if(!isMessage()) return false;

        // Statuses 0-3 are outbox, sent, delivered and read by peer.
        if(status <= 3) return true;
        // A failed status has bit 0x80 set, so it is above 3 and needs its own check.
        if(isFailed()) return true;

        return false;
    }

    public boolean isInOutbox() {
        if(status == 0) return true;
        return false;
    }

    public boolean isLastMessage() {
        return ((flag & (1 << 23))>0);
    }


    public boolean isDbMessage() {
        return (1 == origin);
    }

    public boolean isDbSummaryMessage() {
        return (2 == origin);
    }

    public boolean isChatListMessage() {
        return (2 == origin);
    }

    public boolean isRealtimeMessage() {
        return (0 == origin);
    }

    public boolean isPendingMessage() {
        return (3 == origin);
    }

    public boolean isPstnCall() {
        return false;
    }

    public boolean isGroupMessage() {
        if(groupid > 0) return true;
        return false;
    }

    //Check if both messages are from the same sender.
    //It is not comparing if both messages in the same group as it assumes that it was called in group context
    public boolean isFromSamePeer(GalvoliaMessageProperties msg) {
        // Only this.peer is tested here; an empty msg.peer makes equalsIgnoreCase return false.
        if(TextUtils.isEmpty(this.peer)) return false;
        if(TextUtils.isEmpty(this.peer)) return false;

        // Both messages must be incoming; outgoing messages never match.
        if(!isIncoming() || !msg.isIncoming()) return false;

        return this.peer.equalsIgnoreCase(msg.peer);
    }

    public boolean isFailed() { return ((status & 0x80) > 0); }

    ///Check if either message is sent to a user or group
    ///@return true if this message is sent to given user or group.
    public boolean isDestinedFor(GalvoliaProfile p) {
        if(null == p) return false;
        return p.matches(this);
    }


    /**
     * Resets ts, mid and both profiles, so every caller starts from a blank identity.
     */
    protected void setDefaultParams(String address, long groupid, long flags, int origin) {
        this.flag = flags;
        this.groupid = groupid;
        this.peer = address;
        this.origin = origin;
        this.ts = 0;
        this.mid = 0;
        this.profile = null;
        this.groupProfile = null;
    }

    protected void setParams(String address, long groupid, long flags, int origin) {
        setDefaultParams(address, groupid, flags, origin);
        // Origin 4 skips every profile lookup and keeps both profiles null.
        if(4 == origin) return;

        if(TextUtils.isEmpty(address) && 0 == groupid)
            return;

        // An empty address with a group means the sender is this user, so the self profile is
        // used.
        if(TextUtils.isEmpty(address)) {
            this.profile = Galvolia.getSelfProfile();
        } else {
            this.profile = Galvolia.getProfile(address);
        }

        if(groupid > 0) groupProfile = Galvolia.getProfile(groupid);

        // Only realtime messages (origin 0) refresh a profile; the group profile wins and the peer
        // profile is then skipped.
        if(origin == 0) {
            if(null != groupProfile) {
                groupProfile.refresh(false);
                return;
            }
            if(null != profile) profile.refresh(false);
        }
    }

    //compare peer and groupid
    public boolean compare(String peer, long groupid) {
        // If either side has a group, only the groupids are compared and peers are ignored.
        if(groupid > 0 || this.groupid > 0) {
            if(this.groupid != groupid) return false;
            else return true;
        }

        // A null peer on either side never matches, even if both are null.
        if(null == this.peer || null == peer) return false;

        return this.peer.equalsIgnoreCase(peer);
    }

    //compare peer and groupid
    public boolean compare(GalvoliaMessageProperties msg) {
        if(null == msg) return false;

        return compare(msg.peer, msg.groupid);
    }


    ///Set the message recipient.
    ///@param peer peer is recipient's username
    public void setPeer(String peer) {
        setDefaultParams(peer, 0, 3, 0);
    }

    ///Set the group recipient.
    ///@param groupid groupid is recipient's group id. Message will be delivered to all the members of the group.
    public void setGroup(long groupid) {
        setDefaultParams(null, groupid, 3, 0);
    }

    ///Set the  recipient using galvolia profile.
    ///@param profile profile is recipient profile. The message will be delivered to the user or if profile happen to be of a group, it will be delivered to all the members of the group.
    public void setProfile(GalvoliaProfile profile) {
        // profile must not be null; it is dereferenced without a check.
        setDefaultParams(profile.getAddress(), profile.getGroupId(), 3, 0);
    }

    protected void setFlags(int f) { this.flag = f; }

    public boolean isMessageStatusInProgress() {return ((statusFlags & STATUS_FLAG_INPROGRESS) > 0); }

    // set a specific bit in bitmask flag
    protected void enableFlag(long f, boolean enable) {
        if(enable) {
            flag = flag | f;
        } else {
            // Clears just the bits in f and keeps every other bit.
            flag = flag & ~f;
        }
    }

    ///Enable or disable transient type of message.
    ///@param enable true will enable transient and false will disable it.
    public void enableTransient(boolean enable) {
        enableFlag(1l << 2, enable);
    }

    ///Enable or disable presence notification for the message.
    ///@param enable true will enable presence notification and false will disable it.
    public void enablePresence(boolean enable) {
        enableFlag(1l << 3, enable);
    }

    ///Enable or disable read receipt for a given message being sent.
    ///By default, read receipts and delivery receipt will be enabled for all sent messages.
    ///@param enable enable/disable the read receipt.
    public void enableReadReceipt(boolean enable) {
        enableFlag(1l << 1, enable);
    }

    ///Enable or disable delivery receipt for a given message being sent.
    ///By default, read receipts and delivery receipt will be enabled for all sent messages.
    ///@param enable enable disable the delivery receipt.
    public void enableDeliveryReceipt(boolean enable) {
        enableFlag(1l, enable);
    }

    public void enableCustom(boolean enable) {
        enableFlag(1l << 56, enable);
    }

    public void enableModify(boolean enable) { enableFlag(1l << 18, enable); }
    public void enableBroadcast(boolean enable) { enableFlag(1l << 19, enable); }

    /**
     * mid comes from the caller, not this.mid, so the same properties can be sent under another
     * id.
     */
    protected JNIAPI.JniMessageParams toJniParams(long mid) {
        JNIAPI.JniMessageParams params = new JNIAPI.JniMessageParams();
        params.channel      = this.channel;
        params.type         = this.type;
        params.expiry       = this.expiry;
        params.mid          = mid;
        params.refid        = refid;
        params.agesent      = agesent;
        params.agerecv      = agerecv;
        params.ageread      = ageread;
        params.userdata     = userdata;
        params.threadid     = threadid;
        params.sensitivity  = sensitivity;
        params.groupid      = this.groupid;
        params.flags        = this.flag;
        params.peer         = peer;
        return params;
    }

    ///Get sender's profile.
    ///@return sender profile
    public GalvoliaProfile getSender() {
        return this.profile;
    }

    public GalvoliaProfile getGroupProfile() {
        return this.groupProfile;
    }

    ///Get timestamp of the message.
    ///@return timstamp of the message stored in GalvoliaDateTime structure.
    public GalvoliaDateTime getTimestamp() {
        return this.date;
    }

    private GalvoliaDateTime getStatusTimestamp(String address, boolean read) {
        long ts;
        String peer;

        // In groups the status belongs to the given member address; in one-to-one chats the peer
        // is used and address is ignored.
        if(isGroupMessage()) peer = address;
        else peer = this.peer;

        if(TextUtils.isEmpty(peer)) {
            return null;
        }

        ts = Galvolia.g().get_message_status_ts(mid, peer, read?1:0);
        // A timestamp of 0 means no such status yet and gives null.
        if(0 == ts) return null;
        return new GalvoliaDateTime(ts);
    }

    public GalvoliaDateTime getReadTimestamp(String address) {
        return getStatusTimestamp(address, true);
    }

    public GalvoliaDateTime getDeliveryTimestamp(String address) {
        return getStatusTimestamp(address, false);
    }

    @Deprecated
    public String getDate(boolean shortFormat, String today, String yesterday) {
        return date.getDate(shortFormat, today, yesterday);
    }

    @Deprecated
    public String getDate(boolean shortFormat) {
        return date.getDate(shortFormat);
    }

    @Deprecated
    public String getTime(boolean shortFormat) {
        return date.getTime(shortFormat);
    }


    private static String[] months={"","Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    private String dateString = null;
    private String timeString = null;

}
