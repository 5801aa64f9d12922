/*
 * Read-only view of a query and its answer, filled by Gson by key, with more fields inherited from
 * GeneralResponse. Query, By, Date and Time describe the question, and Response plus the three
 * Replied fields describe the answer. Any missing key leaves its field null.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to one query, with the response code and message that every general reply carries.
 */
public class QueryReplyResponse extends GeneralResponse {
    @SerializedName("QueryTitle")
    private String QueryTitle;

    @SerializedName("By")
    private String By;

    @SerializedName("Date")
    private String Date;

    @SerializedName("Time")
    private String Time;

    @SerializedName("Query")
    private String Query;

    /**
     * Holds the answer text, separate from whatever GeneralResponse carries.
     */
    @SerializedName("Response")
    private String Response;

    @SerializedName("RepliedBy")
    private String RepliedBy;

    @SerializedName("RepliedDate")
    private String RepliedDate;

    @SerializedName("RepliedTime")
    private String RepliedTime;

    public String getQueryTitle() {
        return QueryTitle;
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

    public String getQuery() {
        return Query;
    }

    public String getResponse() {
        return Response;
    }

    public String getRepliedBy() {
        return RepliedBy;
    }

    public String getRepliedDate() {
        return RepliedDate;
    }

    public String getRepliedTime() {
        return RepliedTime;
    }
}
