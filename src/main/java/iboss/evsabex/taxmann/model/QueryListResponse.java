/*
 * One entry of a query list, read by Gson. It has only getters, so its fields come only from the
 * JSON. Missing keys leave the object fields null.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class QueryListResponse {
    @SerializedName("QueryId")
    private Integer QueryId;

    @SerializedName("QueryTitle")
    private String QueryTitle;

    @SerializedName("Query")
    private String Query;

    @SerializedName("By")
    private String By;

    @SerializedName("Date")
    private String Date;

    @SerializedName("Time")
    private String Time;

    /**
     * This is a primitive boolean, so a missing key reads as false, while QueryId, an Integer,
     * stays null.
     */
    @SerializedName("ResponseAvailable")
    private boolean ResponseAvailable;

    public Integer getQueryId() {
        return QueryId;
    }

    public String getQueryTitle() {
        return QueryTitle;
    }

    public String getQuery() {
        return Query;
    }

    public String getBy() {
        return By;
    }

    public String getDate() {
        return Date;
    }

    public String getTime() {
        return Time;
    }

    public boolean getResponseAvailable() {
        return ResponseAvailable;
    }
}
