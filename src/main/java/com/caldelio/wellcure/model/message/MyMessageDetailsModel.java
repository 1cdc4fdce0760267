/*
 * Describes one message entry: the sender's id and name, the text, the send time, a picture
 * reference, a read marker and a type. Each field is a plain value with a getter and setter.
 * Nothing is checked or converted, so callers must parse the time and interpret the marker
 * themselves.
 */
package com.caldelio.wellcure.model.message;

public class MyMessageDetailsModel {

    private int user_id;
    private String user_name;
    private String message;
    /**
     * Kept as a raw string with no date parsing, so its format is whatever the producer supplies.
     */
    private String send_datetime;
    private  String profile_pic;
    /**
     * An int rather than a boolean, so any value can be stored and its meaning is decided outside
     * this class. It is 0 after the no-argument constructor.
     */
    private int marked_as_read;
    /**
     * A free-form string; no set of allowed values is enforced.
     */
    private String msg_type;

    public MyMessageDetailsModel() {
    }

    /**
     * Arguments follow field order. Five of them are Strings, so swapping two of those still
     * compiles.
     */
    public MyMessageDetailsModel(int user_id, String user_name, String message, String send_datetime, String profile_pic, int marked_as_read, String msg_type) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.message = message;
        this.send_datetime = send_datetime;
        this.profile_pic = profile_pic;
        this.marked_as_read = marked_as_read;
        this.msg_type = msg_type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSend_datetime() {
        return send_datetime;
    }

    public void setSend_datetime(String send_datetime) {
        this.send_datetime = send_datetime;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public int getMarked_as_read() {
        return marked_as_read;
    }

    public void setMarked_as_read(int marked_as_read) {
        this.marked_as_read = marked_as_read;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

}
