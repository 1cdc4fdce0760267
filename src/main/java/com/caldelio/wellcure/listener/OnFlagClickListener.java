package com.caldelio.wellcure.listener;

public interface OnFlagClickListener {
    /**
     * Reports the chosen flag id, the flagged post's id and the flag's position in its list.
     */
    void onFlagClick(String flagId,int postId, int flagPosition);
}
