/*
 * Carries the reply of getBudgetResponse: a result code and message, a budget URL, and two flags
 * read from the keys isBudgetLive and isBudgetTab.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills fields by their serialised names. Absent booleans read false and an absent
 * ResponseCode reads 0.
 */
public class Budget {
    /**
     * Gson reads fields directly, so the key isBudgetLive maps to this field even though its
     * accessors are named isBudgetLive and setBudgetLive.
     */
    @SerializedName("isBudgetLive")
    private boolean isBudgetLive;

    @SerializedName("ResponseCode")
    private int ResponseCode;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    /**
     * A String, so a reply without budgetUrl leaves it null rather than empty.
     */
    @SerializedName("budgetUrl")
    private String budgetUrl;
    @SerializedName("isBudgetTab")
    private boolean isBudgetTab;

    public boolean isBudgetLive() {
        return isBudgetLive;
    }

    public void setBudgetLive(boolean budgetLive) {
        isBudgetLive = budgetLive;
    }

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    public String getBudgetUrl() {
        return budgetUrl;
    }

    public void setBudgetUrl(String budgetUrl) {
        this.budgetUrl = budgetUrl;
    }

    public boolean isBudgetTab() {

        return isBudgetTab;
    }

    public void setBudgetTab(boolean budgetTab) {
        isBudgetTab = budgetTab;
    }
}
