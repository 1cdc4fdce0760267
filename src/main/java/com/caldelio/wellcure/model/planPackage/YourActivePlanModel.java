/*
 * Holds two plan-related flags and a duration string. All three are set together at construction
 * and can be changed through setters. There is no no-argument constructor, so every instance
 * starts with all three values supplied.
 */
package com.caldelio.wellcure.model.planPackage;

public class YourActivePlanModel {
    private boolean hide_plan;
    private boolean is_your_plan_active;
    /**
     * A string, not a number, so any unit or format conversion happens wherever it is read.
     */
    private String plan_popup_appear_duration;

    public YourActivePlanModel(boolean hide_plan, boolean is_your_plan_active, String plan_popup_appear_duration) {
        this.hide_plan = hide_plan;
        this.is_your_plan_active = is_your_plan_active;
        this.plan_popup_appear_duration = plan_popup_appear_duration;
    }

    public boolean isHide_plan() {
        return hide_plan;
    }

    public void setHide_plan(boolean hide_plan) {
        this.hide_plan = hide_plan;
    }

    public boolean isIs_your_plan_active() {
        return is_your_plan_active;
    }

    public void setIs_your_plan_active(boolean is_your_plan_active) {
        this.is_your_plan_active = is_your_plan_active;
    }

    public String getPlan_popup_appear_duration() {
        return plan_popup_appear_duration;
    }

    public void setPlan_popup_appear_duration(String plan_popup_appear_duration) {
        this.plan_popup_appear_duration = plan_popup_appear_duration;
    }
}
