package com.caldelio.wellcure.listener;

public interface OnFlagClickListener {
    /**
     * Reports the source ("answer", "comment" or "query"), the chosen flag type's id and the id
     * of the flagged answer, comment or query.
     */
    void onFlagClick(String source,int flaggedTypeId, int contentId);
}
