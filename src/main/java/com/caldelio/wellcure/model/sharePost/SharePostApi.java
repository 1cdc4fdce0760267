package com.caldelio.wellcure.model.sharePost;

public class SharePostApi {

    /**
     * Public static flag, so it can be changed directly as well as through the setter, and it
     * persists for the process lifetime.
     */
    public static boolean optionSelected = false;

    /**
     * <h2>isOptionSelected</h2>
     *
     * @return boolean value of optionSelected
     */

    public static boolean isOptionSelected() {
        return optionSelected;
    }

    /**
     * <h2>setOptionSelected</h2>
     *
     * <p>Set optionSelected value</p>
     *
     * @param optionSelected
     */
    public static void setOptionSelected(boolean optionSelected) {
        SharePostApi.optionSelected = optionSelected;
    }
}
