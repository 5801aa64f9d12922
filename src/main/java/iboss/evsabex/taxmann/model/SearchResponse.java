/*
 * Models the reply to a search as a status code and message, a total hit count, a suggested word
 * and the list of SearchRecord hits. Gson fills each field from the key named in its
 * @SerializedName, and the getters and setters pass values through unchanged.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {
    @SerializedName("ResponseCode")
    private int ResponseCode;

    @SerializedName("ResponseMessage")
    private String ResponseMessage;

    /**
     * This is a primitive int, so a reply without TotalCountRecords reads as 0.
     */
    @SerializedName("TotalCountRecords")
    private int TotalCountRecords;

    @SerializedName("SuggestiveWord")
    private String SuggestiveWord;

    /**
     * The JSON key is searchResultList while the field and accessors use searchList. If the key is
     * absent, the list stays null rather than empty, so it has to be checked before iterating.
     */
    @SerializedName("searchResultList")
    private List<SearchRecord> searchList;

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

    public List<SearchRecord> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<SearchRecord> searchList) {
        this.searchList = searchList;
    }

    public int getTotalCountRecords() {
        return TotalCountRecords;
    }

    public void setTotalCountRecords(int totalCountRecords) {
        TotalCountRecords = totalCountRecords;
    }

    public String getSuggestiveWord() {
        return SuggestiveWord;
    }

    public void setSuggestiveWord(String suggestiveWord) {
        SuggestiveWord = suggestiveWord;
    }
}
