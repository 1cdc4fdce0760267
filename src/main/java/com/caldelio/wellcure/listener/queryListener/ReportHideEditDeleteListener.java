package com.caldelio.wellcure.listener.queryListener;

/**
 * Every action here is identified by post id, not adapter position.
 */
public interface ReportHideEditDeleteListener {
    void onEditClick(int postId);
    void onDeleteClick(int postId);
    void onHideClick(int postId);
    void onReportClick(int postId);
}
