package com.caldelio.wellcure.listener.queryListener;

/**
 * Every action here is identified by the item's position in its list.
 */
public interface ReportHideEditDeleteListener {
    void onEditClick(int position);
    void onDeleteClick(int position);
    void onHideClick(int position);
    void onReportClick(int position);
}
