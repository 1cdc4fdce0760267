package com.caldelio.wellcure.model.settingReferralCodeModel;

public class SetReferralCodeLocally {
    /**
     * Process-wide static shared by all callers; it starts as an empty string rather than null and
     * is lost when the process ends.
     */
    private static String strLocalReferralCode = "";

    /**
     * <h2>getStrLocalReferralCode</h2>
     *
     * <p>returns the locally stored strLocalReferralCode</p>
     *
     * @return strLocalReferralCode
     */
    public static String getStrLocalReferralCode() {
        return strLocalReferralCode;
    }

    /**
     * <h2>setStrLocalReferralCode(String)</h2>
     *<p>Stores strLocalReferralCode locally</p>
     *
     * @param strLocalReferralCode
     */
    public static void setStrLocalReferralCode(String strLocalReferralCode) {
        SetReferralCodeLocally.strLocalReferralCode = strLocalReferralCode;
    }
}
