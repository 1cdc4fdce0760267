/*
 * Stand-in for the Galvolia messaging SDK's GalvoliaProfile, which no registry serves: a user
 * (by address) or a group (by id) with a display name, kept in memory by Galvolia; save() keeps
 * the name so that refresh() can bring it back.
 */
package com.galvolia.api;

public class GalvoliaProfile {

    private final String address;
    private final long groupId;
    private String name;
    private boolean subscribed;

    GalvoliaProfile(String address, long groupId) {
        this.address = address;
        this.groupId = groupId;
    }

    public String getAddress() {
        return address;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Subscribes to (or leaves) the group's messages; the stand-in has no server that would send
     * any, so it only records the choice.
     */
    public void subscribe(boolean subscribe) {
        this.subscribed = subscribe;
    }

    public void save() {
        Galvolia.getInstance().saveName(this);
    }

    /**
     * Takes the saved name back: always when forced, otherwise only while the profile has no
     * name of its own.
     */
    public void refresh(boolean force) {
        String saved = Galvolia.getInstance().getSavedName(this);
        if (null != saved && (force || null == name)) {
            name = saved;
        }
    }

    /**
     * True when the message goes to or comes from this user or group.
     */
    public boolean matches(GalvoliaMessageProperties msg) {
        return msg.compare(address, groupId);
    }

    String key() {
        return groupId > 0 ? "g:" + groupId : "u:" + (null == address ? "" : address.toLowerCase());
    }
}
